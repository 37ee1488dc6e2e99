/*
 * Replies to the phone through SendMessageUtil, relays results to activities through local
 * broadcasts, and starts sign-in or sign-out once the network state is known. Sign-in and sign-out
 * each keep one pending NetworkCallback in a field. When onAvailable or onUnavailable fires, the
 * callback unregisters itself and clears the field, and a request that arrives while one is
 * pending is dropped. Sign-in then runs either in-process through SignInModule or is passed whole
 * to SignInService, and pushed customization data goes to RunestoneModule.
 */
package com.samsung.android.wearable.samsungaccount.response.module;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.localbroadcast.SALocalBroadcastManager;
import com.samsung.android.wearable.samsungaccount.response.service.SignInService;
import com.samsung.android.wearable.samsungaccount.task.MessageBundleCreator;
import com.samsung.android.wearable.samsungaccount.task.SendMessageUtil;
import com.samsung.android.wearable.samsungaccount.util.Config;
import com.samsung.android.wearable.samsungaccount.util.DomainUtil;
import com.samsung.android.wearable.samsungaccount.util.NetworkStateUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;
import com.samsung.samsungaccount.weartestlib.util.CommonConfig;

public class AndroidResponseModuleImpl implements AndroidResponseModule {
    private static final String TAG = "AndroidResponseModuleImpl";
    /**
     * Non-null while a sign-in network check is pending; it also guards against starting a second
     * one.
     */
    private ConnectivityManager.NetworkCallback mSignInCallback;
    /**
     * Same role as mSignInCallback, for sign-out.
     */
    private ConnectivityManager.NetworkCallback mSignOutCallback;

    @Override
    public void responseLoginId(Context context, Bundle bundle, String phoneNodeId) {
        SALog.i(TAG, "responseLoginId");

        // node_id from the incoming bundle goes into the reply bundle, while phoneNodeId selects
        // where the reply is sent.
        String nodeId = bundle.getString("node_id");
        String id = UserDbManager.getLoginId(context);
        SALog.d(TAG, "send ID to phone, loginId : " + id + " , nodeID : " + nodeId);

        Bundle idBundle;
        // Without network the reply carries NETWORK_ERROR instead of the stored login id.
        if (!NetworkStateUtil.checkState(context)) {
            idBundle = MessageBundleCreator.createLoginIdBundleWithErrorCode(nodeId, CommonConfig.ErrorCode.NETWORK_ERROR);
        } else {
            idBundle = MessageBundleCreator.createLoginIdBundle(id, nodeId);
        }
        SendMessageUtil.sendMessageToDevice(context, idBundle, phoneNodeId);
    }

