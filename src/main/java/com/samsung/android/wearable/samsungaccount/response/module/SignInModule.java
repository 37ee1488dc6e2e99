/*
 * Runs at most one sign-in at a time. mIsSignInRunning is checked and set under this object's
 * monitor, and it is cleared again in doFinally. The three server requests run in order on the io
 * scheduler, and their outcome is handled on the main thread. mIsAccountSaved records whether
 * saveAccount began writing the account, so the error path rolls back only a sign-in that got that
 * far. mIsActivitySignIn is a separate flag that callers set, clear and read; it does not affect
 * startSignIn.
 */
package com.samsung.android.wearable.samsungaccount.response.module;

import android.app.Activity;
import android.content.Context;

import com.samsung.android.wearable.samsungaccount.database.manager.TokenDbManager;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.localbroadcast.SALocalBroadcastManager;
import com.samsung.android.wearable.samsungaccount.server.request.DeviceRegistrationRequest;
import com.samsung.android.wearable.samsungaccount.server.request.SignInWithDeviceRegRequest;
import com.samsung.android.wearable.samsungaccount.server.request.UserInfoRequest;
import com.samsung.android.wearable.samsungaccount.server.response.SignInWithDeviceRegResponse;
import com.samsung.android.wearable.samsungaccount.task.MessageBundleCreator;
import com.samsung.android.wearable.samsungaccount.task.SendMessageUtil;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.Config;
import com.samsung.android.wearable.samsungaccount.util.NotificationUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;
import com.samsung.samsungaccount.weartestlib.util.CommonConfig;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs the watch in with the auth code that the paired phone sent: the sign-in with device
 * registration, then the user info and the device registration. The account is stored, and the
 * phone and the waiting screen are told how it ended.
 */
public class SignInModule {
    private static final String TAG = "SignInModule";
    private static final SignInModule INSTANCE = new SignInModule();

    /**
     * Volatile, so a read on any thread sees the latest start or end call.
     */
    private volatile boolean mIsActivitySignIn;
    /**
     * Read and written only inside synchronized (this) blocks, which keeps the check and the set
     * in startSignIn atomic.
     */
    private boolean mIsSignInRunning;
    /**
     * Volatile, because saveAccount writes it on an io thread and the error handler reads it on
     * the main thread.
     */
    private volatile boolean mIsAccountSaved;

    public static SignInModule getInstance() {
        return INSTANCE;
    }

    /** The sign-in screen waits for the phone, so a sign-in runs at once instead of in SignInService. */
    public void startActivitySignIn() {
        mIsActivitySignIn = true;
    }

    public void endActivitySignIn() {
        mIsActivitySignIn = false;
    }

    public boolean isActivitySignIn() {
        return mIsActivitySignIn;
    }

