package com.samsung.android.wearable.samsungaccount.server.common.jwstoken;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.wearable.samsungaccount.preference.AppSecurePref;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The JWS token that the account server issued to this device, kept encrypted in the app's
 * preferences. It is valid until the "exp" time (seconds) of its own payload.
 */
public class JwsToken {
    private static final String TAG = "JwsToken";
    private static final JwsToken INSTANCE = new JwsToken();

    public static JwsToken getInstance() {
        return INSTANCE;
    }

    /**
     * The stored token while it is valid; "" when there is none or it has expired.
     */
    public String getValidJwsToken(Context context) {
        String jwsToken = new AppSecurePref().getString(context, AppSecurePref.KEY_JSON_WEB_SIGNATURE_TOKEN, "");
        if (TextUtils.isEmpty(jwsToken)) {
            return "";
        }
        try {
            String[] parts = jwsToken.split("\\.");
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            long expiresAt = new JSONObject(new String(payload, StandardCharsets.UTF_8)).getLong("exp");
            if (System.currentTimeMillis() / 1000 < expiresAt) {
                return jwsToken;
            }
            SALog.i(TAG, "getValidJwsToken, expired");
        } catch (Exception e) {
            SALog.e(TAG, "getValidJwsToken, not a JWS token", e);
        }
        return "";
    }

    public void setJwsTokenInPref(Context context, String jwsToken) {
        new AppSecurePref().setString(context, AppSecurePref.KEY_JSON_WEB_SIGNATURE_TOKEN, jwsToken);
    }

    public void removeJwsTokenInPref(Context context) {
        new AppSecurePref().removeKey(context, AppSecurePref.KEY_JSON_WEB_SIGNATURE_TOKEN);
    }
}
