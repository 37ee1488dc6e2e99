/*
 * Returns the lower-cased account login id, taken first from AccountManagerUtil and, when that is
 * empty, from the user database.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.Locale;

public class AccountInfoUtil {
    private static final String TAG = "AcccountInfoUtil";

    public static String getSamsungAccountLoginId(Context context) {
        String loginId =
                AccountManagerUtil.getInstance().getRealSamsungAccountId();
        // Fallback for when no account of this type exists in AccountManager.
        if (TextUtils.isEmpty(loginId)) {
            loginId = UserDbManager.getLoginId(context);
            SALog.i(TAG, "get Login id from Auth DB");
        }

        if (!TextUtils.isEmpty(loginId)) {
            // Locale.ENGLISH keeps the lower-casing independent of the device locale, matching how
            // addSamsungAccount lower-cases the name it stores; an empty result is returned as is.
            loginId = loginId.toLowerCase(Locale.ENGLISH);
        }

        return loginId;
    }
}