    /**
     * Runs one sign-in; a second one that comes while it runs is refused with
     * DUPLICATE_SIGN_IN_REQUEST and leaves the running one alone. listener, when given, is told when
     * the sign-in it started has ended either way; a failed one rolls back only what it saved.
     */
    public void startSignIn(Context context, String authCode, String deviceSecurityCode, String nodeId,
            String phoneNodeId, RunestoneModule runestoneModule, SignInModuleListener listener) {
        // Checking and setting in one block stops two calls that arrive together from both
        // starting a sign-in.
        synchronized (this) {
            if (mIsSignInRunning) {
                SALog.i(TAG, "startSignIn, sign-in is running already");
                // A refused call returns before the chain is built, so its listener is never
                // called.
                SendMessageUtil.sendMessageToDevice(context,
                        MessageBundleCreator.createSignInErrorBundle(nodeId, CommonConfig.ErrorCode.DUPLICATE_SIGN_IN_REQUEST), phoneNodeId);
                return;
            }
            mIsSignInRunning = true;
            // Reset here, so the rollback decision looks only at what this run saved.
            mIsAccountSaved = false;
        }
        SALog.i(TAG, "startSignIn");
        // The screen is told that the sign-in has started before any network work begins.
        SALocalBroadcastManager.sendBroadcastToActivity(context, "ACTION_LOGIN_STATUS",
                Config.ActivityResult.RESULT_LOGIN_START);

        // Each step starts only after the previous one succeeds. The user id emitted by
        // saveAccount is passed to DeviceRegistrationRequest, and the user info result is not
        // passed on. An error at any step skips the rest and goes to the error handler.
        // subscribeOn runs the requests and the database writes of saveAccount on io. observeOn
        // moves doFinally and both handlers to the main thread.
        new SignInWithDeviceRegRequest(context, authCode, Config.WATCH_SA_CLIENT_ID, "", deviceSecurityCode)
                .getObservableWithTokenRefresh()
                .flatMap(response -> saveAccount(context, response))
                .flatMap(userId -> new UserInfoRequest(context).getObservableWithTokenRefresh()
                        .flatMap(isUserInfoSaved -> new DeviceRegistrationRequest(context, userId)
                                .getObservableWithTokenRefresh()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // The flag is cleared before the listener runs, so a sign-in started from the
                    // listener is not refused as a duplicate.
                    synchronized (this) {
                        mIsSignInRunning = false;
                    }
                    // Called after success and after failure alike.
                    if (listener != null) {
                        listener.onReceiveSignInDoFinally();
                    }
                })
                .subscribe(isDeviceRegistered -> {
                    SALog.i(TAG, "sign-in done, device registered : " + isDeviceRegistered);
                    if (runestoneModule != null) {
                        runestoneModule.saveDataAndBroadcastMessage();
                    }
                    NotificationUtil.cancelResigninNotification(context);
                    SendMessageUtil.sendMessageToDevice(context,
                            MessageBundleCreator.createSignInCompleteBundle(nodeId), phoneNodeId);
                    SALocalBroadcastManager.sendBroadcastToActivity(context, "ACTION_LOGIN_RESULT", Activity.RESULT_OK);
                }, throwable -> {
                    SALog.e(TAG, "sign-in failed : " + throwable.getMessage());
                    // True only when saveAccount passed validation. For example, if the device
                    // registration request fails, the database and the system account are cleared;
                    // if the first request fails, nothing was stored and nothing is removed.
                    if (mIsAccountSaved) {
                        removeAccount(context);
                    }
                    // Only the exact message "NETWORK_ERROR" counts as a network error; any other
                    // message, including null, is reported as an API failure.
                    boolean isNetworkError = "NETWORK_ERROR".equals(throwable.getMessage());
                    SendMessageUtil.sendMessageToDevice(context, MessageBundleCreator.createSignInErrorBundle(nodeId,
                            isNetworkError ? CommonConfig.ErrorCode.NETWORK_ERROR : CommonConfig.ErrorCode.SIGN_IN_API_FAILED), phoneNodeId);
                    SALocalBroadcastManager.sendBroadcastToActivity(context, "ACTION_LOGIN_RESULT",
                            isNetworkError ? Config.ActivityResult.RESULT_NETWORK_ERROR
                                    : Config.ActivityResult.RESULT_FAILED);
                });
    }

    /**
     * Keeps the signed-in account and its tokens; emits the user id.
     */
    private Single<String> saveAccount(Context context, SignInWithDeviceRegResponse response) {
        // Fails before anything is written, so mIsAccountSaved stays false and no rollback
        // happens.
        if (response == null || !response.isDataValid()) {
            return Single.error(new Throwable("SignInWithDeviceReg response is not valid"));
        }
        // Set before the first write, so a run that stops partway, including by an exception from
        // one of the writes, is also rolled back.
        mIsAccountSaved = true;
        UserDbManager.saveUserId(context, response.getUserId());
        UserDbManager.saveLoginId(context, response.getLoginId());
        UserDbManager.saveAuthToken(context, response.getAuthToken());
        UserDbManager.saveAccessToken(context, response.getAccessToken());
        UserDbManager.saveAccessTokenExpireDate(context, response.getAccessTokenExpiresIn());
        // Adding the system account comes after the database writes; if it fails, the error path
        // clears those writes because the flag is already set.
        if (!AccountManagerUtil.getInstance().addSamsungAccount(response.getLoginId())) {
            return Single.error(new Throwable("the account could not be added"));
        }
        return Single.just(response.getUserId());
    }

    private void removeAccount(Context context) {
        UserDbManager.removeAll(context);
        TokenDbManager.removeAll(context);
        // The system account is removed only when one is signed in.
        if (AccountManagerUtil.getInstance().isSamsungAccountSignedIn()) {
            AccountManagerUtil.getInstance().removeSamsungAccount();
        }
    }
}
