/*
 * Holds one client's access and refresh tokens, their lifetimes, the access token's issue time and
 * the scope, and converts the record to and from a single "|"-separated string for storage.
 * getDbValue writes the seven fields in a fixed order, and the String constructor reads them back
 * by position, so the two must change together. getDbKey and getDbKeyFromValues build the same key
 * from a client id and a scope.
 */
package com.samsung.android.wearable.samsungaccount.database.manager.model;

import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.ArrayList;

public class TokenInfo {

    private static final String TAG = "TokenInfo";

    /**
     * Matched literally through indexOf, not as a regular expression.
     */
    private static final String STR_TOKEN = "|";

    private String mClientId = null;

    private String mScope = null;

    private String mAccessToken = null;

    private long mAccessTokenExpiresIn = 0;

    private String mRefreshToken = null;

    private long mRefreshTokenExpiresIn = 0;

    private long mAccessTokenIssuedTimeMills = 0;
    
    public TokenInfo(String clientId, String accessToken, long accessTokenExpiresIn, String refreshToken,
            long refreshTokenExpiresIn, long accessTokenIssuedTimeMills, String scope) {
        mClientId = clientId;
        mAccessToken = accessToken;
        mAccessTokenExpiresIn = accessTokenExpiresIn;
        mRefreshToken = refreshToken;
        mRefreshTokenExpiresIn = refreshTokenExpiresIn;
        mAccessTokenIssuedTimeMills = accessTokenIssuedTimeMills;
        mScope = scope;
    }

    /**
     * Example: "abc|t1|3600|null|0|1000|null" gives client "abc", access token "t1", expiry 3600,
     * refresh token null, refresh expiry 0, issue time 1000 and scope null.
     */
    public TokenInfo(String dbValue) {
        // split the stored value at each separator
        ArrayList<String> tokens = new ArrayList<>();

        int indexOfToken = dbValue.indexOf(STR_TOKEN);

        String substring = dbValue;
        // Each pass cuts off the text before the next separator, and the remainder is added after
        // the loop, so "a||b" yields "a", "" and "b".
        while (indexOfToken >= 0) {
            tokens.add(substring.substring(0, indexOfToken));
            substring = substring.substring(indexOfToken + 1);
            indexOfToken = substring.indexOf(STR_TOKEN);
        }
        tokens.add(substring);

        // tokens always has at least one element, so mClientId is always set. With fewer than
        // seven pieces or a number that won't parse, the fields after the failure keep their
        // defaults and the error is only logged.
        try {
            mClientId = tokens.get(0);
            mAccessToken = tokens.get(1);
            mAccessTokenExpiresIn = Long.parseLong(tokens.get(2));
            mRefreshToken = tokens.get(3);
            mRefreshTokenExpiresIn = Long.parseLong(tokens.get(4));
            mAccessTokenIssuedTimeMills = Long.parseLong(tokens.get(5));
            mScope = tokens.get(6);
            
            // getDbValue writes a null token or scope as the text "null", so each is turned back
            // into null here.
            if ("null".equals(mAccessToken)) {
            	mAccessToken = null;
            }
            if ("null".equals(mRefreshToken)) {
                mRefreshToken = null;
            }
            if ("null".equals(mScope)) {
                mScope = null;
            }
        } catch (Exception e) {
            SALog.e(TAG, "exception in parseString", e);
        }

        SALog.d(TAG, "Token Info : " + mClientId);
    }

    /**
     * Client "abc" with scope "s" gives "abc|s"; a null or empty scope gives just "abc", the same
     * as getDbKey.
     */
    public static String getDbKeyFromValues(String clientid, String scope) {
        if (!TextUtils.isEmpty(scope)) {
            return clientid + STR_TOKEN + scope;
        } else {
            return clientid;
        }
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getAccessTokenExpiresIn() {
        return mAccessTokenExpiresIn;
    }

    public long getAccessTokenIssuedTimeMills() {
        return mAccessTokenIssuedTimeMills;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getDbKey() {
        if (TextUtils.isEmpty(mScope)) {
            return mClientId;
        } else {
            return mClientId + STR_TOKEN + mScope;
        }
    }

    /**
     * An instance without a client id yields an empty string.
     */
    public String getDbValue() {
        StringBuffer sb = new StringBuffer();
        if (mClientId != null) {
            sb.append(mClientId);
            sb.append(STR_TOKEN);
            sb.append(mAccessToken);
            sb.append(STR_TOKEN);
            sb.append(mAccessTokenExpiresIn);
            sb.append(STR_TOKEN);
            sb.append(mRefreshToken);
            sb.append(STR_TOKEN);
            sb.append(mRefreshTokenExpiresIn);
            sb.append(STR_TOKEN);
            sb.append(mAccessTokenIssuedTimeMills);
            sb.append(STR_TOKEN);
            sb.append(mScope);
        }
        return sb.toString();
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public long getRefreshTokenExpiresIn() {
        return mRefreshTokenExpiresIn;
    }
}
