/*
 * Downloads the signature info list from the account server and records each attempt in app
 * preferences. run blocks on getSignatureObservable on an io thread with a five-minute timeout and
 * returns the failure, or null on success. run stamps the request time and resets the request and
 * save flags to false before sending. On failure the listener removes the time stamp; on success
 * it sets the request flag true and passes the body to SignatureCache.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.server.common.request.AccountRequest;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;
import com.samsung.android.wearable.samsungaccount.util.signature.SignatureCache;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class GetSignatureRequest {
    private static final String TAG = "GetSignatureRequest";
    final WeakReference<Context> mContextReference;

    public GetSignatureRequest(Context context) {
        mContextReference = new WeakReference<>(context);
    }

    /**
     * Blocks the calling thread until the request ends. Completable.blockingGet returns the
     * terminal error instead of throwing it, including the TimeoutException after 300000 ms (five
     * minutes), so result is null only when the request completed. The catch covers anything
     * thrown while subscribing or waiting.
     */
    public static Throwable run(Context context) {
        Throwable result = null;
        AppPref appPref = new AppPref();
        appPref.setLong(context, "key_last_server_app_list_request_time", System.currentTimeMillis());
        // Both flags are reset before sending, so a true left by an earlier run cannot be read
        // while this request is pending or after it fails.
        appPref.setBoolean(context, "key_last_server_app_list_request_result", false);
        appPref.setBoolean(context, "key_last_server_app_list_save_result", false);

        try {
            result = new GetSignatureRequest(context).getSignatureObservable()
                    .subscribeOn(Schedulers.io())
                    .timeout(300000L, TimeUnit.MILLISECONDS)
                    .blockingGet();
        } catch (Exception e) {
            result = e;
            SALog.e(TAG, "Exception occurred in run");
        }

        if (result != null) {
            SALog.e(TAG, "Request - " + result);
        } else {
            SALog.i(TAG, "Request - Completed");
        }

        return result;
    }

    public Completable getSignatureObservable() {
        SALog.i(TAG, "getSignatureObservable");
        return Completable.create(emitter -> {
                    RequestClient client = AccountRequest.prepareGetSignatureInfoList(mContextReference.get(), new RequestClient.ResponseListener() {
                        @Override
                        public void onRequestFail(FailResponse response) {
                            SALog.i(TAG, "getSignatureObservable - onRequestFail");
                            AppPref appPref = new AppPref();
                            // Only the time stamp is removed on failure; the two result flags stay
                            // false as run set them.
                            appPref.removeKey(mContextReference.get(), "key_last_server_app_list_request_time");
                            emitter.onError(new Throwable(response.getErrorCode()));
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse response) {
                            SALog.i(TAG, "getSignatureObservable - onRequestSuccess");
                            AppPref appPref = new AppPref();
                            appPref.setBoolean(mContextReference.get(), "key_last_server_app_list_request_result", true);
                            // The request flag above is set true whatever SignatureCache decides
                            // about the body's validity.
                            SignatureCache.saveSignatureCacheFileIfValid(mContextReference.get(), response.getContent());

                            emitter.onComplete();
                        }
                    });

                    // As in the dispose handler, this here is the GetSignatureRequest instance, so
                    // the tag and cancelAll(this) refer to the same object.
                    client.execute(mContextReference.get(), this, Request.Method.GET, "none");
                }
        ).doOnDispose(() -> {
            SALog.i(TAG, "getSignatureObservable - doOnDispose");
            RequestQueue.getInstance().cancelAll(this);
        });
    }
}
