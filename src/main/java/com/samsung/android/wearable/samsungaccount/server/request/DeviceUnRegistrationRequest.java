/*
 * Removes a user's device registration on the server and reports the outcome through an RxJava
 * Single. baseObservable, the SaAccessTokenSingleRequest override, passes its access token
 * straight to deviceUnRegistrationObservable, which checks the ids and then sends a DELETE
 * request. The stream emits true on any server success and errors otherwise, so it never emits
 * false. Disposal cancels the requests tagged with this instance.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.server.common.request.ProfileRequest;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient.ResponseListener;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Single;

public class DeviceUnRegistrationRequest extends SaAccessTokenSingleRequest<Boolean> {
    private static final String TAG = "DeviceUnRegistrationRequest";

    private final String mDeviceId;
    private final String mUserId;

    public DeviceUnRegistrationRequest(Context context, @NonNull String userId, @NonNull String deviceId) {
        super(context);
        mUserId = userId;
        mDeviceId = deviceId;
    }

    private Single<Boolean> deviceUnRegistrationObservable(String accessToken) {

        return Single.<Boolean>create(emitter -> {
            // Checked at subscription time: an empty user id or device id errors the stream with
            // no message, and no request is sent.
            if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mUserId)) {
                SALog.i(TAG, "deviceUnRegistrationObservable - userId or deviceId is empty");
                emitter.onError(new Throwable());
            } else {
                ProfileRequest.prepareDeviceUnRegistration(mContextReference.get(),
                        accessToken, mUserId, mDeviceId,
                        new ResponseListener() {
                            @Override
                            public void onRequestFail(FailResponse response) {
                                SALog.i(TAG, "deviceUnRegistrationObservable - onRequestFail");
                                // Only the server's error code is kept, as the throwable message.
                                emitter.onError(new Throwable(response.getErrorCode()));
                            }

                            @Override
                            public void onRequestSuccess(SuccessResponse response) {
                                SALog.i(TAG, "deviceUnRegistrationObservable - onComplete");
                                // The response body is not read, so any successful reply counts as
                                // unregistered.
                                emitter.onSuccess(true);
                            }
                        })
                        .execute(mContextReference.get(), this,
                                Request.Method.DELETE,
                                "from_xml");
            }
        }).doOnDispose(() -> {
            SALog.i(TAG, "deviceUnRegistrationObservable - doOnDispose");
            RequestQueue.getInstance().cancelAll(DeviceUnRegistrationRequest.this);
        });
    }

    @Override
    public Single<Boolean> baseObservable(String accessToken) {
        return deviceUnRegistrationObservable(accessToken);
    }
}
