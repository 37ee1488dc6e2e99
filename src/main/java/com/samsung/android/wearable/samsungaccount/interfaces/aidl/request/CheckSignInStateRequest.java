/*
 * Reports whether an account is signed in, as AccountManagerUtil sees it, to the calling package's
 * registered callback. The answer goes under "is_signed_in"; the package's callback is then
 * removed and the Bundle is delivered with success true.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.request;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackInfo;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackRunningType;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Completable;

public class CheckSignInStateRequest extends AbstractRequest {
    private static final String TAG = "CheckSignInStateRequest";

    public CheckSignInStateRequest(Context context,
                                   int requestID,
                                   String clientID,
                                   String packageName,
                                   Bundle additionalInfo,
                                   ISAInterfaceCallback callback) {
        super(context, requestID, clientID, packageName, additionalInfo, callback, CallbackRunningType.CHECK_SIGNIN_STATE);
    }

    @Override
    public Completable baseObservable() {
        SALog.i(TAG, "CheckSignInStateRequest - baseObservable");
        // The check runs inside Completable.create, so it happens when the Completable is
        // subscribed, not when baseObservable is called.
        return Completable.create(emitter -> {
            try {
                final boolean result = AccountManagerUtil.getInstance().isSamsungAccountSignedIn();
                SALog.i(TAG, "getCheckSignInStateRequest, result = " + result);
                final Bundle bundle = new Bundle();
                bundle.putBoolean("is_signed_in", result);

                CallbackInfo callbackInfo = CallbackManager.getInstance().getCallbackInfo(getRegistrationCode());
                CallbackManager.getInstance().removeCallback(getPackageName());
                // Removal comes before delivery; if no CallbackInfo is registered for the
                // registration code, the resulting exception is caught below.
                callbackInfo.getCallback().onReceiveResponse(getRequestID(), true, bundle);
                SALog.i(TAG, "getCheckSignInStateRequest, onReceiveResponse, done");
            } catch(Exception e) {
                SALog.e(TAG, "exception in sendSuccess", e);
                // Every failure becomes a bare Throwable with no code or message, so the
                // subscriber cannot tell which step failed.
                emitter.onError(new Throwable());
                return;
            }
            emitter.onComplete();
        });
    }
}
