/*
 * Stores access tokens in the auth provider's token table, one row per clientId and loginId pair.
 * TokenInfo builds the row key and converts between the object and its stored string. Lookups
 * return null when the row is missing or its value reads back empty, and saving overwrites any
 * existing token for the same key.
 */
package com.samsung.android.wearable.samsungaccount.database.manager;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.manager.model.TokenInfo;
import com.samsung.android.wearable.samsungaccount.database.provider.auth.AuthDbProvider;

/**
 * Class to handle Access Token in the DB
 */
public class TokenDbManager extends AbstractAuthDbManager {
    private static final String TAG = "TokenDbManager";

    public static TokenInfo getAccessToken(Context context, String clientId, String loginId) {
        String dbKey = TokenInfo.getDbKeyFromValues(clientId, loginId);
        String dbValue = getDataItems(context, AuthDbProvider.TOKEN_CONTENT_URI, dbKey);
        return TextUtils.isEmpty(dbValue) ? null : new TokenInfo(dbValue);
    }

    public static void saveAccessToken(Context context, TokenInfo tokenInfo) {
        setData(context, AuthDbProvider.TOKEN_CONTENT_URI, tokenInfo.getDbKey(), tokenInfo.getDbValue());
    }

    public static void removeAccessToken(Context context, String clientId, String loginId) {
        String dbKey = TokenInfo.getDbKeyFromValues(clientId, loginId);
        removeItem(context, AuthDbProvider.TOKEN_CONTENT_URI, "removeAccessToken", dbKey);
    }

    /**
     * Overload that clears the whole token table.
     */
    public static void removeAll(Context context) {
        removeAll(context, "TokenDB", AuthDbProvider.TOKEN_CONTENT_URI);
    }
}
