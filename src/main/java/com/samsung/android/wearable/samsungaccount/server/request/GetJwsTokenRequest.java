/*
 * Obtains a JWS token from the auth server as an RxJava Single and stores it in preferences.
 * getJwsTokenObservable picks one of two chains. When SAK is reported supported, it fetches a
 * nonce, builds a certificate pair from it and requests the token with that pair; on any error it
 * falls back to the second chain. Otherwise it goes straight to the second chain, which fetches
 * the server time and requests the token by signature. Each step wraps a RequestClient callback in
 * Single.create and sends its request with the caller's tag, so disposing the chain cancels
 * whichever request is in flight.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.server.common.jwstoken.JwsToken;
import com.samsung.android.wearable.samsungaccount.server.common.request.AuthRequest;
import com.samsung.android.wearable.samsungaccount.server.common.response.AuthResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.SakUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GetJwsTokenRequest {
    private static final String TAG = "GetJwsTokenRequest";

    /**
     * Held weakly so pending requests do not keep the caller's Context reachable; each use calls
     * get() at that moment rather than caching the Context.
     */
    private final WeakReference<Context> mContextReference;
    /**
     * Tag passed to every execute call in this class; the dispose handler in getJwsTokenObservable
     * cancels by this same value, so both must stay in step.
     */
    private final Object mTag;

    public GetJwsTokenRequest(Context context, Object tag) {
        mContextReference = new WeakReference<>(context);
        mTag = tag;
    }

    /**
     * JSON field names read from the nonce and token response bodies through getStringFromJSON.
     */
    private static final String KEY_NONCE = "nonce";
    private static final String KEY_JWS = "jws";

    /**
     * Returns the string at key in the JSON text content, or an empty string when the key is
     * absent or content cannot be parsed; the exception is logged and swallowed. For example,
     * {"nonce":"n1"} with key nonce gives n1, while text that is not JSON gives empty. Only
     * whether the value is empty is logged, never the value, and every caller treats empty as
     * failure.
     */
    final String getStringFromJSON(String key, String content) {
        String value = "";

        try {
            JSONObject jsonObject = new JSONObject(content);
            value = jsonObject.optString(key);

            SALog.d(TAG, key + " : " + (TextUtils.isEmpty(value) ? "empty" : "received"));
        } catch (Exception e) {
            SALog.e(TAG, "Exception occurred in getStringFromJSON, " + e);
        }

        return value;
    }

    /**
     * Shared success path for both token requests: it reads the jws field from the body and writes
     * a non-empty token to preferences before emitting it. An empty or unparsable body becomes an
     * error with a messageless Throwable.
     */
    final void handleGetTokenSuccess(SingleEmitter<String> emitter, String content) {
        String jwsToken = getStringFromJSON(KEY_JWS, content);

        if (!TextUtils.isEmpty(jwsToken)) {
            JwsToken.getInstance().setJwsTokenInPref(mContextReference.get(), jwsToken);
            emitter.onSuccess(jwsToken);
        } else {
            emitter.onError(new Throwable());
        }
    }

    /**
     * First step of the SAK chain: POSTs the nonce request and emits the nonce field. It errors
     * with the server error code when the request fails, and with a messageless Throwable when the
     * nonce is empty. Because the client is built inside Single.create, nothing is sent until
     * subscription.
     */
    private Single<String> requestGetNonceObservable() {
        SALog.i(TAG, "requestGetNonceObservable");

        return Single.create(emitter -> {
            RequestClient client = AuthRequest.prepareGetNonce(mContextReference.get(), new RequestClient.ResponseListener() {
                @Override
                public void onRequestFail(FailResponse response) {
                    SALog.i(TAG, "requestGetNonceObservable - onRequestFail : " + response.getErrorCode());
                    emitter.onError(new Throwable(response.getErrorCode()));
                }

                @Override
                public void onRequestSuccess(SuccessResponse response) {
                    SALog.i(TAG, "requestGetNonceObservable - onRequestSuccess");
                    String nonce = getStringFromJSON(KEY_NONCE, response.getContent());
                    if (!TextUtils.isEmpty(nonce)) {
                        emitter.onSuccess(nonce);
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            });

            client.execute(mContextReference.get(), mTag, Request.Method.POST, "from_jws");
        });
    }

    /**
     * First step of the signature chain: GETs the current server time and emits it only when it is
     * greater than zero. Zero, negative values and request failures all end in an error.
     */
    private Single<Long> requestGetServerTimeObservable() {
        SALog.i(TAG, "requestGetServerTimeObservable");
        return Single.create(emitter -> {
            RequestClient client = AuthRequest.prepareGetServerTime(mContextReference.get(), new RequestClient.ResponseListener() {
                @Override
                public void onRequestFail(FailResponse response) {
                    SALog.i(TAG, "requestGetServerTimeObservable - onRequestFail : " + response.getErrorCode());
                    emitter.onError(new Throwable(response.getErrorCode()));
                }

                @Override
                public void onRequestSuccess(SuccessResponse response) {
                    SALog.i(TAG, "requestGetServerTimeObservable - onRequestSuccess");
                    long serverTime = AuthResponse.parseCurrentServerTimeFromJSON(response.getContent());
                    if (serverTime > 0) {
                        emitter.onSuccess(serverTime);
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            });

            client.execute(mContextReference.get(), mTag, Request.Method.GET, "from_jws");
        });
    }

    /**
     * The certificate pair is built from the nonce before any Single exists, so this runs as soon
     * as flatMap receives the nonce. If either half is empty, it returns an immediate error
     * without a network call, which the onErrorResumeNext in getJwsTokenObservable turns into the
     * signature fallback.
     */
    private Single<String> requestGetTokenBySAKObservable(String nonce) {
        Pair<String, String> certificateData = SakUtil.getInstance().getCertificate(nonce);
        if (TextUtils.isEmpty(certificateData.first) || TextUtils.isEmpty(certificateData.second)) {
            SALog.e(TAG, "requestGetTokenBySAKObservable - onError(Empty)");
            return Single.error(new Throwable());
        }

        SALog.i(TAG, "requestGetTokenBySAKObservable");
        return Single.create(emitter -> {
            RequestClient client = AuthRequest.prepareGetTokenBySAK(mContextReference.get(), nonce, certificateData,
                    new RequestClient.ResponseListener() {
                        @Override
                        public void onRequestFail(FailResponse response) {
                            SALog.i(TAG, "requestGetTokenBySAKObservable - onRequestFail : " + response.getErrorCode());
                            emitter.onError(new Throwable(response.getErrorCode()));
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse response) {
                            SALog.i(TAG, "requestGetTokenBySAKObservable - onRequestSuccess");
                            handleGetTokenSuccess(emitter, response.getContent());
                        }
                    });

            client.execute(mContextReference.get(), mTag, Request.Method.POST, "from_jws");
        });
    }

    /**
     * POSTs the token request built against the given server time; its success body is handled
     * exactly as on the SAK path.
     */
    private Single<String> requestGetTokenBySignatureObservable(long serverTime) {
        SALog.i(TAG, "requestGetTokenBySignatureObservable");
        return Single.create(emitter -> {
            RequestClient client = AuthRequest.prepareGetTokenBySignature(mContextReference.get(), serverTime, new RequestClient.ResponseListener() {
                @Override
                public void onRequestFail(FailResponse response) {
                    SALog.i(TAG, "requestGetTokenBySignatureObservable - onRequestFail : " + response.getErrorCode());
                    emitter.onError(new Throwable(response.getErrorCode()));
                }

                @Override
                public void onRequestSuccess(SuccessResponse response) {
                    SALog.i(TAG, "requestGetTokenBySignatureObservable - onRequestSuccess");
                    handleGetTokenSuccess(emitter, response.getContent());
                }
            });

            client.execute(mContextReference.get(), mTag, Request.Method.POST, "from_jws");
        });
    }

    /**
     * isSakSupported is read once, when this method is called rather than at subscription, because
     * Single.just takes an already computed value. On the SAK branch, any error switches to the
     * server-time chain: a failed nonce call, an empty certificate or a failed token call. An
     * error inside that fallback chain reaches the subscriber. Disposing cancels the requests
     * tagged mTag.
     */
    public Single<String> getJwsTokenObservable() {
        SALog.i(TAG, "getJwsTokenObservable");
        return Single.just(SakUtil.getInstance().isSakSupported())
                .flatMap(isSakSupported -> {
                    if (Boolean.TRUE.equals(isSakSupported)) {
                        // Falls back to the signature-based token when the SAK path fails
                        return requestGetNonceObservable()
                                .flatMap(this::requestGetTokenBySAKObservable)
                                .onErrorResumeNext(
                                        e -> {
                                            return requestGetServerTimeObservable()
                                                    .flatMap(this::requestGetTokenBySignatureObservable);
                                        }
                                );
                    } else {
                        return requestGetServerTimeObservable()
                                .flatMap(this::requestGetTokenBySignatureObservable);
                    }
                })
                .doOnDispose(() -> {
                    SALog.i(TAG, "getJwsTokenObservable - doOnDispose");
                    RequestQueue.getInstance().cancelAll(mTag);
                });
    }
}
