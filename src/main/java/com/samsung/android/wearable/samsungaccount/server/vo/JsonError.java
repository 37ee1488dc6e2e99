/*
 * Holds an error reply parsed from JSON by Gson, mapping the "error", "error_code" and
 * "error_description" keys to three string fields. The static factory builds an instance from
 * text, and the getters and setters only read or replace those fields.
 */
package com.samsung.android.wearable.samsungaccount.server.vo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class JsonError {
    private static final String TAG = "JsonError";

    @SerializedName("error")
    private String mError;
    @SerializedName("error_code")
    private String mErrorCode;
    @SerializedName("error_description")
    private String mErrorDescription;

    /**
     * Any exception thrown while parsing is logged and turned into a null result instead of being
     * rethrown, so callers must check for null before reading fields.
     */
    public static JsonError fromJSON(String strJSON) {
        try {
            Gson gson = new Gson();
            JsonError jsonError = gson.fromJson(strJSON, JsonError.class);
            return jsonError;
        } catch (Exception e) {
            SALog.e(TAG, "fromJSON:", e);
        }

        return null;
    }

    public String getError() {
        return mError;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    public void setError(String error) {
        mError = error;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        mErrorDescription = errorDescription;
    }
}
