/*
 * Assembles an AuthWithTncMandatoryRequestParams for an authentication plus mandatory-terms
 * request. It mixes caller arguments with values read from account info, the user database,
 * locale, region and device utilities. The single static method creates a fresh params object,
 * turns on the authentication, terms, email and country checks, and maps the two boolean options
 * to string flags. A phone-number login adds a duplicate-id check only when a stored user id
 * exists. No password is sent, the stored auth token is attached last, and a failure reading the
 * device id is logged without stopping the build.
 */
package com.samsung.android.wearable.samsungaccount.server.common.model;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.util.AccountInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.DeviceInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.LocaleUtil;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryCodeUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.Locale;

public class AuthWithTncMandatoryRequestBuilder {
    private static final String TAG = "AuthWithTncMandatoryRequestBuilder";

    /**
     * Get Request parameter
     *
     * @param context     : context
     * @param serviceId   : Mandatory service id
     * @param packageName: package name which calls log in/sign up
     * @param isNameCheck        : If it needs namecheck, this would be true, other false
     * @param isBasicProfile     : If it needs basic profile checking, this would be true, other false
     * @param scope       : scope, set only when not empty
     * @return request parameter
     */
    public static AuthWithTncMandatoryRequestParams getAuthWithTncMandatoryRequestParams(Context context, String serviceId,
            String packageName, boolean isNameCheck, boolean isBasicProfile, String scope) {
        AuthWithTncMandatoryRequestParams authWithTncMandatoryRequestParams = new AuthWithTncMandatoryRequestParams();

        SALog.i(TAG, "AuthWithTncMandatory Mode");
        authWithTncMandatoryRequestParams.setCheckAuthentication(true);
        authWithTncMandatoryRequestParams.setCheckTncMandatory(true);

        // A login id that PhoneNumberUtils treats as a global phone number enables the
        // duplicate-id check, but only if the user database already holds a non-empty user id;
        // otherwise both the flag and the user id keep their defaults.
        String loginID = AccountInfoUtil.getSamsungAccountLoginId(context);
        if (PhoneNumberUtils.isGlobalPhoneNumber(loginID)) {
            String telephoneIDForCheck = UserDbManager.getUserId(context);
            if (!TextUtils.isEmpty(telephoneIDForCheck)) {
                authWithTncMandatoryRequestParams.setCheckDuplicationId(true);
                authWithTncMandatoryRequestParams.setUserID(telephoneIDForCheck);
            }
        }
        authWithTncMandatoryRequestParams.setTncAccepted(false);

        // Overwrites the params constructor default of "Y": the name check becomes "M" when
        // requested, else "N".
        if (isNameCheck) {
            authWithTncMandatoryRequestParams.setCheckNameCheck("M");
        } else {
            authWithTncMandatoryRequestParams.setCheckNameCheck("N");
        }

        if (isBasicProfile) {
            authWithTncMandatoryRequestParams.setCheckBasicProfile("Y");
        } else {
            authWithTncMandatoryRequestParams.setCheckBasicProfile("N");
        }

        authWithTncMandatoryRequestParams.setCheckEmailValidation(true);
        authWithTncMandatoryRequestParams.setMandatoryServiceId(serviceId);
        authWithTncMandatoryRequestParams.setAppId(serviceId);
        authWithTncMandatoryRequestParams.setCheckCountryCode(true);
        authWithTncMandatoryRequestParams.setLoginID(AccountInfoUtil.getSamsungAccountLoginId(context));
        // Upper-casing with Locale.ENGLISH keeps the result independent of the device locale, e.g.
        // "en" becomes "EN".
        authWithTncMandatoryRequestParams.setLangCode(LocaleUtil.getLocaleLanguage(context).toUpperCase(Locale.ENGLISH));
        authWithTncMandatoryRequestParams.setMcc(CountryCodeUtil.getMccForRegion(context));
        authWithTncMandatoryRequestParams.setPassword(null);
        authWithTncMandatoryRequestParams.setNeedCheckPassword(false);
        authWithTncMandatoryRequestParams.setPackageName(packageName);
        // An empty or null scope leaves the field null.
        if(!TextUtils.isEmpty(scope)) {
            authWithTncMandatoryRequestParams.setScope(scope);
        }

        // If the device id lookup throws, the error is logged and the physical address stays null;
        // the params are still returned.
        try {
            authWithTncMandatoryRequestParams.setPhysicalAddressText(DeviceInfoUtil.getInstance().getDeviceUniqueID(context));
        } catch (Exception e) {
            SALog.e(e);
        }
        // service type is hard coded
        authWithTncMandatoryRequestParams.setServiceType("M");
        authWithTncMandatoryRequestParams.setUserAuthToken(UserDbManager.getAuthToken(context));

        return authWithTncMandatoryRequestParams;
    }
}
