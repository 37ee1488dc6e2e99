package com.samsung.android.wearable.samsungaccount.util.countrycode;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.util.DeviceInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.TelephonyManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

/**
 * Decisions on the country the watch is used in, by mobile country code (MCC).
 */
public class CountryCodeUtil {
    private static final String TAG = "CountryCodeUtil";

    private static final String MCC_KOREA = "450";
    private static final String[] MCC_CHINA = {"460", "461"};

    /**
     * The MCC of the region the watch is in: its SIM's; else the one the server gave for this
     * region (saveMccToPreference); else the account's. "" when none is known yet.
     */
    public static String getMccForRegion(Context context) {
        String mcc = TelephonyManagerUtil.getInstance().getMccIfCardIsReady(context);
        if (TextUtils.isEmpty(mcc)) {
            mcc = new AppPref().getString(context, AppPref.KEY_REGION_MCC, "");
        }
        if (TextUtils.isEmpty(mcc)) {
            mcc = UserDbManager.getMcc(context);
        }
        SALog.d(TAG, "getMccForRegion : " + mcc);
        return mcc == null ? "" : mcc;
    }

    public static void saveMccToPreference(Context context, String mcc) {
        new AppPref().setString(context, AppPref.KEY_REGION_MCC, mcc);
    }

    /**
     * The calling code ("82") of the country of mcc, or of the region when mcc is null; null when
     * unknown.
     */
    public static String getCountryCallingCodeByMcc(Context context, String mcc) {
        if (mcc == null) {
            mcc = getMccForRegion(context);
        }
        if (TextUtils.isEmpty(mcc)) {
            return null;
        }
        CountryInfoEntry entry = CountryInfo.getCountryInfoList(context).getCountryInfo(mcc);
        return entry == null ? null : entry.getCountryCallingCode();
    }

    /**
     * The name check (real-name verification) is a rule of Korea only, so an account of any other
     * known country skips it.
     */
    public static boolean isSupportSkipNameValidationByAccountMcc(Context context) {
        String accountMcc = UserDbManager.getMcc(context);
        return !TextUtils.isEmpty(accountMcc) && !MCC_KOREA.equals(accountMcc);
    }

    /**
     * Whether mcc, or the region's MCC when mcc is null, is one of China's.
     */
    public static boolean isMccChina(Context context, String mcc) {
        if (mcc == null) {
            mcc = getMccForRegion(context);
        }
        for (String chinaMcc : MCC_CHINA) {
            if (chinaMcc.equals(mcc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the device's CSC country is China.
     */
    public static boolean isChinaCountryCode(Context context) {
        return "CN".equalsIgnoreCase(DeviceInfoUtil.getInstance().getCountryCodeFromCSC(context));
    }
}
