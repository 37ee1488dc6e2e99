/*
 * Fills the body parameters for the authentication requests built in AuthRequest: a JSON object
 * for the signature token call, and form parameters for the terms-acceptance, auth code and
 * device-registration sign-in calls. Booleans from the request model are written as the strings Y
 * and N, and several values are added only when present. The physical address text is built by
 * appending UserManagerUtil.getUserHandle to a device identifier, so the same device gives a
 * different value for each user handle.
 */
package com.samsung.android.wearable.samsungaccount.server.common.request;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.server.common.model.AuthWithTncMandatoryRequestParams;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.util.DeviceInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.SupportBenefitUtil;
import com.samsung.android.wearable.samsungaccount.util.UserManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryCodeUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequestParamBuilder {

    private static final String TAG = "AuthRequestParamBuilder";

    /**
     * Returns only client_id and physical_address_text, and AuthRequest signs exactly the
     * toString() of this object, so adding keys here changes the signed body. A JSONException is
     * logged and the partly filled object is returned.
     */
    public static JSONObject getForGetTokenBySignature(Context context) {
        JSONObject requestParams = new JSONObject();

        try {
            requestParams.put("client_id", "YOUR_CLIENT_ID");
            requestParams.put("physical_address_text",
                    DeviceInfoUtil.getInstance().getDevicePhysicalAddressText(context));
        } catch (JSONException e) {
            SALog.e(TAG, "Exception occurred in getForGetTokenBySignature : ", e);
        }

        return requestParams;
    }

    /**
     * Adds the terms-and-conditions form parameters from reqParams, which must not be null because
     * its getters are called directly.
     */
    public static void setParamOnAuthWithTncMandatory(Context context,
            RequestClient requestClient, AuthWithTncMandatoryRequestParams reqParams, String url) {
        requestClient.addParam("useNewMandatoryList", "Y");
        requestClient.addParam("tnc_mandatory",
                (reqParams.isCheckTncMandatory() ? "Y" : "N"));
        requestClient.addParam("login_id", reqParams.getLoginID());
        requestClient.addParam("appId", reqParams.getAppId());
        requestClient.addParam("tnc_accepted",
                (reqParams.isTncAccepted() ? "Y" : "N"));
        requestClient.addParam("privacy_accepted",
                (reqParams.isPrivacyAccepted() ? "Y" : "N"));
        requestClient.addParam("dataCollectionAccepted",
                (reqParams.isDataCollectionAccepted() ? "Y" : "N"));
        // The onward transfer flag is sent only when SupportBenefitUtil reports support for this
        // context; otherwise the parameter is absent rather than N.
        if (SupportBenefitUtil.isSupportBenefit(context)) {
            requestClient.addParam("onwardTransferAccepted",
                    (reqParams.isOnwardTransferAccepted() ? "Y" : "N"));
        }
        requestClient.addParam("check_name_check", reqParams.getCheckNameCheck());
        requestClient.addParam("check_basic_profile", reqParams.getCheckBasicProfile());
        requestClient.addParam("check_email_validation",
                (reqParams.isCheckEmailValidation() ? "Y" : "N"));
        // The service id is left out only when it is null; an empty string would still be sent.
        if (reqParams.getMandatoryServiceId() != null) {
            requestClient.addParam("mandatory_service_id", reqParams.getMandatoryServiceId());
        }
        requestClient.addParam("lang_code", reqParams.getLangCode());
        requestClient.addParam("mobile_country_code", reqParams.getMcc());

        if (PhoneNumberUtils.isGlobalPhoneNumber(reqParams.getLoginID())) {
            requestClient.addParam("login_id_type", "plain_id");
            requestClient.addParam("check_telephone_number_validation", "Y");
            // The calling code comes from the MCC lookup called with a null second argument, and
            // it is left out when none is found.
            String countryCallingCode = CountryCodeUtil.getCountryCallingCodeByMcc(context, null);
            if (countryCallingCode != null) {
                requestClient.addParam("countryCallingCode", countryCallingCode);
            }
        } else {
            requestClient.addParam("login_id_type", "email_id");
        }

        // When no package name is given, this app's own package name is used only if the app id
        // equals the fixed client id; any other app gets an empty package parameter.
        String appPackageHash = reqParams.getPackageName();
        if (TextUtils.isEmpty(appPackageHash)) {
            if ("YOUR_CLIENT_ID".equals(reqParams.getAppId())) {
                appPackageHash = "com.samsung.android.wearable.samsungaccount";
            } else {
                appPackageHash = "";
            }
        }
        requestClient.addParam("package", appPackageHash);

        // tnc_user_id is sent only together with the duplication flag, and only when
        // isCheckDuplicationId is true.
        if (reqParams.isCheckDuplicationId()) {
            requestClient.addParam("tnc_check_duplication_id", "Y");
            requestClient.addParam("tnc_user_id", reqParams.getUserID());
        }

        requestClient.addParam("authenticate",
                (reqParams.isCheckAuthentication() ? "Y" : "N"));

        if (!TextUtils.isEmpty(reqParams.getUserAuthToken())) {
            requestClient.addParam("userauth_token", reqParams.getUserAuthToken());
        }

        requestClient.addParam("client_id", reqParams.getAppId());
        // The user handle is appended with no separator; for example, an address text of AB12 and
        // a handle of 0 give AB120.
        requestClient.addParam("physical_address_text",
                reqParams.getPhysicalAddressText() + UserManagerUtil.getUserHandle(context));
        requestClient.addParam("service_type",
                reqParams.getServiceType());
        // check_email_receive is only ever sent as Y, and only when the mandatory check is on.
        if (reqParams.isCheckTncMandatory()) {
            requestClient.addParam("check_email_receive",
                    "Y");
        }
        if (!TextUtils.isEmpty(reqParams.getScope())) {
            requestClient.addParam("scope", reqParams.getScope());
        }
        // These last two flags are always sent as Y regardless of reqParams.
        requestClient.addParam("customizedServiceCollectionUsageAccepted",
                "Y");
        requestClient.addParam("checkGDPR", "Y");
    }

    /**
     * Builds the auth code parameters. The fallback physical address uses the device unique ID
     * rather than DeviceInfoUtil's physical address text.
     */
    public static void setParamOnPrepareAuthCode(Context context,
            RequestClient requestClient, String userAuthToken, String accountClientId,
            String physicalAddressText, String scope, boolean isRequestAtUpgrade) {
        String devicePhysicalAddressText = DeviceInfoUtil.getInstance().getDeviceUniqueID(context);

        // An upgrade request asks for both a code and an ID token; otherwise only a code is
        // requested.
        if (isRequestAtUpgrade) {
            // set a value to response type
            requestClient.addParam("response_type", "code id_token");
        } else {
            requestClient.addParam("response_type", "code");
        }
        requestClient.addParam("userauth_token", userAuthToken);
        requestClient.addParam("client_id", accountClientId);
        // A caller-supplied physical address text is sent as is; only when it is empty is the
        // unique ID plus user handle used.
        if (TextUtils.isEmpty(physicalAddressText)) {
            requestClient.addParam("physical_address_text",
                    devicePhysicalAddressText + UserManagerUtil.getUserHandle(context));
        } else {
            requestClient.addParam("physical_address_text", physicalAddressText);
        }
        if (!TextUtils.isEmpty(scope)) {
            requestClient.addParam("scope", scope);
        }
    }

    /**
     * Adds the device-registration sign-in parameters. The unique ID is read once and used both as
     * deviceUniqueID and, with the user handle appended, as physical_address_text.
     */
    public static void setParamOnSignInWithDeviceReg(Context context, RequestClient requestClient,
            String code, String accountClientId, String accountSecret, String deviceSecurityCode) {
        String devicePhysicalAddressText = DeviceInfoUtil.getInstance().getDeviceUniqueID(context);

        requestClient.addParam("grant_type", "auth_code");
        requestClient.addParam("code", code);
        requestClient.addParam("client_id", accountClientId);
        requestClient.addParam("client_secret", accountSecret);
        requestClient.addParam("physical_address_text", devicePhysicalAddressText
                + UserManagerUtil.getUserHandle(context));
        requestClient.addParam("deviceModelID",
                DeviceInfoUtil.getInstance().getModel());
        requestClient.addParam("deviceUniqueID", devicePhysicalAddressText);
        // The device type code here is a fixed literal, while UserDeviceCreate takes it from
        // DeviceInfoUtil.
        requestClient.addParam("deviceTypeCode", "WEARABLE:WearOS");
        requestClient.addParam("deviceSecurityCode", deviceSecurityCode);
        // Model name and mobile country code go through addParamIfNotEmpty, so a missing value
        // drops the parameter entirely.
        requestClient.addParamIfNotEmpty("deviceModelName",
                DeviceInfoUtil.getInstance().getDeviceName(context));
        requestClient.addParamIfNotEmpty("mobile_country_code",
                CountryCodeUtil.getMccForRegion(context));
    }
}
