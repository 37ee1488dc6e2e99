/*
 * Requests an authorization code from the account server for a calling package and delivers it
 * through the package's registered AIDL callback. baseObservable first checks the stored data
 * state, then builds an AppAuthCodeRequest from the auth token and the bundle extras read in the
 * constructor. The server response flows into handleAuthCodeResponseSuccess, and any error in the
 * chain, including errors raised by that handler, lands in handleAuthCodeResponseError. Errors
 * travel as a Throwable whose message is the error code and whose cause's message is the error
 * text. Success goes to the callback, while errors go to the Completable subscriber.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackInfo;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackRunningType;
import com.samsung.android.wearable.samsungaccount.server.request.AppAuthCodeRequest;
import com.samsung.android.wearable.samsungaccount.server.response.AppAuthCodeResponse;
import com.samsung.android.wearable.samsungaccount.util.DomainUtil;
import com.samsung.android.wearable.samsungaccount.util.NotificationUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

public class AuthCodeRequest extends AbstractRequest {
    private static final String TAG = "AuthCodeRequest";

    /**
     * Optional override for the client ID sent to the server; an empty or missing value falls back
     * to getClientID() in baseObservable.
     */
    private String mReplaceableClientId;
    /**
     * Space-separated scope string that is passed to the server and scanned for an "openid" token.
     */
    private String mScope;
    private String mReplaceableDuid;
    private final boolean mIsScopeContainingIdToken;

    public AuthCodeRequest(final Context context, int requestID, String clientID, String packageName, Bundle additionalInfo, ISAInterfaceCallback callback) {
        super(context, requestID, clientID, packageName, additionalInfo, callback, CallbackRunningType.AUTH_CODE);
        mReplaceableClientId = getBundle().getString("replaceable_client_id");
        mScope = getBundle().getString("scope");
        mReplaceableDuid = getBundle().getString("replaceable_duid");
        // Must run after mScope is assigned, because isScopeContainingIdToken reads it; the result
        // then stays fixed for the life of the request.
        mIsScopeContainingIdToken = isScopeContainingIdToken();
    }

    /**
     * Handles a successful server response, including the case where the auth code is missing
     * and the response carries an error instead.
     */
    private Completable handleAuthCodeResponseSuccess(final AppAuthCodeResponse appAuthCodeResponse) {
        SALog.i(TAG, "handleAuthCodeResponseSuccess, start.");
        return Completable.create(emitter -> {
            final CallbackInfo callbackInfo = CallbackManager.getInstance().getCallbackInfo(getRegistrationCode());
            // With no registered callback there is nobody to answer, so the Completable completes
            // normally and the response is dropped.
            if (callbackInfo == null || callbackInfo.getCallback() == null) {
                SALog.i(TAG, "handleAuthCodeResponseSuccess, callback is null.");
                emitter.onComplete();
                return;
            }

            final String authCode = appAuthCodeResponse.getAuthCode();
            if (!TextUtils.isEmpty(authCode)) {
                final Bundle responseBundle = new Bundle();
                responseBundle.putString("auth_code", authCode);
                // The ID token is returned only when the scope asked for "openid", the same flag
                // that was sent with the request.
                if (mIsScopeContainingIdToken) {
                    responseBundle.putString("id_token", appAuthCodeResponse.getIdToken());
                }
                responseBundle.putString("api_server_url", DomainUtil.getApiDomainForInterface(getContext()));
                responseBundle.putString("auth_server_url", DomainUtil.getAuthDomainForInterface(getContext()));
                sendSuccessToCallback(emitter, callbackInfo, responseBundle);
            } else {
                SALog.i(TAG, "handleAuthCodeResponseSuccess, but authcode is null.");
                final String errorCode = appAuthCodeResponse.getErrorCode();
                final String errorMessage = appAuthCodeResponse.getErrorMessage();
                // The server's error is forwarded only when both code and message are present; for
                // example, code "X" with an empty message becomes SAC_0401 "Internal error
                // occurred".
                if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(errorMessage)) {
                    sendErrorToSubscriber(emitter, "SAC_0401", "Internal error occurred");
                } else {
                    sendErrorToSubscriber(emitter, errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Handles an error response and passes the error on to the subscriber.
     */
    private Completable handleAuthCodeResponseError(final Throwable throwable) {
        SALog.i(TAG, "handleAuthCodeResponseError, start");
        return Completable.create(emitter -> {
            final CallbackInfo callbackInfo = CallbackManager.getInstance().getCallbackInfo(getRegistrationCode());
            if (callbackInfo == null || callbackInfo.getCallback() == null) {
                SALog.i(TAG, "handleAuthCodeResponseError, callback is null.");
                emitter.onComplete();
                return;
            }

            // Unpacks the shape built by sendErrorToSubscriber: the message holds the code and the
            // cause's message holds the text; with no cause the text is empty and is replaced
            // below.
            String errorCode = throwable.getMessage();
            String errorMessage = (throwable.getCause() == null ? "" : throwable.getCause().getMessage());

            SALog.d(TAG, "errorCode = " + errorCode);
            SALog.d(TAG, "errorMessage = " + errorMessage);

            // An expired auth token wipes all stored user data and prompts the user to sign in
            // again, then reports SAC_0402 whatever the server's message was.
            if ("AUT_1302".equals(errorCode)) {
                SALog.i(TAG, "===============================AUTH TOKEN EXPIRED===================================");
                UserDbManager.removeAll(getContext());
                NotificationUtil.showResignInNotification(getContext());
                sendErrorToSubscriber(emitter, "SAC_0402", "Auth token expired");
                return;
            }

            // Example: a throwable with a null message and no cause yields SAC_0401 "Internal
            // error occurred". Errors re-entering from handleAuthCodeResponseSuccess keep their
            // code and message, except AUT_1302, which takes the expiry path above.
            sendErrorToSubscriber(emitter, TextUtils.isEmpty(errorCode) ? "SAC_0401" : errorCode,
                                          TextUtils.isEmpty(errorMessage) ? "Internal error occurred" : errorMessage);
        });
    }
    
    private void sendSuccessToCallback(CompletableEmitter emitter, final CallbackInfo callbackInfo, final Bundle bundle) {
        SALog.i(TAG, "sendSuccessToCallback");
        try {
            // The callback is removed before the remote call, so it is gone even if
            // onReceiveResponse throws; such exceptions are only logged, and the Completable still
            // completes.
            CallbackManager.getInstance().removeCallback(getPackageName());
            callbackInfo.getCallback().onReceiveResponse(getRequestID(), true, bundle);
        } catch(Exception e) {
            SALog.e(TAG, "exception in sendSuccess", e);
        }
        emitter.onComplete();
    }

    private void sendErrorToSubscriber(CompletableEmitter emitter, final String errorCode, final String errorMessage) {
        SALog.e(TAG, "sendErrorToSubscriber");
        // Wraps the code as the outer message and the text as the cause's message, the same shape
        // baseObservable builds and handleAuthCodeResponseError decodes.
        emitter.onError(new Throwable(errorCode, new Throwable(errorMessage)));
    }

    @Override
    public Completable baseObservable() {
        SALog.i(TAG, "AuthCodeRequest - baseObservable");
        // This early error is returned directly, so it skips handleAuthCodeResponseError and no
        // callback lookup happens for it.
        if (!UserDbManager.getDataState(getContext())) { // data state not OK: ask the user to sign in again
            NotificationUtil.showResignInNotification(getContext());
            return Completable.error(new Throwable("SAC_0402", new Throwable("Auth token expired")));
        }

        String authToken = UserDbManager.getAuthToken(getContext());
        // The replaceable client ID wins when non-empty; otherwise the caller's own client ID is
        // used.
        final AppAuthCodeRequest appAuthCodeRequest = new AppAuthCodeRequest(getContext(),
                                                                             this,
                                                                             authToken,
                                                                             TextUtils.isEmpty(mReplaceableClientId) ? getClientID() : mReplaceableClientId,
                                                                             getPackageName(),
                                                                             mReplaceableDuid,
                                                                             mScope,
                                                                             mIsScopeContainingIdToken);

        // onErrorResumeNext sits after flatMapCompletable, so it catches both server failures and
        // the errors handleAuthCodeResponseSuccess emits, routing each through
        // handleAuthCodeResponseError.
        return appAuthCodeRequest.getAppAuthCodeRequestObservable()
                                 .flatMapCompletable(appAuthCodeResponse -> handleAuthCodeResponseSuccess(appAuthCodeResponse))
                                 .onErrorResumeNext(throwable -> handleAuthCodeResponseError(throwable));
    }

    private boolean isScopeContainingIdToken() {
        SALog.i(TAG, "isScopeContainingIdToken. scope : " + mScope);
        if (TextUtils.isEmpty(mScope)) {
            return false;
        }

        // Splits on single spaces and looks for an exact token: "openid profile" gives true, while
        // "openidx profile" or "OPENID" gives false; a null or empty scope has already returned
        // false.
        String[] scopeList = mScope.split(" ");
        for (String scope : scopeList) {
            if ("openid".equals(scope)) {
                return true;
            }
        }

        return false;
    }
}
