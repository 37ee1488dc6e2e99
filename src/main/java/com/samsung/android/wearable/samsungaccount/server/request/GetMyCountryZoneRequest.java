/*
 * Fetches the device's country zone from the profile server as an RxJava Completable and saves the
 * MCC it returns to preferences. getMyCountryZoneObservable sends the GET request on subscription
 * and hands a successful body to handleSuccess, which parses the MCC from XML and then completes
 * or errors. Disposing cancels the request by the same tag it was sent with.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.server.common.request.ProfileRequest;
import com.samsung.android.wearable.samsungaccount.server.common.response.ProfileResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryCodeUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import java.lang.ref.WeakReference;

public class GetMyCountryZoneRequest {
    private static final String TAG = "GetMyCountryZoneRequest";

    private final WeakReference<Context> mContextRef;

    public GetMyCountryZoneRequest(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    /**
     * Completes only when a non-empty MCC was parsed and saved. An empty result errors with a
     * messageless Throwable. Any exception from parsing or saving is passed to the subscriber as
     * the error instead of propagating out of the listener.
     */
    final void handleSuccess(String content, CompletableEmitter emitter) {
        Context context = mContextRef.get();

        try {
            String mcc = ProfileResponse.parseMccFromMyCountryZoneXML(content);
            SALog.i(TAG, "mcc from server: " + mcc);

            if (TextUtils.isEmpty(mcc)) {
                emitter.onError(new Throwable());
            } else {
                CountryCodeUtil.saveMccToPreference(context, mcc);
                emitter.onComplete();
            }
        } catch (Exception e) {
            SALog.e(TAG, e.getMessage());
            emitter.onError(e);
        }
    }

    public Completable getMyCountryZoneObservable() {
        SALog.i(TAG, "getMyCountryZoneObservable");
        return Completable.create(emitter -> {
                    RequestClient client = ProfileRequest.prepareGetMyCountryZone(mContextRef.get(), new RequestClient.ResponseListener() {
                        @Override
                        public void onRequestFail(FailResponse response) {
                            SALog.e(TAG, "onRequestFail: " + response.getErrorCode());
                            emitter.onError(new Throwable(response.getErrorCode()));
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse response) {
                            SALog.i(TAG, "onRequestSuccess");
                            handleSuccess(response.getContent(), emitter);
                        }
                    });

                    // Inside a lambda, this is the GetMyCountryZoneRequest instance, not the
                    // anonymous listener. The tag therefore matches the cancelAll(this) call in
                    // the dispose handler below.
                    client.execute(mContextRef.get(), this, Request.Method.GET, "none");
                }
        ).doOnDispose(() -> {
            SALog.i(TAG, "getMyCountryZoneObservable - doOnDispose");
            RequestQueue.getInstance().cancelAll(this);
        });
    }
}