    @Override
    public void responseSignInView(Context context, Bundle bundle, String phoneNodeId) {
        SALog.i(TAG, "responseSignInView");

        String nodeId = bundle.getString("node_id");
        // The callback captures this call's bundle and node ids, so a request made while one is
        // pending is ignored rather than queued.
        if (mSignInCallback == null) {
            mSignInCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onUnavailable() {
                    SALog.i(TAG, "onUnavailable, network off, send error to activity, send error to phone/tablet");
                    Bundle errorBundle = MessageBundleCreator.createSignInErrorBundle(nodeId, CommonConfig.ErrorCode.NETWORK_ERROR);
                    SendMessageUtil.sendMessageToDevice(context, errorBundle, phoneNodeId);
                    SALocalBroadcastManager.sendBroadcastToActivity(context, "ACTION_LOGIN_RESULT", Config.ActivityResult.RESULT_NETWORK_ERROR);
                    // Unregistering and clearing the field lets the next sign-in request create a
                    // fresh callback.
                    NetworkStateUtil.unregisterNetworkCallback(context, mSignInCallback);
                    mSignInCallback = null;
                }

                @Override
                public void onAvailable(Network network) {
                    SALog.i(TAG, "onAvailable, continue Sign-in");
                    continueSignIn(context, bundle, phoneNodeId, nodeId);
                    NetworkStateUtil.unregisterNetworkCallback(context, mSignInCallback);
                    mSignInCallback = null;
                }
            };
            // Nothing further runs synchronously; sign-in proceeds only from the callback's
            // onAvailable.
            NetworkStateUtil.checkStateWithCallback(context, mSignInCallback);
        }
    }

    /**
     * Needs sa_response_bundle inside the incoming bundle. When it is absent, the activity gets
     * RESULT_FAILED on ACTION_LOGIN_RESULT and the phone gets BUNDLE_IS_EMPTY.
     */
    private void continueSignIn(Context context, Bundle bundle, String phoneNodeId, String nodeId) {
        Bundle saResponseBundle = bundle.getBundle("sa_response_bundle");
        if (checkBundleAndSendBroadcastIfNeeded(context, "ACTION_LOGIN_RESULT", saResponseBundle)) {
            SALog.i(TAG, "bundle is null, send error to phone/tablet");
            Bundle errorBundle = MessageBundleCreator.createSignInErrorBundle(nodeId, CommonConfig.ErrorCode.BUNDLE_IS_EMPTY);
            SendMessageUtil.sendMessageToDevice(context, errorBundle, phoneNodeId);
            return;
        }

        String authServerUrl = saResponseBundle.getString("auth_server_url");
        String apiServerUrl = saResponseBundle.getString("api_server_url");
        // Region domains are saved only when both URLs are present, so a single missing URL saves
        // neither.
        if(!TextUtils.isEmpty(authServerUrl) && !TextUtils.isEmpty(apiServerUrl)) {
            DomainUtil.saveRegionDomain(context, authServerUrl, apiServerUrl);
        }
        SALog.d(TAG, "authServerUrl=" + authServerUrl + ", apiServerUrl=" + apiServerUrl);

        // For an activity-driven sign-in, the auth code and device_security_code go straight to
        // SignInModule. Otherwise the whole bundle plus phone_node_id is forwarded to
        // SignInService as a foreground service.
        if (SignInModule.getInstance().isActivitySignIn()) {
            RunestoneModule runestoneModule = RunestoneModule.parseBundleToRunestoneModule(context, bundle);
            String authCode = saResponseBundle.getString("authcode");
            String validityData = bundle.getString("device_security_code");
            SignInModule.getInstance()
                    .startSignIn(context, authCode, validityData, nodeId, phoneNodeId, runestoneModule, null);
        } else {
            Intent intent = new Intent(context, SignInService.class);
            intent.setAction("ACTION_START_FOREGROUND_SERVICE");
            intent.putExtras(bundle);
            intent.putExtra("phone_node_id", phoneNodeId);
            context.startForegroundService(intent);
        }
    }

    @Override
    public void responseConfirmPasswordView(Context context, Bundle bundle) {
        SALog.i(TAG, "responseConfirmPasswordView");
        // A null bundle reports RESULT_FAILED; otherwise the bundle's ACTIVITY_RESULT_CODE is
        // relayed, reading 0 when that key is missing.
        if (checkBundleAndSendBroadcastIfNeeded(context, "ACTION_CONFIRM_RESULT", bundle)) {
            return;
        }
        SALocalBroadcastManager.sendBroadcastToActivity(context, "ACTION_CONFIRM_RESULT",
                bundle.getInt("ACTIVITY_RESULT_CODE"));
    }

    /**
     * Returns true after broadcasting RESULT_FAILED for a null bundle, telling the caller to stop;
     * otherwise returns false and sends nothing.
     */
    private boolean checkBundleAndSendBroadcastIfNeeded(Context context, String intentAction, Bundle bundle) {
        if (bundle == null) {
            SALog.i(TAG, "bundle is null, return");
            SALocalBroadcastManager.sendBroadcastToActivity(context, intentAction, Config.ActivityResult.RESULT_FAILED);
            return true;
        }
        return false;
    }

    @Override
    public void responseSignOut(Context context) {
        SALog.i(TAG, "responseSignOut");
        // As with sign-in, a sign-out requested while a check is pending is dropped.
        if (mSignOutCallback == null) {
            mSignOutCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onUnavailable() {
                    SALog.i(TAG, "onUnavailable, network off, send error to activity, send error to phone/tablet");
                    // The phone is told of the failure with code 1, sent without a node id.
                    Bundle errorBundle = MessageBundleCreator.createSignOutErrorBundle(1);
                    SendMessageUtil.sendMessageToDevice(context, errorBundle);

                    // Even Network error happen, must remove DB data and local setting for Device Application
                    new SignOutModule(context).removeDatabaseAndSignOut();

                    NetworkStateUtil.unregisterNetworkCallback(context, mSignOutCallback);
                    mSignOutCallback = null;
                }

                @Override
                public void onAvailable(Network network) {
                    SALog.i(TAG, "onAvailable, continue Sign-out");
                    // With network available, sign-out proceeds through SignOutModule.startSignOut
                    // instead of only the local removal.
                    new SignOutModule(context).startSignOut();
                    NetworkStateUtil.unregisterNetworkCallback(context, mSignOutCallback);
                    mSignOutCallback = null;
                }
            };
            NetworkStateUtil.checkStateWithCallback(context, mSignOutCallback);
        }
    }

    @Override
    public void responseRunestonePush(Context context, Bundle bundle) {
        SALog.i(TAG, "responeRunestonePush");
        // Bundles without sa_customize_service_bundle parse to null and are ignored.
        RunestoneModule runestone = RunestoneModule.parseBundleToRunestoneModule(context, bundle);
        if (runestone != null) {
            runestone.saveDataAndBroadcastMessage();
        }
    }
}
