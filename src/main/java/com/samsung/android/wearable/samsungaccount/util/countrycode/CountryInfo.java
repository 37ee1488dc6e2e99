/*
 * Parses the country list asset into a CountryInfoList the first time one is asked for, and keeps
 * it in a static field for the life of the process. Lookups by MCC go through getCountryInfoList:
 * the ISO2 code here, and the calling code that CountryCodeUtil reads.
 */
package com.samsung.android.wearable.samsungaccount.util.countrycode;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.AssetUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import org.simpleframework.xml.core.Persister;

/**
 * The countries of the country_info.xml asset, read once.
 */
public class CountryInfo {
    private static final String TAG = "CountryInfo";
    public static final String COUNTRY_INFO_FILE_NAME = "country_info.xml";

    private static CountryInfoList sCountryInfoList;

    /**
     * The method is synchronized so that two first callers don't both parse the asset. If the read
     * or the parse fails, the empty list is kept and still gets its exceptional cases. Because the
     * field is then non-null, the parse is never tried again.
     */
    static synchronized CountryInfoList getCountryInfoList(Context context) {
        if (sCountryInfoList == null) {
            CountryInfoList list = new CountryInfoList();
            try {
                String content = AssetUtil.getAssetFileContent(context, COUNTRY_INFO_FILE_NAME);
                list = new Persister().read(CountryInfoList.class, content);
            } catch (Exception e) {
                SALog.e(TAG, "cannot read " + COUNTRY_INFO_FILE_NAME, e);
            }
            list.addExceptionalCases();
            sCountryInfoList = list;
        }
        return sCountryInfoList;
    }

    /**
     * The ISO 3166 two-letter code of the country of mcc; null for an empty or unknown mcc.
     */
    public static String getCountryCodeISO2(Context context, String mcc) {
        if (TextUtils.isEmpty(mcc)) {
            return null;
        }
        return getCountryInfoList(context).getCountryCodeISO2(mcc);
    }
}
