/*
 * Signs the watch out of the account by unregistering the device and de-authenticating the stored
 * token through two server requests, then wiping local account data and reporting the outcome.
 * startSignOut runs signOut, which chains the unregistration request into the de-authentication
 * request, running each on an IO thread and handling its result on the main thread. Both requests
 * end in signOuted, which shares the mIsFirstTime flag so that local data is cleared only after
 * both have finished, or at once if either request is disposed. Results go to the optional
 * listener and, as a message bundle, to the paired phone or tablet.
 */
package com.samsung.android.wearable.samsungaccount.response.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.crypto.AESCrypto;
import com.samsung.android.wearable.samsungaccount.database.manager.TokenDbManager;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.localbroadcast.SALocalBroadcastManager;
import com.samsung.android.wearable.samsungaccount.preference.AppBase64Pref;
import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.preference.AppSecurePref;
import com.samsung.android.wearable.samsungaccount.server.common.jwstoken.JwsToken;
import com.samsung.android.wearable.samsungaccount.server.request.DeAuthenticateRequest;
import com.samsung.android.wearable.samsungaccount.server.request.DeviceUnRegistrationRequest;
import com.samsung.android.wearable.samsungaccount.task.MessageBundleCreator;
import com.samsung.android.wearable.samsungaccount.task.SendMessageUtil;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.NotificationUtil;
import com.samsung.android.wearable.samsungaccount.util.broadcast.BroadcastAgent;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class SignOutModule {
    private static final String TAG = "SignOutModule";
    private final Context mContext;
    /**
     * Read once when sign-out starts and reused later by startDeAuthRequest.
     */
    private String mAuthToken;
    /**
     * True until the first regular request completion; signOuted uses it to wait for the second
     * one.
     */
    private boolean mIsFirstTime = true;

    /**
     * Optional; when null, results reach only the paired device message and the log.
     */
    private SignOutModuleListener mListener;

    public SignOutModule(Context context) {
        mContext = context;
    }

    private void sendFailResponseToListener() {
        if (mListener != null) {
            mListener.onReceiveSignOutResult(false);
        }
    }

    private void sendSuccessResponseToListener() {
        if (mListener != null) {
            mListener.onReceiveSignOutResult(true);
        }
    }

    private void signOut() {
        // An empty or missing token means there is nothing to revoke on the server, so no request
        // is made.
        mAuthToken = UserDbManager.getAuthToken(mContext);

        if (TextUtils.isEmpty(mAuthToken)) {
            SALog.i(TAG, "DataState is invalid, return");

            // Even without a token, a signed-in system account entry is removed before failure is
            // reported.
            if (AccountManagerUtil.getInstance().isSamsungAccountSignedIn()) {
                AccountManagerUtil.getInstance().removeSamsungAccount();
            }

            sendFailResponseToListener();
            return;
        }

        // May be null if no registration id was ever stored; it is passed on as is.
        String deviceRegistrationId = new AppPref().getString(mContext, "key_device_registration_id", null);

        final DeviceUnRegistrationRequest deviceUnRegistrationRequest =
                new DeviceUnRegistrationRequest(mContext, UserDbManager.getUserId(mContext)
                        , deviceRegistrationId);
        // Success and error both count as a regular completion and go on to de-authentication, so
        // a failed unregistration does not stop the token from being revoked.
        deviceUnRegistrationRequest.getObservableWithTokenRefresh()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    // Disposal is treated as an error: local data is wiped and failure reported at
                    // once, and de-authentication is still started.
                    SALog.i(TAG, "DeviceUnRegistrationRequest - doOnDispose");
                    signOuted(true);
                    startDeAuthRequest();
                })
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        SALog.i(TAG, "DeviceUnRegistrationRequest - onError");
                        signOuted(false);
                        startDeAuthRequest();
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        SALog.i(TAG, "DeviceUnRegistrationRequest - onComplete");
                        signOuted(false);
                        startDeAuthRequest();
                    }
                });
    }

    // Called once per finished request; local data is cleared on the second
    // regular completion or immediately when a request was disposed.
    private void signOuted(boolean isError) {
        SALog.i(TAG, "SignOuted , isCanceled : " + isError);

        if (isError) {
            removeDatabaseAndSignOut();

            sendFailResponseToListener();

            SALog.i(TAG, "send sign-out error message to phone/tablet");

            SendMessageUtil.sendMessageToDevice(mContext, MessageBundleCreator.createSignOutErrorBundle(1));
        } else {
            // Example: unregistration finishes and the flag is true, so nothing is cleared and the
            // flag becomes false; de-authentication then finishes and, with the flag false, data
            // is cleared and success is sent.
            if (!mIsFirstTime) {
                removeDatabaseAndSignOut();

                sendSuccessResponseToListener();

                SALog.i(TAG, "send sign-out complete message to phone/tablet");
                SendMessageUtil.sendMessageToDevice(mContext, MessageBundleCreator.createSignOutCompleteBundle());
            }

            mIsFirstTime = false;
        }
    }

    private void startDeAuthRequest() {
        final DeAuthenticateRequest deAuthenticateRequest =
                new DeAuthenticateRequest(mContext, mAuthToken);

        // An error here also counts as a regular completion, so local data is cleared and success
        // reported even when the server call fails.
        deAuthenticateRequest.deAuthenticateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    // A dispose here clears data and reports failure, regardless of the flag.
                    SALog.i(TAG, "DeAuthenticateRequest - doOnDispose");
                    signOuted(true);
                })
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        SALog.i(TAG, "DeAuthenticateRequest - onComplete");
                        signOuted(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SALog.i(TAG, "DeAuthenticateRequest - onError");
                        signOuted(false);
                    }
                });
    }

    /**
     * Public so callers can wipe local account state directly without running the server requests.
     */
    public void removeDatabaseAndSignOut() {
        UserDbManager.removeAll(mContext);
        TokenDbManager.removeAll(mContext);

        new AppBase64Pref().clear(mContext);
        new AppPref().clear(mContext);
        new AppSecurePref().clear(mContext);
        // Runs after every preference store has been cleared, so the crypto helper starts again
        // from the emptied stores.
        AESCrypto.getInstance().init(mContext);
        JwsToken.getInstance().removeJwsTokenInPref(mContext);

        SALocalBroadcastManager.sendBroadcastToActivity(mContext
                , "ACTION_SIGNOUT_RESULT", Activity.RESULT_OK);

        // The system account is removed, and sign-out completion broadcast, only when one is
        // currently signed in.
        if (AccountManagerUtil.getInstance().isSamsungAccountSignedIn()) {
            AccountManagerUtil.getInstance().removeSamsungAccount();
            BroadcastAgent.broadcastSignOutCompleted(mContext);
        }


        NotificationUtil.cancelResigninNotification(mContext);
    }

    /**
     * Keeps any listener set by an earlier call.
     */
    public void startSignOut() {
        signOut();
    }

    public void startSignOut(SignOutModuleListener listener) {
        mListener = listener;
        signOut();
    }
}
