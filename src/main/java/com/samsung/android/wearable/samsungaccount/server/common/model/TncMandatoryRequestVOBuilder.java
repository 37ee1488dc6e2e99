/*
 * Builds a TncMandatoryRequestVO from the caller's service id, package name and check options,
 * plus the region MCC, the upper-cased locale language and the stored login id. The setter order
 * matters: setLoginID derives the login type, and setAppId fills both id elements. Phone-number
 * logins also get a duplicate-id check when the user database holds an id, and a country calling
 * code looked up from the MCC. This builder does not set the password, so that optional element
 * stays null.
 */
package com.samsung.android.wearable.samsungaccount.server.common.model;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.util.AccountInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.LocaleUtil;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryCodeUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.Locale;

/**
 * TNC Request VO Builder
 */
public class TncMandatoryRequestVOBuilder {
    private static final String TAG = "TncMandatoryRequestVOBuilder";


    /**
     * Get Request VO
     *
     * @param context     : context
     * @param serviceId   : Mandatory service id
     * @param packageName : The package name which calls sign-in or sign-up
     * @param isNameCheck        : is name checking necessary
     * @param isBasicProfile        : is basic profile checking necessary
     * @return request vo
     */
    public static TncMandatoryRequestVO getRequestTncMandatoryVO(Context context, String serviceId,
                                                                 String packageName, boolean isNameCheck, boolean isBasicProfile) {
        SALog.i(TAG, "getRequestTncMandatoryVO");

        // A null context returns null rather than a VO, so callers must check the result.
        if(context == null) {
            SALog.i(TAG, "getRequestTncMandatoryVO, context is null");
            return null;
        }

        String mcc = CountryCodeUtil.getMccForRegion(context);
        // Locale.ENGLISH keeps upper-casing stable across device locales.
        String languageCode = LocaleUtil.getLocaleLanguage(context).toUpperCase(Locale.ENGLISH);
        String loginID = AccountInfoUtil.getSamsungAccountLoginId(context);

        TncMandatoryRequestVO vo = new TncMandatoryRequestVO();
        // Replaces the VO default "Y" with "M" when a name check is needed, else "N".
        if (isNameCheck) {
            vo.setCheckNameCheck("M");
        } else {
            vo.setCheckNameCheck("N");
        }

        if (isBasicProfile) {
            vo.setCheckBasicProfile("Y");
        } else {
            vo.setCheckBasicProfile("N");
        }

        vo.setLoginID(loginID);
        vo.setAppId(serviceId);
        vo.setPackageName(packageName);
        vo.setLangCode(languageCode);
        vo.setMcc(mcc);



        if(PhoneNumberUtils.isGlobalPhoneNumber(loginID)) {
            String telephoneIDForCheck = UserDbManager.getUserId(context);
            if(!TextUtils.isEmpty(telephoneIDForCheck)) {
                vo.setTelephoneIdDuplicationCheckYNFlag("Y");
                vo.setUserId(telephoneIDForCheck);
            }

            // An empty lookup result leaves countryCallingCode unset, so that optional element is
            // omitted.
            String countryCallingCode = CountryCodeUtil.getCountryCallingCodeByMcc(context, mcc);
            if (!TextUtils.isEmpty(countryCallingCode)) {
                vo.setCountryCallingCode(countryCallingCode);
            }
        }

        return vo;
    }
}
