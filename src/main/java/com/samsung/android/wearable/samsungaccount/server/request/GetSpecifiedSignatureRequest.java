/*
 * Fetches the signature info list for one client id and package name, using a JWS token, and
 * returns it as a string. It extends JwsTokenSingleRequest and supplies baseObservable, the
 * per-token request the superclass works with. run subscribes to the inherited
 * getObservableWithTokenRefresh and blocks for the result. Failures go through handleFailResponse,
 * which records a 204 in SignatureCache and maps 400, 401 and 403 to one error code before
 * erroring.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.server.common.request.AuthRequest;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.RestrictionStringRemovalUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;
import com.samsung.android.wearable.samsungaccount.util.signature.SignatureCache;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

public class GetSpecifiedSignatureRequest extends JwsTokenSingleRequest<String> {
    private static final String TAG = "GetSpecifiedSignatureRequest";

    private final String mClientId;
    private final String mPackageName;

    public GetSpecifiedSignatureRequest(Context context, String clientId, String packageName) {
        super(context);

        mClientId = clientId;
        mPackageName = packageName;
    }

    /**
     * Only the displayable forms of the client id and package name are logged; the raw values go
     * into the request. A null client from prepareSpecifiedSignatureInfoList ends in an error
     * without a network call. The success body is emitted unparsed. Since these are lambdas, this
     * is the outer instance, so it serves both as the request tag and as the tag cancelled on
     * dispose.
     */
    private Single<String> getSpecifiedSignatureObservable(final String jwsToken) {
        String client_id = RestrictionStringRemovalUtil.getInstance().getDisplayableString(mClientId);
        String package_name = "[" + RestrictionStringRemovalUtil.getInstance().getAvailableString(mPackageName) + "]";
        SALog.i(TAG, "getSpecifiedSignatureObservable : " + client_id + package_name);
        return Single.<String>create(emitter -> {
                    RequestClient client = AuthRequest.prepareSpecifiedSignatureInfoList(mContextReference.get(), jwsToken, mClientId, mPackageName,
                            new RequestClient.ResponseListener() {
                                @Override
                                public void onRequestFail(FailResponse response) {
                                    handleFailResponse(emitter, response);
                                }

                                @Override
                                public void onRequestSuccess(SuccessResponse response) {
                                    SALog.i(TAG, "getSpecifiedSignatureObservable - onRequestSuccess");
                                    emitter.onSuccess(response.getContent());
                                }
                            });

                    if (client != null) {
                        client.execute(mContextReference.get(), this, Request.Method.GET, "from_jws");
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
        ).doOnDispose(() -> {
            SALog.i(TAG, "getSpecifiedSignatureObservable - doOnDispose");
            RequestQueue.getInstance().cancelAll(this);
        });
    }

    /**
     * Always ends in an error. A 204 No Content is recorded through
     * SignatureCache.addSignatureInfoList, and the server's error code is kept. A 400, 401 or 403
     * replaces the code with ACF_0403; for example, a 401 carrying code X reaches the subscriber
     * as ACF_0403. Every other status keeps the server's code unchanged.
     */
    final void handleFailResponse(SingleEmitter<String> emitter, FailResponse response) {
        int statusCode = response.getStatusCode();
        String errorCode = response.getErrorCode();
        SALog.i(TAG, "getSpecifiedSignatureObservable - onRequestFail : " + statusCode + " / " + errorCode);

        switch (statusCode) {
            case HttpURLConnection.HTTP_NO_CONTENT:
                SignatureCache.addSignatureInfoList(mClientId, mPackageName);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
            case HttpURLConnection.HTTP_BAD_REQUEST:
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                errorCode = "ACF_0403";
                break;
            default:
                break;
        }

        emitter.onError(new Throwable(errorCode));
    }

    /**
     * Blocks for up to 300000 ms (five minutes) while the work runs on an io thread. Any error,
     * timeout or exception is logged and yields the empty string, so callers cannot tell a failure
     * from an empty body.
     */
    public static String run(Context context, String clientId, String packageName) {
        String signatureList = "";
        try {
            signatureList = new GetSpecifiedSignatureRequest(context, clientId, packageName)
                                            .getObservableWithTokenRefresh()
                                            .subscribeOn(Schedulers.io())
                                            .timeout(300000L, TimeUnit.MILLISECONDS)
                                            .blockingGet();
        } catch (Exception e) {
            SALog.e(TAG, "Exception occurred in run : " + e.getMessage());
        }

        SALog.d(TAG, "signatureList : "  + signatureList);
        return signatureList;
    }

    /**
     * Superclass hook: returns the signature request built for the given token.
     */
    @Override
    public Single<String> baseObservable(String token) {
        return getSpecifiedSignatureObservable(token);
    }
}
