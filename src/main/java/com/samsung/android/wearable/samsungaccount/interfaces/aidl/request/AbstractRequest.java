/*
 * Base for client requests. The constructor registers the caller's callback with CallbackManager
 * and keeps the returned registration code, which subclasses use later to look the callback up
 * again. Callers should go through getObservableWithSignatureCheck, which gates the subclass's
 * baseObservable behind a signature check.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.request;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackRunningType;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;
import com.samsung.android.wearable.samsungaccount.util.signature.SignatureCheckUtil;

import io.reactivex.Completable;

import java.lang.ref.WeakReference;

public abstract class AbstractRequest {
    /**
     * A weak reference keeps the request from pinning the Context, so getContext can return null
     * once that Context has been collected.
     */
    private final WeakReference<Context> mContextRef;
    private final RequestInfo mInfo;

    public AbstractRequest(Context context, int requestId, String clientId, String packageName,
        Bundle bundle, ISAInterfaceCallback pendingCallback,
        CallbackRunningType requestType) {
        mContextRef = new WeakReference<>(context);
        // The callback is registered as soon as the request is constructed, even if it is never
        // subscribed; the returned code is stored in RequestInfo for later lookups.
        String registrationCode = CallbackManager.getInstance()
            .saveCallback(clientId, packageName, pendingCallback, requestType);
        mInfo = new RequestInfo(requestId, clientId, packageName, registrationCode, bundle);
    }

    /**
     * signature check 없이 실제 request 작업을 수행하는 observable
     * 외부에서는 getObservableWithSignatureCheck를 통해 호출한다
     */
    public abstract Completable baseObservable();

    public Bundle getBundle() {
        return mInfo.getBundle();
    }

    public String getClientID() {
        return mInfo.getClientID();
    }

    public Context getContext() {
        return mContextRef != null ? mContextRef.get() : null;
    }

    public Completable getObservableWithSignatureCheck() {
        SALog.i(getClass().getSimpleName(), "getObservableWithSignatureCheck");

        // The check runs when this method is called, not at subscribe time, so the branch is
        // already fixed by the time the returned Completable is subscribed.
        if (SignatureCheckUtil
            .runCheckSignatureAsync(getContext(), getClientID(), getPackageName())) {
            SALog.i(getClass().getSimpleName(), "signature check success");
            return baseObservable();
        } else {
            SALog.i(getClass().getSimpleName(), "signature check fail");
            // Errors follow the same shape as the subclasses use: the outer Throwable message is
            // the error code and the cause carries the readable text.
            return Completable.error(
                new Throwable("SAC_0205",
                    new Throwable("The signature of this application is not registered with the server.")));
        }
    }

    public String getPackageName() {
        return mInfo.getPackageName();
    }

    public String getRegistrationCode() {
        return mInfo.getRegistrationCode();
    }

    public int getRequestID() {
        return mInfo.getRequestID();
    }
}
