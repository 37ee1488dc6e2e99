/*
 * Stores byte arrays in the default preferences as Base64 text without line breaks, reading and
 * writing through SharedPref's plain string accessors.
 */
package com.samsung.android.wearable.samsungaccount.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.io.UnsupportedEncodingException;

public class Base64Pref extends SharedPref {
    private static final String TAG = "Base64Pref";


    public byte[] getBytes(Context context, String key, byte[] defValue) {
        String value = super.getString(context, key, "");

        // A missing key reads as the empty default, so an absent entry, an empty entry and
        // undecodable text all return defValue.
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Base64.decode(value, Base64.NO_WRAP);
        } catch (Exception e) {
            SALog.e(TAG, "cannot decode base64: ", e);
        }
        return defValue;
    }

    public void setBytes(Context context, String key, byte[] value) throws UnsupportedEncodingException {
        super.setString(context, key, Base64.encodeToString(value, Base64.NO_WRAP));
    }

}
