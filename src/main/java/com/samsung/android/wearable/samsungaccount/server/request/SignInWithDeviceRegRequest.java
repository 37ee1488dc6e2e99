/*
 * Sends the sign-in-with-device-registration call as a POST and emits its parsed response, with
 * JWS token handling inherited from JwsTokenSingleRequest. baseObservable wraps the callback-based
 * RequestClient in a Single. A server failure becomes an error whose message is the server error
 * code, so the parent can recognise a token error and refresh. A parse failure is emitted as it
 * is. Disposing the Single cancels the queued request.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.server.common.request.AuthRequest;
import com.samsung.android.wearable.samsungaccount.server.common.response.AuthResponse;
import com.samsung.android.wearable.samsungaccount.server.response.SignInWithDeviceRegResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

public class SignInWithDeviceRegRequest extends JwsTokenSingleRequest<SignInWithDeviceRegResponse> {

    private final static String TAG = "SignInWithDeviceRegRequest";

    /**
     * These values are passed unchanged to AuthRequest on every attempt, including the retry after
     * a token refresh.
     */
    private final String mAuthCode;
    private final String mClientId;
    private final String mClientSecret;
    private final String mDeviceSecurityCode;

    public SignInWithDeviceRegRequest(Context context, String authCode, String clientId, String clientSecret, String deviceSecurityCode) {
        super(context);
        mAuthCode = authCode;
        mClientId = clientId;
        mClientSecret = clientSecret;
        mDeviceSecurityCode = deviceSecurityCode;
    }

    @Override
    public Single<SignInWithDeviceRegResponse> baseObservable(String jwsToken) {
        SALog.i(TAG, "baseObservable");
        return Single.create((SingleOnSubscribe<SignInWithDeviceRegResponse>) emitter -> {
            RequestClient client = AuthRequest.requestSignInWithDeviceReg(
                    mContextReference.get(), jwsToken, mAuthCode, mClientId, mClientSecret, mDeviceSecurityCode,
                    new RequestClient.ResponseListener() {
                        @Override
                        public void onRequestFail(FailResponse response) {
                            SALog.i(TAG, "getSignInWithDeviceRegObservable - onRequestFail : " + response.getErrorCode());
                            // The error code is the message so that isJwsTokenError in the parent
                            // can match it.
                            emitter.onError(new Throwable(response.getErrorCode()));
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse response) {
                            SALog.i(TAG, "getSignInWithDeviceRegObservable - onRequestSuccess");
                            try {
                                SignInWithDeviceRegResponse signInResponse = AuthResponse
                                        .parseSignInDeviceRegResponse(response.getContent());
                                emitter.onSuccess(signInResponse);
                            } catch (Exception e) {
                                SALog.e(TAG, "exception in onRequestSuccess", e);
                                // A parse exception keeps its own message, so it does not match
                                // the token-error code and never causes a refresh.
                                emitter.onError(e);
                            }
                        }
                    });
            // Inside the lambda, this is the enclosing request, the same object later passed to
            // cancelAll in doOnDispose.
            client.execute(mContextReference.get(), this, Request.Method.POST, "from_json");
        }).doOnDispose(() -> {
            SALog.i(TAG, "getSignInWithDeviceRegObservable - doOnDispose");
            // Runs only when the subscriber disposes, not after success or error.
            RequestQueue.getInstance().cancelAll(SignInWithDeviceRegRequest.this);
        });
    }
}
