/*
 * Obtains an authorization code, and optionally an ID token, for a calling app and delivers the
 * outcome as an AppAuthCodeResponse through an RxJava Single. getAppAuthCodeRequestObservable
 * issues a GET request built from the stored client, token, package, device and scope values. Its
 * success callback passes the reply to handleOnRequestSuccess, which maps the parsed code,
 * disclaimer flag and ID token to either an error result or the issued values. Disposing the
 * subscription cancels queued requests that carry the constructor's volley tag.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.server.common.request.AuthRequest;
import com.samsung.android.wearable.samsungaccount.server.common.response.AuthResponse;
import com.samsung.android.wearable.samsungaccount.server.response.AppAuthCodeResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient.ResponseListener;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.lang.ref.WeakReference;

/**
 * This class is for issuing AuthCode
 *
 */
public class AppAuthCodeRequest {
    private static final String TAG = "AppAuthCodeRequest";

    private final WeakReference<Context> mContextRef;
    private final String mAuthToken;
    private final Object mVolleyTag;
    private final String mClientId;
    private final String mPackageName;
    private final String mReplaceableDuid;
    private final String mScope;
    /**
     * When true, the reply must also contain an ID token for the call to succeed; the flag is also
     * forwarded to the request builder.
     */
    private final boolean mIsScopeContainingIdToken;

    public AppAuthCodeRequest(@NonNull Context context, @NonNull Object volleyTag,
                              @NonNull String authToken,
                              @NonNull String clientId, @NonNull String appId, @NonNull String duid, @NonNull String scopes,
                              boolean containingIdToken) {
        mContextRef = new WeakReference<>(context);
        mAuthToken = authToken;
        mVolleyTag = volleyTag;
        mClientId = clientId;
        mPackageName = appId;
        mReplaceableDuid = duid;
        mScope = scopes;
        mIsScopeContainingIdToken = containingIdToken;
    }

    final void handleOnRequestSuccess(SingleEmitter<AppAuthCodeResponse> emitter,
                                             SuccessResponse response) {
        // Created outside the try block but emitted only when parsing finishes; if parsing throws,
        // the subscriber gets onError instead.
        AppAuthCodeResponse appAuthCodeResponse = new AppAuthCodeResponse();
        try {
            String code = AuthResponse.parseAppAuthCodeFromJSON(response.getContent());

            String checkDisclaimerFlag = AuthResponse.parseAppAuthCodeDisclaimerFromJSon(response.getContent());
            String idToken = null;

            // The ID token is parsed only when the scope asked for one, so otherwise idToken stays
            // null and is never checked.
            if (mIsScopeContainingIdToken) {
                idToken = AuthResponse.parseIdTokenFromJson(response.getContent());
            }
            // Decision order: an empty code with disclaimer flag "Y" gives SAC_0206, any other
            // empty code gives SAC_0401, a code without a required ID token gives SAC_0702, and
            // only a complete reply sets the values.
            if (TextUtils.isEmpty(code)) {
                if ("Y".equals(checkDisclaimerFlag)) {
                    appAuthCodeResponse.setErrorResult("SAC_0206", "The disclaimer agreement must be completed to use Samsung account");
                } else {
                    appAuthCodeResponse.setErrorResult("SAC_0401", "Internal error occurred");
                }
            } else {
                // For example, a code with the flag false sets only the code, while a code with
                // the flag true and an empty ID token still ends in an error result.
                if (mIsScopeContainingIdToken) {
                    if (TextUtils.isEmpty(idToken)) {
                        appAuthCodeResponse.setErrorResult("SAC_0702", "SAC_0702");
                    } else {
                        appAuthCodeResponse.setAuthCode(code);
                        appAuthCodeResponse.setIdToken(idToken);
                    }
                } else {
                    appAuthCodeResponse.setAuthCode(code);
                }
            }
            // Error results are also delivered as a successful emission, so callers must inspect
            // the response to tell them apart.
            emitter.onSuccess(appAuthCodeResponse);
        } catch (Exception e) {
            SALog.e(TAG, "exception in onRequestSuccess", e);
            emitter.onError(e);
        }
    }

    /**
     * Get AuthCode request Observable.
     *
     * @return Single<AppAuthCodeResponse>
     */
    public Single<AppAuthCodeResponse> getAppAuthCodeRequestObservable() {

        SALog.i(TAG, "getAppAuthCodeRequestObservable");
        // The lambda runs once per subscription, so each subscriber sends its own GET request, and
        // the context is read from the weak reference at that moment.
        return Single.<AppAuthCodeResponse>create(emitter -> AuthRequest.prepareAuthCode(mContextRef.get(),
                            mClientId, mAuthToken, mPackageName,
                            mReplaceableDuid, mScope, mIsScopeContainingIdToken,
                            new ResponseListener() {
                                @Override
                                public void onRequestFail(FailResponse response) {
                                    SALog.i(TAG, "getAppAuthCodeRequestObservable - onRequestFail : " + response.getErrorCode());
                                    // The error code becomes the throwable message and the error
                                    // message becomes its cause.
                                    emitter.onError(
                                            new Throwable(response.getErrorCode(), new Throwable(response.getErrorMessage())));
                                }

                                @Override
                                public void onRequestSuccess(SuccessResponse response) {
                                    SALog.i(TAG, "getAppAuthCodeRequestObservable - onRequestSuccess");
                                    handleOnRequestSuccess(emitter, response);
                                }
                            })
                        .execute(mContextRef.get(), mVolleyTag, Request.Method.GET,
                                "from_json")).doOnDispose(() -> {
                                    SALog.i(TAG, "getAppAuthCodeRequestObservable - doOnDispose");
                                    // Disposal cancels queued requests tagged with the caller's volley tag.
                                    RequestQueue.getInstance().cancelAll(mVolleyTag);
                                });
    }
}
