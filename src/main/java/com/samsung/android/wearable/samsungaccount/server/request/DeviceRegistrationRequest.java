/*
 * Registers the device for a user on the server and reports through an RxJava Single whether a
 * registration id came back. The class overrides baseObservable from SaAccessTokenSingleRequest;
 * that method takes an access token, checks that a user auth token is stored, and then runs
 * requestDeviceRegistration. A non-empty reply is saved in app preferences and the stream emits
 * true, while an empty reply emits false and failures emit errors. Requests are tagged with this
 * instance, so disposal cancels only its own work.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.server.common.request.ProfileRequest;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient.ResponseListener;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Single;

public class DeviceRegistrationRequest extends SaAccessTokenSingleRequest<Boolean> {
    private static final String TAG = "DeviceRegistrationRequest";

    private final String mUserId;

    public DeviceRegistrationRequest(Context context, @NonNull String userId) {
        super(context);
        mUserId = userId;
    }

    private Single<Boolean> requestDeviceRegistration(@NonNull String accessToken) {
        return Single.<Boolean>create(emitter -> {
            SALog.i(TAG, "requestDeviceRegistration");

            ProfileRequest.prepareDeviceRegistration(mContextReference.get(), accessToken, mUserId,
                    new ResponseListener() {
                        @Override
                        public void onRequestFail(FailResponse response) {
                            SALog.i(TAG, "requestDeviceRegistration - onRequestFail");
                            emitter.onError(new Throwable(response.getErrorCode()));
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse response) {
                            SALog.i(TAG, "requestDeviceRegistration - onRequestSuccess");

                            // The whole response body is treated as the registration id.
                            final String deviceRegistrationId = response.getContent();
                            SALog.d(TAG, "requestDeviceRegistration - deviceRegistrationId = "
                                    + deviceRegistrationId);
                            // An empty id is reported as false rather than as an error, and
                            // nothing is stored.
                            if (TextUtils.isEmpty(deviceRegistrationId)) {
                                emitter.onSuccess(false);
                            } else {
                                AppPref appPref = new AppPref();
                                // The id is stored before true is emitted, so it is already
                                // persisted when subscribers receive success.
                                appPref.setString(mContextReference.get(), "key_device_registration_id",
                                        deviceRegistrationId);
                                emitter.onSuccess(true);
                            }
                        }
                    })
                    .execute(mContextReference.get(), this,
                            Request.Method.POST, "from_xml");
        }).doOnDispose(() -> {
            SALog.i(TAG, "UserInfoRequest - doOnDispose");
            RequestQueue.getInstance().cancelAll(DeviceRegistrationRequest.this);
        });
    }

    @Override
    public Single<Boolean> baseObservable(@NonNull String accessToken) {

        // The stored auth token is only checked for presence and is not passed to the registration
        // request.
        String userAuthToken = UserDbManager.getAuthToken(mContextReference.get());
        if (TextUtils.isEmpty(userAuthToken)) {
            SALog.e(TAG, "DeviceRetryRegistrationObservable - userAuthToken is null");
            // Fails at once, without any network call, and with an error that carries no message.
            return Single.error(new Throwable());
        }

        SALog.i(TAG, "DeviceRetryRegistrationObservable");
        return requestDeviceRegistration(accessToken);
    }

}
