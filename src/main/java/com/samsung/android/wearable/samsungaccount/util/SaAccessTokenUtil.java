/*
 * Returns the stored access token only while its stored expiry has not passed, and an empty string
 * otherwise. Both values come from UserDbManager. The expiry string is parsed as epoch
 * milliseconds and compared with the current clock.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class SaAccessTokenUtil {
    private static final String TAG = "SaAccessToken";

    /**
     * A missing or unparsable expiry counts as expired; an expiry equal to the current time still
     * counts as valid.
     */
    private static boolean checkExpireTime(Context context) {
        String dateString = UserDbManager.getAccessTokenExpireDate(context);
        if (TextUtils.isEmpty(dateString)) {
            return false;
        }

        try {
            long expiration = Long.parseLong(dateString);
            long currentTime = System.currentTimeMillis();
            SALog.i(TAG, "expiration date : " + expiration);
            SALog.i(TAG, "current time : " + currentTime);
            return expiration >= currentTime;
        } catch (Exception e) {
            SALog.e(TAG, "exception in calculation", e);
            return false;
        }
    }

    public static String getValidAccessToken(Context context) {
        String token = UserDbManager.getAccessToken(context);
        if (TextUtils.isEmpty(token)) {
            return "";
        }

        return checkExpireTime(context) ? token : "";
    }
}
