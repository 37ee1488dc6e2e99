/*
 * Parses a JSON error reply whose details sit in a nested "error" object with "code" and "message"
 * keys. The outer class reads those nested values directly, and its code and description getters
 * return null while no nested object exists. Its setters create the nested object on first use, so
 * callers can fill an instance without building Error themselves.
 */
package com.samsung.android.wearable.samsungaccount.server.vo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class JwsError {
    private static final String TAG = "JwsError";

    @SerializedName("error")
    private Error mError;

    /**
     * A parsing exception is logged and yields null rather than propagating, so the caller has to
     * null-check the result.
     */
    public static JwsError fromJSON(String strJSON) {
        try {
            Gson gson = new Gson();
            JwsError jwsError = gson.fromJson(strJSON, JwsError.class);
            return jwsError;
        } catch (Exception e) {
            SALog.e(TAG, "fromJSON:", e);
        }

        return null;
    }

    public Error getError() {
        return mError;
    }

    public void setError(Error jwsError) {
        mError = jwsError;
    }

    public String getErrorCode() {
        return mError == null ? null : mError.mErrorCode;
    }

    public String getErrorDescription() {
        return mError == null ? null : mError.mErrorDescription;
    }

    public void setErrorCode(String errorCode) {
        if (mError == null) {
            mError = new Error();
        }
        mError.mErrorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        if (mError == null) {
            mError = new Error();
        }
        mError.mErrorDescription = errorDescription;
    }

    /**
     * The fields are package-private so the outer class can read and write them. The private
     * constructor means instances come only from the outer setters or from Gson's reflection.
     */
    public static class Error {
        @SerializedName("code")
        String mErrorCode;

        @SerializedName("message")
        String mErrorDescription;

        private Error() {
            // do nothing.
        }
    }
}
