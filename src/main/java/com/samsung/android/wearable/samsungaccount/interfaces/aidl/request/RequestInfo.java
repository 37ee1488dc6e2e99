/*
 * Holds the identifiers of one incoming request and its optional extras Bundle, set once in the
 * constructor. Its readers tolerate a null bundle and fall back to false, null or an empty Bundle.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.request;

import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

/**
 * Metadata of an incoming request.
 */
public class RequestInfo {
    private static final String TAG = "RequestInfo";
    private final String mClientID;
    private final String mPackageName;
    private final String mRegistrationCode;
    private final int mRequestID;
    private final Bundle mAdditionalBundle;

    public RequestInfo(int requestID, String clientID,
                       String packageName,
                       String registrationCode,
                       Bundle additionalBundle) {
        mRequestID = requestID;
        mClientID = clientID;

        mPackageName = packageName;
        mRegistrationCode = registrationCode;

        mAdditionalBundle = additionalBundle;
    }

    public boolean getBooleanFromBundle(String key) {
        SALog.i(TAG, "getBooleanFromBundleKey : " + key);

        // A null bundle and a missing key both yield false, since Bundle.getBoolean defaults to
        // false.
        if (mAdditionalBundle != null) {
            return mAdditionalBundle.getBoolean(key);
        }

        return false;
    }

    public Bundle getBundle() {
        // A null bundle is replaced by a fresh empty Bundle on each call; it is not stored, so
        // values put into it are lost.
        return mAdditionalBundle == null ? new Bundle() : mAdditionalBundle;
    }

    public String getClientID() {
        return mClientID;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getRegistrationCode() {
        return mRegistrationCode;
    }

    public int getRequestID() {
        return mRequestID;
    }

    public String[] getStringArrFromBundle(String key) {
        SALog.i(TAG, "getStringArrFromBundleKey : " + key);

        // Returns null when there is no bundle, and also when the key is absent or holds a value
        // of another type.
        if (mAdditionalBundle != null) {
            return mAdditionalBundle.getStringArray(key);
        }

        return null;
    }

    public String getStringFromBundle(String key) {
        SALog.i(TAG, "getStringFromBundleKey : " + key);

        // As with the other readers, null means either no bundle or no string under the key.
        if (mAdditionalBundle != null) {
            return mAdditionalBundle.getString(key);
        }

        return null;
    }
}
