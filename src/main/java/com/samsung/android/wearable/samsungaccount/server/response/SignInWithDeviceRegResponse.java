/*
 * Holds the fields returned by a sign-in that also registers the device, filled one setter at a
 * time and checked afterwards by isDataValid. The access token and its expiry are carried along,
 * but validity depends only on the login id, user id and auth token.
 */
package com.samsung.android.wearable.samsungaccount.server.response;

import android.text.TextUtils;

public class SignInWithDeviceRegResponse {
    private String mAccessToken;
    /**
     * Boxed Long, so it is null until set; unboxing it into a long before setAccessTokenExpiresIn
     * has been called throws NullPointerException.
     */
    private Long mAccessTokenExpiresIn;
    private String mUserId;
    private String mLoginId;
    private String mAuthToken;

    public String getAccessToken() {
        return mAccessToken;
    }

    public Long getAccessTokenExpiresIn() {
        return mAccessTokenExpiresIn;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so this is true only when all three
     * identity fields hold at least one character; a missing access token or expiry does not make
     * the data invalid.
     */
    public boolean isDataValid() {
        return !TextUtils.isEmpty(mLoginId) &&
                !TextUtils.isEmpty(mUserId) &&
                !TextUtils.isEmpty(mAuthToken);
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    public void setAccessTokenExpiresIn(Long expiresIn) {
        this.mAccessTokenExpiresIn = expiresIn;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setLoginId(String loginId) {
        this.mLoginId = loginId;
    }

    public void setAuthToken(String authToken) {
        this.mAuthToken = authToken;
    }
}
