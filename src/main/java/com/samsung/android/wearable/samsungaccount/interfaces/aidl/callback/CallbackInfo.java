/*
 * Holds one client's registered callback with its client id and package name, plus a mutable tag
 * for which kind of request that callback is currently serving.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback;

import com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class CallbackInfo {
    private static final String TAG = " CallbackInfo";

    private final String mClientId;
    private final String mPackageName;
    private final ISAInterfaceCallback mCallback;
    /**
     * The only mutable field; the constructor overwrites this NONE default straight away, and the
     * setter logs each change before storing it.
     */
    private CallbackRunningType mRunningRequestType = CallbackRunningType.NONE;

    public CallbackInfo(String clientId, String packageName,
        ISAInterfaceCallback callback,
        CallbackRunningType runningRequestType) {
        mClientId = clientId;
        mPackageName = packageName;
        mCallback = callback;
        mRunningRequestType = runningRequestType;
    }

    public ISAInterfaceCallback getCallback() {
        return mCallback;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public CallbackRunningType getRunningRequestType() {
        return mRunningRequestType;
    }

    public void setRunningRequestType(CallbackRunningType runningRequestType) {
        SALog.i(TAG, "setCurrentRequestType :" + runningRequestType);
        mRunningRequestType = runningRequestType;
    }
}
