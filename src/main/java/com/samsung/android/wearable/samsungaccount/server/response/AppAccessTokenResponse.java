/*
 * Holds the outcome of an app access-token request: token data written in one call by
 * setAuthenticationResultInfo, an error code and message written by setErrorResult, and an
 * optional PreProcessResult attached separately. Nothing ties these together, so an instance may
 * carry tokens, an error, both or neither. A fresh instance reports empty error strings, null
 * tokens and zero for every time value. Each token and error getter writes an info log line under
 * TAG on every read.
 */
package com.samsung.android.wearable.samsungaccount.server.response;

import com.samsung.android.wearable.samsungaccount.server.response.vo.PreProcessResult;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class AppAccessTokenResponse {
    private static final String TAG = "AppAccessTokenResponse";
    /**
     * Error fields start as empty strings rather than null, so getErrorCode returns "" until
     * setErrorResult is called.
     */
    private String mErrorCode = "";
    private String mErrorMessage = "";
    /**
     * Tokens start null and their numeric companions start at 0; they stay that way unless
     * setAuthenticationResultInfo runs.
     */
    private String mAccessToken = null;
    private long mAccessTokenExpiresIn = 0;
    private String mRefreshToken = null;
    private long mRefreshTokenExpiresIn = 0;
    private long mAccessTokenIssuedTime = 0;

    /**
     * Stays null unless setPreProcessResult is called, so callers of getPreProcessResult must
     * handle null.
     */
    private PreProcessResult mPreProcessResult = null;

    public String getAccessToken() {
        SALog.i(TAG, "getAccessToken");

        return mAccessToken;
    }

    public long getAccessTokenExpiresIn() {
        SALog.i(TAG, "getAccessTokenExpiresIn");

        return mAccessTokenExpiresIn;
    }

    public long getAccessTokenIssuedTime() {
        SALog.i(TAG, "getAccessTokenIssuedTime");

        return mAccessTokenIssuedTime;
    }

    public String getErrorCode() {
        SALog.i(TAG, "getErrorCode");

        return mErrorCode;
    }

    public String getErrorMessage() {
        SALog.i(TAG, "getErrorMessage");

        return mErrorMessage;
    }

    public String getRefreshToken() {
        SALog.i(TAG, "getRefreshToken");

        return mRefreshToken;
    }

    public long getRefreshTokenExpiresIn() {
        SALog.i(TAG, "getRefreshTokenExpiresIn");

        return mRefreshTokenExpiresIn;
    }

    /**
     * Unlike the other getters, this one does not log.
     */
    public PreProcessResult getPreProcessResult() {
        return mPreProcessResult;
    }

    /**
     * Overwrites all five token fields together, so a partial update must pass the current values
     * for the fields it means to keep; the issued time and both expiry values are stored exactly
     * as given, with no unit conversion.
     */
    public void setAuthenticationResultInfo(String accessToken, long accessTokenExpiresIn, String refreshToken, long refreshTokenExpiresIn, long issuedTime) {
        this.mAccessToken = accessToken;
        this.mAccessTokenExpiresIn = accessTokenExpiresIn;
        this.mRefreshToken = refreshToken;
        this.mRefreshTokenExpiresIn = refreshTokenExpiresIn;
        this.mAccessTokenIssuedTime = issuedTime;
    }

    /**
     * Replaces both error fields; passing null makes the getters return null instead of the
     * empty-string default.
     */
    public void setErrorResult(String errorCode, String errorMessage) {
        SALog.i(TAG, "setErrorResult");

        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
    }

    public void setPreProcessResult(PreProcessResult preProcessResult) {
        this.mPreProcessResult = preProcessResult;
    }
}
