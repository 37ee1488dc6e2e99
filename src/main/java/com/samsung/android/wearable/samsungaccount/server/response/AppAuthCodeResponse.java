/*
 * Carries the result of an app auth-code request: an auth code and an ID token, each set on its
 * own, or an error code and message set as a pair. Error fields default to empty strings while the
 * code and token default to null.
 */
package com.samsung.android.wearable.samsungaccount.server.response;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class AppAuthCodeResponse {
    private static final String TAG = "AppAuthCodeResponse";
    private String mErrorCode = "";
    private String mErrorMessage = "";
    private String mAuthCode;
    private String mIdToken;

    public String getAuthCode() {
        return mAuthCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public void setAuthCode(String authCode) {
        this.mAuthCode = authCode;
    }

    /**
     * The only method here that logs; neither of the error values is written to the log.
     */
    public void setErrorResult(String errorCode, String errorMessage) {
        SALog.i(TAG, "setErrorResult");
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
    }

    public void setIdToken(String idToken) {
        this.mIdToken = idToken;
    }
}
