/*
 * Answers a calling package's request for stored account details, optionally refreshing them from
 * the server first. baseObservable picks the path from the "check_server" extra. When it is true,
 * a UserInfoRequest with token refresh runs, and only a true result leads on to
 * getDataFromDatabse; otherwise the local database is read straight away. getDataFromDatabse packs
 * the stored values into a Bundle and hands it to the callback registered for this request's
 * registration code.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.request;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackInfo;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackRunningType;
import com.samsung.android.wearable.samsungaccount.server.request.UserInfoRequest;
import com.samsung.android.wearable.samsungaccount.util.DeviceInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Completable;

public class AuthInfoRequest extends AbstractRequest {
    private static final String TAG = "AuthInfoRequest";

    public AuthInfoRequest(Context context,
                           int requestID,
                           String clientID,
                           String packageName,
                           Bundle additionalInfo,
                           ISAInterfaceCallback callback) {
        super(context, requestID, clientID, packageName, additionalInfo, callback, CallbackRunningType.AUTH_INFO);
    }

    /**
     * Reads the account info from the local database and sends it to the registered callback.
     */
    private Completable getDataFromDatabse() {
        return Completable.create(emitter -> {
            // Any exception while reading or delivering ends in onError with a bare Throwable
            // carrying no code or message. This includes a missing CallbackInfo for the
            // registration code, which throws at the getCallback() call.
            try {
                final Bundle bundle = new Bundle();
                bundle.putString("account_id", UserDbManager.getLoginId(getContext()));
                bundle.putString("guid", UserDbManager.getUserId(getContext()));
                bundle.putString("device_physical_address", DeviceInfoUtil.getInstance().getDevicePhysicalAddressText(getContext()));
                bundle.putString("country_code", UserDbManager.getCountryCode(getContext()));
                bundle.putString("mcc", UserDbManager.getMcc(getContext()));
                // The stored flags record what still needs checking, so they are inverted: a
                // pending email validation (true) is reported as is_email_verified false, and the
                // same holds for the name check.
                bundle.putBoolean("is_email_verified", !UserDbManager.getRequireEmailValidation(getContext()));
                bundle.putBoolean("is_name_verified", !UserDbManager.getRequireNameCheck(getContext()));
                bundle.putBoolean("is_data_state_ok", UserDbManager.getDataState(getContext()));
                bundle.putString("family_name", UserDbManager.getFamilyName(getContext()));
                bundle.putString("given_name", UserDbManager.getGivenName(getContext()));
                bundle.putString("birth_date", UserDbManager.getBirthDate(getContext()));

                CallbackInfo callbackInfo = CallbackManager.getInstance().getCallbackInfo(getRegistrationCode());
                // The callback is removed before onReceiveResponse is called, so it is
                // unregistered even when that call throws.
                CallbackManager.getInstance().removeCallback(getPackageName());
                callbackInfo.getCallback().onReceiveResponse(getRequestID(), true, bundle);
                SALog.i(TAG, "AuthInfoRequest, onReceiveResponse, done");
            } catch(Exception e) {
                SALog.e(TAG, "exception in sendSuccess", e);
                emitter.onError(new Throwable());
                return;
            }
            emitter.onComplete();
        });
    }

    @Override
    public Completable baseObservable() {
        SALog.i(TAG, "AuthInfoRequest - baseObservable");
        final Bundle bundle = getBundle();
        // A null bundle and a missing key both default to the local-database path.
        if (bundle != null
                && bundle.getBoolean("check_server", false)) {
            SALog.i(TAG, "AuthInfoRequest - UserInfoRequest start");
            // A. Refresh user info from the server first
            return new UserInfoRequest(getContext()).getObservableWithTokenRefresh()
                                                    .flatMapCompletable(isUserInfoRequestSuccess -> {
                                                        if (isUserInfoRequestSuccess) {
                                                            return getDataFromDatabse();
                                                        }
                                                        SALog.e(TAG, "exception in UserInfoRequest");
                                                        // A false result from the server refresh becomes an
                                                        // error with no message, and the local data is not
                                                        // sent.
                                                        return Completable.error(new Throwable());
                                                    });
        }

        // B. Return data from local db if server checking is not needed
        SALog.i(TAG, "AuthInfoRequest - Return from Local DB");
        return getDataFromDatabse();
    }
}
