/*
 * Decides from the device's country whether benefits are supported, returning true only for CN or
 * KR in any letter case.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryCodeUtil;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryInfo;

public class SupportBenefitUtil {
    private static boolean isBenefitSupportingCountry(String isoCountry) {
        return "CN".equalsIgnoreCase(isoCountry) || "KR".equalsIgnoreCase(isoCountry);
    }

    /**
     * Uses the ISO country derived from the region MCC when it is non-empty, so "US" there wins
     * even if CSC reports "KR". Only an empty result falls back to the CSC country code.
     */
    public static boolean isSupportBenefit(Context context) {
        String inetIsoCountry = CountryInfo.getCountryCodeISO2(context, CountryCodeUtil.getMccForRegion(context));

        if (!TextUtils.isEmpty(inetIsoCountry)) {
            return isBenefitSupportingCountry(inetIsoCountry);
        } else {
            String cscIsoCountry = DeviceInfoUtil.getInstance().getCountryCodeFromCSC(context);
            return isBenefitSupportingCountry(cscIsoCountry);
        }
    }
}
