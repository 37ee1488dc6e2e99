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

/**
 * Fills the flat parameter object for a combined authentication and mandatory-terms request; this
 * method only builds it.
 */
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
        AuthWithTncMandatoryRequestParams mAuthWithTncMandatoryRequestParams = new AuthWithTncMandatoryRequestParams();

        SALog.i(TAG, "AuthWithTncMandatory Mode");
        mAuthWithTncMandatoryRequestParams.setCheckAuthentication(true);
        mAuthWithTncMandatoryRequestParams.setCheckTncMandatory(true);

        String loginID = AccountInfoUtil.getSamsungAccountLoginId(context);
        // Duplicate-ID checking applies only to phone-number logins that also have a non-empty
        // stored user ID; otherwise both fields keep their defaults (false, null).
        if (PhoneNumberUtils.isGlobalPhoneNumber(loginID)) {
            String telephoneIDForCheck = UserDbManager.getUserId(context);
            if (!TextUtils.isEmpty(telephoneIDForCheck)) {
                mAuthWithTncMandatoryRequestParams.setCheckDuplicationId(true);
                mAuthWithTncMandatoryRequestParams.setUserID(telephoneIDForCheck);
            }
        }
        // Terms acceptance is always reported as not accepted from this path.
        mAuthWithTncMandatoryRequestParams.setTncAccepted(false);

        // "M" rather than "Y" when requested, so the constructor default "Y" never reaches the
        // request.
        if (isNameCheck) {
            mAuthWithTncMandatoryRequestParams.setCheckNameCheck("M");
        } else {
            mAuthWithTncMandatoryRequestParams.setCheckNameCheck("N");
        }

        if (isBasicProfile) {
            mAuthWithTncMandatoryRequestParams.setCheckBasicProfile("Y");
        } else {
            mAuthWithTncMandatoryRequestParams.setCheckBasicProfile("N");
        }

        mAuthWithTncMandatoryRequestParams.setCheckEmailValidation(true);
        mAuthWithTncMandatoryRequestParams.setMandatoryServiceId(serviceId);
        // App ID and mandatory service ID both carry serviceId.
        mAuthWithTncMandatoryRequestParams.setAppId(serviceId);
        mAuthWithTncMandatoryRequestParams.setCheckCountryCode(true);
        mAuthWithTncMandatoryRequestParams.setLoginID(AccountInfoUtil.getSamsungAccountLoginId(context));
        // Locale.ENGLISH keeps the upper-casing independent of the device locale, e.g. Turkish,
        // where "i" would not become "I".
        mAuthWithTncMandatoryRequestParams.setLangCode(LocaleUtil.getLocaleLanguage(context).toUpperCase(Locale.ENGLISH));
        mAuthWithTncMandatoryRequestParams.setMcc(CountryCodeUtil.getMccForRegion(context));
        // No password is sent, and the server is told not to check one.
        mAuthWithTncMandatoryRequestParams.setPassword(null);
        mAuthWithTncMandatoryRequestParams.setNeedCheckPassword(false);
        mAuthWithTncMandatoryRequestParams.setPackageName(packageName);
        // An empty or null scope leaves the field null rather than "".
        if(!TextUtils.isEmpty(scope)) {
            mAuthWithTncMandatoryRequestParams.setScope(scope);
        }

        // A failed device ID lookup is only logged; the request is still returned with a null
        // physical address.
        try {
            mAuthWithTncMandatoryRequestParams.setPhysicalAddressText(DeviceInfoUtil.getInstance().getDeviceUniqueID(context));
        } catch (Exception e) {
            SALog.e(e);
        }
        // service type is hard coded
        mAuthWithTncMandatoryRequestParams.setServiceType("M");
        mAuthWithTncMandatoryRequestParams.setUserAuthToken(UserDbManager.getAuthToken(context));

        return mAuthWithTncMandatoryRequestParams;
    }
}
