/*
 * Returns three stored account settings to the calling package's registered callback: the custom
 * service collection, its time and the advertise value. baseObservable reads them from
 * UserDbManager when subscribed and packs them as strings into a Bundle. It then removes the
 * package's callback and calls onReceiveResponse with success true.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.request;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackInfo;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackRunningType;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Completable;

public class RunestoneInfoRequest extends AbstractRequest {
    private static final String TAG = "RunestoneInfoRequest";

    public RunestoneInfoRequest(Context context,
                                int requestID,
                                String clientID,
                                String packageName,
                                Bundle additionalInfo,
                                ISAInterfaceCallback callback) {
        super(context, requestID, clientID, packageName, additionalInfo, callback, CallbackRunningType.RUNESTONE_INFO);
    }

    @Override
    public Completable baseObservable() {
        SALog.i(TAG, "RunestoneInfoRequest - baseObservable");
        return Completable.create(emitter -> {
            try {
                // Values are passed through as stored; if a getter returns null, the key is still
                // put into the Bundle with a null value.
                final String customServiceCollection = UserDbManager.getCustomServiceCollection(getContext());
                final String customServiceCollectionTime = UserDbManager.getCustomServiceCollectionTime(getContext());
                final String advertise = UserDbManager.getAdvertise(getContext());

                final Bundle bundle = new Bundle();
                bundle.putString("custom_service_collection", customServiceCollection);
                bundle.putString("custom_service_collection_time", customServiceCollectionTime);
                bundle.putString("advertise", advertise);

                CallbackInfo callbackInfo = CallbackManager.getInstance().getCallbackInfo(getRegistrationCode());
                // The callback is unregistered before delivery, and a missing CallbackInfo for the
                // registration code throws inside the try.
                CallbackManager.getInstance().removeCallback(getPackageName());
                callbackInfo.getCallback().onReceiveResponse(getRequestID(), true, bundle);
                SALog.i(TAG, "RunestoneInfoRequest, onReceiveResponse, done");
            } catch(Exception e) {
                SALog.e(TAG, "exception in sendSuccess", e);
                // Every failure maps to a bare Throwable with no code or message, unlike the coded
                // errors that AuthCodeRequest emits.
                emitter.onError(new Throwable());
                return;
            }
            emitter.onComplete();
        });
    }
}
