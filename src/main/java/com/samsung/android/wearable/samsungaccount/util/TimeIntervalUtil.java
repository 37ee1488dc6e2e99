package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;

import com.samsung.android.wearable.samsungaccount.preference.AppPref;

/**
 * Remembers when a server check last ran, so that it runs again only after its interval.
 */
public class TimeIntervalUtil {

    public enum TimeCheckEnum {
        AuthWithTncMandatory(AppPref.KEY_AUTH_WITH_TNCMANDATORY_FOR_ACCESSTOKEN_TIME, Config.DAY);

        private final String mPrefKey;
        private final long mInterval;

        TimeCheckEnum(String prefKey, long interval) {
            mPrefKey = prefKey;
            mInterval = interval;
        }
    }

    public static void setTimeForCheckInterval(Context context, TimeCheckEnum check) {
        new AppPref().setLong(context, check.mPrefKey, System.currentTimeMillis());
    }

    /**
     * True once the check's interval has passed since it was last stamped; resultIfNotStamped
     * when it never was.
     */
    public static boolean isOverIntervalTime(Context context, TimeCheckEnum check, boolean resultIfNotStamped) {
        long lastTime = new AppPref().getLong(context, check.mPrefKey, 0L);
        if (lastTime == 0L) {
            return resultIfNotStamped;
        }
        return System.currentTimeMillis() - lastTime >= check.mInterval;
    }
}
