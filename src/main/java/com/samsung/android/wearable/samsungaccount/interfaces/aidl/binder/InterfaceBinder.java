/*
 * Serves a bound AIDL interface through which client apps ask for sign-in state, access tokens,
 * auth codes, auth info and runestone info, or cancel a pending request. Every request method runs
 * the same gate. It needs a live context, normalizes and checks the calling package, then checks
 * the client id, the account sign-in and the per-package callback slot in CallbackManager; token
 * and auth-code requests also check the network. Accepted requests run on a new thread that
 * subscribes a CommonObserver to the request's signature-checked Completable. The package's
 * callback entry is removed on dispose, on error, or by cancelRequest.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.binder;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder;
import com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.request.AccessTokenRequest;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.request.AuthCodeRequest;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.request.AuthInfoRequest;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.request.CheckSignInStateRequest;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.request.RunestoneInfoRequest;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.util.CallingPackageUtil;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.NetworkStateUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.observers.DisposableCompletableObserver;

import java.lang.ref.WeakReference;

public class InterfaceBinder extends ISAInterfaceBinder.Stub {
    private static final String TAG = "ISAInterfaceBinder";
    /**
     * Held weakly so the binder does not keep the context alive; every public method reads it
     * through get() and refuses the call with false when it is null.
     */
    private final WeakReference<Context> mContextRef;

    public InterfaceBinder(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    /**
     * Returns true only if four checks pass in this order: package name, client id, sign-in,
     * callback slot. The first two fail with only a log line and no callback. The last two also
     * send a failure Bundle (SAC_0102 or SAC_0501). A null name from getPackageNameForPrecondition
     * fails the first check.
     */
    private boolean checkConditionAndSendFailToCallback(int requestId, String clientId, String pkgName,
                                                        ISAInterfaceCallback callback) {
        if (TextUtils.isEmpty(pkgName)) {
            SALog.i(TAG, "callingPackageName is empty");
            return false;
        }

        if (TextUtils.isEmpty(clientId)) {
            SALog.i(TAG, "clientId is empty");
            return false;
        }

        if (!AccountManagerUtil.getInstance().isSamsungAccountSignedIn()) {
            sendFailCallback(requestId, "SAC_0102", "Samsung account does not exist", callback);
            return false;
        }

        // Runs last, so a request refused for a missing account never reaches CallbackManager. A
        // second request from a package that still holds a callback gets SAC_0501.
        if (!CallbackManager.getInstance().checkCallbackCondition(mContextRef.get(), clientId, pkgName, callback)) {
            SALog.i(TAG, "callback is already saved. or parameter is empty");
            sendFailCallback(requestId, "SAC_0501", "Request Fail. Should request after finishing of current request.", callback);
            return false;
        }

        return true;
    }

    /**
     * Only requestAccessToken and requestAuthCode call this, and only after the common gate
     * passes. SAC_0301 is the same code CommonObserver sends for a NETWORK_ERROR failure.
     */
    private boolean checkNetworkAndSendFailToCallback(Context context, int requestId, ISAInterfaceCallback callback) {
        if (!NetworkStateUtil.checkState(context)) {
            sendFailCallback(requestId, "SAC_0301", "Network is not available", callback);
            return false;
        }
        return true;
    }

    /**
     * Gives the key used for callbacks, or null when CallingPackageUtil rejects the name. The
     * check sees the full name; only afterwards is everything from the first colon dropped. For
     * example, "com.example.app:remote" becomes "com.example.app", so a suffixed process shares
     * one callback slot with its base package.
     */
    private String getPackageNameForPrecondition(String callingPackageName) {
        // check calling package name
        if (CallingPackageUtil.getInstance().checkCallingPackage(mContextRef.get(), callingPackageName)) {
            // The null test keeps contains from throwing if the check accepts a null name.
            if (callingPackageName != null && callingPackageName.contains(":")) {
                return callingPackageName.split(":")[0];
            }
            return callingPackageName;
        } else {
            SALog.i(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!! WARNING : INVALID PACKAGE NAME !!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            return null;
        }
    }

    /**
     * Sends the success flag false with error_code and error_message entries. Any exception from
     * the call is logged and swallowed, so the binder method still returns its own result. That
     * includes a RemoteException when the client process has died, or a NullPointerException for a
     * null callback.
     */
    private void sendFailCallback(int requestId, String errorCode, String errorMsg, ISAInterfaceCallback callback) {
        Bundle response = new Bundle();
        response.putString("error_code", errorCode);
        response.putString("error_message", errorMsg);
        try {
            callback.onReceiveResponse(requestId, false, response);
        } catch (Exception e) {
            SALog.e(TAG, "sendFailCallback, exception : ", e);
        }
    }

    /**
     * Frees the callback slot of the normalized package and returns true only if one was saved. It
     * does not stop a running request thread or dispose its subscription. clientId is only
     * null-checked, and options is not read.
     */
    @Override
    public boolean cancelRequest(String clientId, String callingPackageName, Bundle options) throws RemoteException {

        SALog.i(TAG, "cancelRequest - start");

        if (mContextRef.get() == null || clientId == null) {
            SALog.i(TAG, "context or clientId is null, return");
            return false;
        }

        String packageName = getPackageNameForPrecondition(callingPackageName);
        if (TextUtils.isEmpty(packageName)) {
            SALog.i(TAG, "invalid callingPackage name, return false.");
            return false;
        }

        if (CallbackManager.getInstance().isCallbackSaved(packageName)) {
            CallbackManager.getInstance().removeCallback(packageName);
            SALog.i(TAG, "remove callback, return true");
            return true;
        } else {
            SALog.i(TAG, "callback not exists, return false");
            return false;
        }
    }

    /**
     * True means the work thread was started, not that the state is known. The outcome goes to the
     * client through the callback handed to the request and to CommonObserver. Unlike token and
     * auth-code requests, no network check runs here.
     */
    @Override
    public boolean checkSigninState(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options) throws RemoteException {
        SALog.i(TAG, "checkSigninState - start");

        if (mContextRef.get() == null) {
            SALog.i(TAG, "context is null, return");
            return false;
        }

        String packageName = getPackageNameForPrecondition(callingPackageName);
        if (!checkConditionAndSendFailToCallback(requestId, clientId, packageName, callback)) {
            return false;
        }

        // Each accepted call gets its own thread, which builds the request, subscribes and ends,
        // so the binder thread returns at once. doOnDispose frees the package's slot if the
        // subscription is disposed, so the next request from that package is not refused with
        // SAC_0501.
        Thread thread = new Thread(() ->
                new CheckSignInStateRequest(mContextRef.get(), requestId, clientId, packageName, options, callback)
                        .getObservableWithSignatureCheck()
                        .doOnDispose(() -> {
                            SALog.i(TAG, "checkSigninState - doOnDispose");
                            CallbackManager.getInstance().removeCallback(packageName);
                        })
                        .subscribe(new CommonObserver(requestId, packageName, callback))
        );
        thread.start();
        return true;
    }

    /**
     * Same flow as checkSigninState plus the network check. Because the check comes after the
     * gate, an offline caller whose slot is still taken gets SAC_0501, not SAC_0301.
     */
    @Override
    public boolean requestAccessToken(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options) throws RemoteException {
        SALog.i(TAG, "requestAccessToken - start");

        if (mContextRef.get() == null) {
            SALog.i(TAG, "context is null, return");
            return false;
        }

        String packageName = getPackageNameForPrecondition(callingPackageName);
        if (!checkConditionAndSendFailToCallback(requestId, clientId, packageName, callback)) {
            return false;
        }

        if (!checkNetworkAndSendFailToCallback(mContextRef.get(), requestId, callback)) {
            return false;
        }

        // Built and started only after both checks passed; a false return above means no thread
        // and no subscription exist for this requestId.
        Thread thread = new Thread(() ->
                new AccessTokenRequest(mContextRef.get(), requestId, clientId, packageName, options, callback)
                        .getObservableWithSignatureCheck()
                        .doOnDispose(() -> {
                            SALog.i(TAG, "requestAccessToken - doOnDispose");
                            CallbackManager.getInstance().removeCallback(packageName);
                        })
                        .subscribe(new CommonObserver(requestId, packageName, callback))
        );

        thread.start();
        return true;
    }

    /**
     * Same flow as requestAccessToken, including the network check after the common gate; only the
     * request class differs.
     */
    @Override
    public boolean requestAuthCode(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options) throws RemoteException {
        SALog.i(TAG, "requestAuthCode - start");

        if (mContextRef.get() == null) {
            SALog.i(TAG, "context is null, return");
            return false;
        }

        String packageName = getPackageNameForPrecondition(callingPackageName);
        if (!checkConditionAndSendFailToCallback(requestId, clientId, packageName, callback)) {
            return false;
        }

        if (!checkNetworkAndSendFailToCallback(mContextRef.get(), requestId, callback)) {
            return false;
        }

        Thread thread = new Thread(() ->
                new AuthCodeRequest(mContextRef.get(), requestId, clientId, packageName, options, callback)
                        .getObservableWithSignatureCheck()
                        .doOnDispose(() -> {
                            SALog.i(TAG, "requestAuthCode - doOnDispose");
                            CallbackManager.getInstance().removeCallback(packageName);
                        })
                        .subscribe(new CommonObserver(requestId, packageName, callback))
        );

        thread.start();
        return true;
    }

    /**
     * Same flow as checkSigninState with no network check; only the request class built on the
     * thread differs.
     */
    @Override
    public boolean requestAuthInfo(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options) throws RemoteException {
        SALog.i(TAG, "requestAuthInfo - start");

        if (mContextRef.get() == null) {
            SALog.i(TAG, "context is null, return");
            return false;
        }

        String packageName = getPackageNameForPrecondition(callingPackageName);
        if (!checkConditionAndSendFailToCallback(requestId, clientId, packageName, callback)) {
            return false;
        }

        Thread thread = new Thread(() ->
                new AuthInfoRequest(mContextRef.get(), requestId, clientId, packageName, options, callback)
                        .getObservableWithSignatureCheck()
                        .doOnDispose(() -> {
                            SALog.i(TAG, "requestAuthInfo - doOnDispose");
                            CallbackManager.getInstance().removeCallback(packageName);
                        })
                        .subscribe(new CommonObserver(requestId, packageName, callback))
        );

        thread.start();
        return true;
    }

    /**
     * Same flow as requestAuthInfo; the gate, thread and observer are identical, and only
     * RunestoneInfoRequest is built.
     */
    @Override
    public boolean requestRunestoneInfo(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options) throws RemoteException {
        SALog.i(TAG, "requestRunestoneInfo - start");

        if (mContextRef.get() == null) {
            SALog.i(TAG, "context is null, return");
            return false;
        }

        String packageName = getPackageNameForPrecondition(callingPackageName);
        if (!checkConditionAndSendFailToCallback(requestId, clientId, packageName, callback)) {
            return false;
        }

        Thread thread = new Thread(() ->
                new RunestoneInfoRequest(mContextRef.get(), requestId, clientId, packageName, options, callback)
                        .getObservableWithSignatureCheck()
                        .doOnDispose(() -> {
                            SALog.i(TAG, "requestRunestoneInfo - doOnDispose");
                            CallbackManager.getInstance().removeCallback(packageName);
                        })
                        .subscribe(new CommonObserver(requestId, packageName, callback))
        );

        thread.start();
        return true;
    }

    // Removes the saved callback and reports the failure to the caller when a request errors out
    private class CommonObserver extends DisposableCompletableObserver {
        private static final String TAG = "CommonObserver";
        /**
         * Captured at subscribe time, so onError answers the request that failed with its own id,
         * even when the same client sends later requests.
         */
        private final int mRequestId;
        /**
         * The normalized package name, which is the key onError passes to removeCallback to free
         * this caller's slot.
         */
        private final String mPackageName;
        /**
         * The client's callback, used only for failure reports from this observer.
         */
        private final ISAInterfaceCallback mCallback;

        CommonObserver(int requestId, String packageName, ISAInterfaceCallback callback) {
            mRequestId = requestId;
            mPackageName = packageName;
            mCallback = callback;
        }

        /**
         * Only logs. No response is sent from here, and the callback slot is left as it is.
         */
        @Override
        public void onComplete() {
            SALog.i(TAG, "onComplete, requestId:" + mRequestId);
        }

        /**
         * Frees the slot first, so a retry after any failure is not refused with SAC_0501, and
         * then reports the error.
         */
        @Override
        public void onError(Throwable e) {
            SALog.i(TAG, "onError, requestId:" + mRequestId);
            CallbackManager.getInstance().removeCallback(mPackageName);
            // Needs the error, its message, its cause and the cause's message to all be present
            // before it uses them. For example, message "CODE" with cause message "detail" is sent
            // as code "CODE" and text "detail". Message "NETWORK_ERROR" with any cause message is
            // sent as SAC_0301. If any part is missing, SAC_0401 fills both fields, even for
            // "NETWORK_ERROR" without a cause.
            if (e != null && e.getMessage() != null && e.getCause() != null && e.getCause().getMessage() != null) {
                if ("NETWORK_ERROR".equals(e.getMessage())) {
                    sendFailCallback(mRequestId, "SAC_0301", "Network is not available", mCallback);
                } else {
                    sendFailCallback(mRequestId, e.getMessage(), e.getCause().getMessage(), mCallback);
                }
            } else {
                sendFailCallback(mRequestId, "SAC_0401", "SAC_0401", mCallback);
            }
        }
    }
}
