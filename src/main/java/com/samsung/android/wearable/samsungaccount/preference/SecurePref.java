/*
 * Encrypts string values with AESCrypto before they reach the default preferences and decrypts
 * them on read. Only getString and setString are overridden, so the other typed accessors stay
 * plain.
 */
package com.samsung.android.wearable.samsungaccount.preference;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.crypto.AESCrypto;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class SecurePref extends SharedPref {
    private static final String TAG = "SecurePreference";

    @Override
    public String getString(Context context, String key, String defValue) {
        String value = super.getString(context, key, defValue);
        String decryptText = defValue;
        // Empty stored text skips decryption and yields defValue; a decrypt failure is logged and
        // also yields defValue.
        if (!TextUtils.isEmpty(value)) {
            try {
                decryptText = AESCrypto.getInstance().decrypt(value);
            } catch (Exception e) {
                SALog.e(TAG, "cannot get " + key + ": ", e);
            }
        }
        return decryptText;
    }

    @Override
    public void setString(Context context, String key, String value) {
        String encText = "";
        if (!TextUtils.isEmpty(value)) {
            try {
                encText = AESCrypto.getInstance().encrypt(value);
            } catch (Exception e) {
                SALog.e(TAG, "cannot set " + key + ": ", e);
            }
        }
        // Null, empty or unencryptable input is stored as an empty string, which a later getString
        // turns into defValue.
        super.setString(context, key, encText);
    }
}
