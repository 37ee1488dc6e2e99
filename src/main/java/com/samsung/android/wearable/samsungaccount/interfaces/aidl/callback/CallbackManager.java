package com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the callback of each client package's running request, one a package. A request finds its
 * callback again by the registration code it got when it was saved.
 */
public class CallbackManager {
    private static final String TAG = "CallbackManager";
    private static final CallbackManager INSTANCE = new CallbackManager();

    private final Map<String, String> mRegistrationCodes = new HashMap<>();
    private final Map<String, CallbackInfo> mCallbacks = new HashMap<>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether a new request may start: all its parameters are given and its package has no
     * request running.
     */
    public synchronized boolean checkCallbackCondition(Context context, String clientId, String packageName,
            ISAInterfaceCallback callback) {
        if (context == null || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(packageName) || callback == null) {
            return false;
        }
        return !isCallbackSaved(packageName);
    }

    /**
     * Saves the callback of a package's new request and returns its registration code.
     */
    public synchronized String saveCallback(String clientId, String packageName, ISAInterfaceCallback callback,
            CallbackRunningType requestType) {
        String registrationCode = UUID.randomUUID().toString();
        removeCallback(packageName);
        mRegistrationCodes.put(packageName, registrationCode);
        mCallbacks.put(registrationCode, new CallbackInfo(clientId, packageName, callback, requestType));
        SALog.i(TAG, "saveCallback : " + packageName + ", " + requestType);
        return registrationCode;
    }

    public synchronized boolean isCallbackSaved(String packageName) {
        return mRegistrationCodes.containsKey(packageName);
    }

    public synchronized void removeCallback(String packageName) {
        String registrationCode = mRegistrationCodes.remove(packageName);
        if (registrationCode != null) {
            mCallbacks.remove(registrationCode);
            SALog.i(TAG, "removeCallback : " + packageName);
        }
    }

    /**
     * The saved callback of the request, or null once it was removed or cancelled.
     */
    public synchronized CallbackInfo getCallbackInfo(String registrationCode) {
        return registrationCode == null ? null : mCallbacks.get(registrationCode);
    }
}
