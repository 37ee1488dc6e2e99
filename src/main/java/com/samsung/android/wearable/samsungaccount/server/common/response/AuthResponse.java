/*
 * Turns JSON bodies from the account server into result objects and stored user settings. The main
 * entry, parseAndSaveAuthWithTncMandatory, parses one body and walks two optional sections in a
 * fixed order. The user info section fills the CheckListResult and SignUpFieldInfo held by the
 * given PreProcessResult and writes country codes and two flags through UserDbManager. The token
 * section then fills the AuthenticationResult. A JSONException in the first section ends the call
 * before any token is read. Each remaining public method parses a fresh JSONObject from one body
 * and pulls out a single value or a small sign-in response.
 */
package com.samsung.android.wearable.samsungaccount.server.common.response;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.server.response.SignInWithDeviceRegResponse;
import com.samsung.android.wearable.samsungaccount.server.response.vo.AuthenticationResult;
import com.samsung.android.wearable.samsungaccount.server.response.vo.CheckListResult;
import com.samsung.android.wearable.samsungaccount.server.response.vo.PreProcessResult;
import com.samsung.android.wearable.samsungaccount.server.response.vo.SignUpFieldInfo;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no state between calls.
 */
public class AuthResponse {
    private static final String TAG = "AuthResponse";

    /**
     * Builds one log line naming each field the mandatory list asked for. For prefix "p" and
     * fields [birthDate, givenNa_] it logs "p emptyMandatoryField = [birthDate : empty, givenNa_ :
     * empty]". The last entry gets no trailing comma, and an empty list gives "[]". Any exception,
     * including one from a null list, is caught and logged, so building this line cannot break the
     * parse.
     */
    private static void makeEmptyMandatoryFieldLog(String logPrefix, ArrayList<String> mandatoryField) {
        try {
            StringBuilder emptyMandatoryField = new StringBuilder(logPrefix);
            emptyMandatoryField.append(" emptyMandatoryField = [");

            int size = mandatoryField.size();
            for (int i = 0; i < size; i++) {
                emptyMandatoryField.append(mandatoryField.get(i));
                if ((size - 1) == i) {
                    emptyMandatoryField.append(" : empty");
                } else {
                    emptyMandatoryField.append(" : empty, ");
                }
            }
            emptyMandatoryField.append("]");
            SALog.i(TAG, emptyMandatoryField.toString());
        } catch (Exception e) {
            SALog.e(e);
        }
    }

    /**
     * Each flag is read only when its key is present, so an absent key leaves the CheckListResult
     * value as it was. "Y" in any case maps to true, and every other string, including "N" or "",
     * maps to false. The logs print 1 or 0 rather than the raw value.
     */
    private static void parseAndSaveAuthWithKeyAcceptedOfTncMandatory(JSONObject obj, CheckListResult checkListResult) throws JSONException {
        String value;
        if (obj.has(AuthResponseKey.KEY_REQUIRE_TNC_ACCEPTED)) {
            value = obj.getString(AuthResponseKey.KEY_REQUIRE_TNC_ACCEPTED);
            checkListResult.setRequireTncAccepted("Y".equalsIgnoreCase(value));
            SALog.i(TAG, "auoaau rsp TA : " + ("Y".equalsIgnoreCase(value) ? "1" : "0"));
        }
        if (obj.has(AuthResponseKey.KEY_PRIVACY_ACCEPTED)) {
            value = obj.getString(AuthResponseKey.KEY_PRIVACY_ACCEPTED);
            checkListResult.setPrivacyAccepted("Y".equalsIgnoreCase(value));
            SALog.i(TAG, "auoaau rsp PA : " + ("Y".equalsIgnoreCase(value) ? "1" : "0"));
        }
        if (obj.has(AuthResponseKey.KEY_DATA_COLLECTION_ACCEPTED)) {
            value = obj.getString(AuthResponseKey.KEY_DATA_COLLECTION_ACCEPTED);
            checkListResult.setDataCollectionAccepted("Y".equalsIgnoreCase(value));
            SALog.i(TAG, "auoaau rsp DCA : " + ("Y".equalsIgnoreCase(value) ? "1" : "0"));
        }
        if (obj.has(AuthResponseKey.KEY_CUSTOMIZED_COLLECTION_ACCEPTED)) {
            value = obj.getString(AuthResponseKey.KEY_CUSTOMIZED_COLLECTION_ACCEPTED);
            checkListResult.setCustomServiceCollectionUsageAccepted("Y".equalsIgnoreCase(value));
            SALog.i(TAG, "auoaau rsp CSCUA : " + ("Y".equalsIgnoreCase(value) ? "1" : "0"));
        }
        // The acceptance time is stored as the raw string, with no parsing or checking.
        if (obj.has(AuthResponseKey.KEY_CUSTOMIZED_COLLECTION_ACCEPTED_TIME)) {
            value = obj.getString(AuthResponseKey.KEY_CUSTOMIZED_COLLECTION_ACCEPTED_TIME);
            checkListResult.setCustomizedCollectionTime(value);
            SALog.i(TAG, "auoaau rsp CSCUA time: " + value);
        }
        if (obj.has(AuthResponseKey.KEY_ADVERTISE_ACCEPTED)) {
            value = obj.getString(AuthResponseKey.KEY_ADVERTISE_ACCEPTED);
            checkListResult.setAdvertiseAccepted("Y".equalsIgnoreCase(value));
            SALog.i(TAG, "auoaau rsp AAYN : " + ("Y".equalsIgnoreCase(value) ? "1" : "0"));
        }
        if (obj.has(AuthResponseKey.KEY_ONWARD_TRANSFER_ACCEPTED)) {
            value = obj.getString(AuthResponseKey.KEY_ONWARD_TRANSFER_ACCEPTED);
            checkListResult.setOnwardTransferAccepted("Y".equalsIgnoreCase(value));
            SALog.i(TAG, "auoaau rsp OTA : " + ("Y".equalsIgnoreCase(value) ? "1" : "0"));
        }
    }

    /**
     * The mobile country code is stored on the result and handed to
     * UserDbManager.checkAndUpdateMcc even when empty. The user country code is passed to
     * saveCountryCode only when it is non-empty.
     */
    private static void parseAndSaveAuthWithKeyCountryCodeOfTncMandatory(Context context, JSONObject obj,
                                                                         CheckListResult checkListResult) throws JSONException {
        String value;
        if (obj.has(AuthResponseKey.KEY_MOBILE_COUNTRY_CODE)) {
            value = obj.getString(AuthResponseKey.KEY_MOBILE_COUNTRY_CODE);
            checkListResult.setMobileCountryCode(value);
            UserDbManager.checkAndUpdateMcc(context, value);
        }
        if (obj.has(AuthResponseKey.KEY_USER_COUNTRY_CODE)) {
            value = obj.getString(AuthResponseKey.KEY_USER_COUNTRY_CODE);
            checkListResult.setUserCountryCode(value);
            if (!TextUtils.isEmpty(value)) {
                UserDbManager.saveCountryCode(context, value);
            }
        }
    }

    /**
     * Only "Y" (any case) sets the flag. Any other value leaves it untouched rather than clearing
     * it, so a true set earlier stays true.
     */
    private static void parseAndSaveAuthWithKeyRequireEmailValidationOfTncMandatory(Context context, JSONObject obj,
                                                                         CheckListResult checkListResult) throws JSONException {
        String value;
        if (obj.has(AuthResponseKey.KEY_REQUIRE_EMAIL_VALIDATION)) {
            value = obj.getString(AuthResponseKey.KEY_REQUIRE_EMAIL_VALIDATION);
            if ("Y".equalsIgnoreCase(value)) {
                checkListResult.setRequireEmailValidation(true);
            }
        }
    }
    /**
     * isNull is true both for a missing key and for an explicit JSON null, so in either case the
     * token section is skipped and authResult is left unchanged. Inside the section, each token
     * field is copied only when present.
     */
    private static void parseAndSaveAuthWithKeyTokenInfoOfTncMandatory(Context context, String jsonData, AuthenticationResult authResult, JSONObject obj) throws JSONException {
        String value;
        if (!obj.isNull(AuthResponseKey.KEY_TOKEN_INFO)) {
            JSONObject tokenObj = obj.getJSONObject(AuthResponseKey.KEY_TOKEN_INFO);

            if (tokenObj.has(AuthResponseKey.KEY_USERAUTH_TOKEN)) {
                value = tokenObj.getString(AuthResponseKey.KEY_USERAUTH_TOKEN);
                SALog.d(TAG, "parseAndSaveAuthWithTncMandatory authToken received");
                authResult.setUserAuthToken(value);
            }
            if (tokenObj.has(AuthResponseKey.KEY_ACCESS_TOKEN)) {
                value = tokenObj.getString(AuthResponseKey.KEY_ACCESS_TOKEN);
                SALog.d(TAG, "parseAndSaveAuthWithTncMandatory accessToken received");
                authResult.setAccessToken(value);
            }
            if (tokenObj.has(AuthResponseKey.KEY_REFRESH_TOKEN)) {
                value = tokenObj.getString(AuthResponseKey.KEY_REFRESH_TOKEN);
                authResult.setRefreshToken(value);
            }
            if (tokenObj.has(AuthResponseKey.KEY_ACCESS_TOKEN_EXPIRES_IN)) {
                // Expiry values are read as longs and stored as given, with no conversion to an
                // absolute time.
                long expireTime = tokenObj.getLong(AuthResponseKey.KEY_ACCESS_TOKEN_EXPIRES_IN);
                authResult.setAccessTokenExpiresIn(expireTime);
            }
            if (tokenObj.has(AuthResponseKey.KEY_REFRESH_TOKEN_EXPIRES_IN)) {
                long expireTime = tokenObj.getLong(AuthResponseKey.KEY_REFRESH_TOKEN_EXPIRES_IN);
                authResult.setRefreshTokenExpiresIn(expireTime);
            }
            // Inside the token object the user id key is "userId", which is distinct from the
            // "userID" key read from the user info section.
            if (tokenObj.has(AuthResponseKey.KEY_USER_ID)) {
                authResult.setUserId(tokenObj.getString(AuthResponseKey.KEY_USER_ID));
            }
        }
    }

    /**
     * Reads the user info section into the CheckListResult owned by preProcessResult, then runs
     * the acceptance, country code, email validation and mandatory list helpers in that order. The
     * two UserDbManager saves run last, so they persist the values just parsed. If any helper
     * throws, these saves are skipped.
     */
    private static void parseAndSaveAuthWithKeyUserInfoOfTncMandatory(Context context, String jsonData, PreProcessResult preProcessResult,
                                                                      String logPrefix, ArrayList<String> mandatoryField, JSONObject obj) throws JSONException {
        if (!obj.isNull(AuthResponseKey.KEY_USER_INFO)) {
            SALog.d(TAG, " Server Response TNC Check");
            String value;
            JSONObject userInfoObj = obj.getJSONObject(AuthResponseKey.KEY_USER_INFO);

            // The result object is written in place. It must be non-null, because its setters are
            // called on it directly.
            CheckListResult checkListResult = preProcessResult.getCheckListResult();
            if (userInfoObj.has(AuthResponseKey.KEY_TNC_USER_ID)) {
                value = userInfoObj.getString(AuthResponseKey.KEY_TNC_USER_ID);
                checkListResult.setUserID(value);
            }

            if (userInfoObj.has(AuthResponseKey.KEY_REQUIRE_NAME_CHECK)) {
                value = userInfoObj.getString(AuthResponseKey.KEY_REQUIRE_NAME_CHECK);
                checkListResult.setRequireNameCheck("Y".equalsIgnoreCase(value));
            }
            if (userInfoObj.has(AuthResponseKey.KEY_IS_THIRD_PARTY)) {
                value = userInfoObj.getString(AuthResponseKey.KEY_IS_THIRD_PARTY);
                checkListResult.set3rdParty("Y".equalsIgnoreCase(value));
            }
            if (userInfoObj.has(AuthResponseKey.KEY_REQUIRE_DISCLAIMER)) {
                value = userInfoObj.getString(AuthResponseKey.KEY_REQUIRE_DISCLAIMER);
                checkListResult.setRequireDisclaimer("Y".equalsIgnoreCase(value));
            }
            if (userInfoObj.has(AuthResponseKey.KEY_REQUIRE_GDPR)) {
                value = userInfoObj.getString(AuthResponseKey.KEY_REQUIRE_GDPR);
                checkListResult.setIsGDPRCountry("Y".equalsIgnoreCase(value));
            }

            parseAndSaveAuthWithKeyAcceptedOfTncMandatory(userInfoObj, checkListResult);
            parseAndSaveAuthWithKeyCountryCodeOfTncMandatory(context, userInfoObj, checkListResult);
            parseAndSaveAuthWithKeyRequireEmailValidationOfTncMandatory(context, userInfoObj, checkListResult);
            parseAndSaveAuthWithKeyUserMandatoryListOfTncMandatory(preProcessResult, logPrefix, mandatoryField, userInfoObj);

            UserDbManager.saveRequireEmailValidation(context, checkListResult.isRequireEmailValidation());
            UserDbManager.saveRequireNameCheck(context, checkListResult.isRequireNameCheck());
        }
    }

    /**
     * Runs only when the mandatory list is present and non-null. Both sub-parsers append to the
     * same mandatoryField list and SignUpFieldInfo, and the log line is written after both finish,
     * so it covers every field found.
     */
    private static void parseAndSaveAuthWithKeyUserMandatoryListOfTncMandatory(PreProcessResult preProcessResult,
                                                                               String logPrefix, ArrayList<String> mandatoryField,
                                                                               JSONObject userInfoObj) throws JSONException {
        if (!userInfoObj.isNull(AuthResponseKey.KEY_USER_MANDATORY_LIST)) {
            SALog.d(TAG, " Server Response MandatoryList Check");
            JSONObject mandatoryListObj = userInfoObj.getJSONObject(AuthResponseKey.KEY_USER_MANDATORY_LIST);
            SignUpFieldInfo signUpFieldInfo = preProcessResult.getSignUpFieldInfo();
            parseAndSaveAuthWithSub1stKeyUserMandatoryListOfTncMandatory(mandatoryField, mandatoryListObj, signUpFieldInfo);
            parseAndSaveAuthWithSub2ndKeyUserMandatoryListOfTncMandatory(mandatoryField, mandatoryListObj, signUpFieldInfo);
            makeEmptyMandatoryFieldLog(logPrefix, mandatoryField);
        }
    }

    /**
     * A field counts as mandatory simply when its key exists; the value is ignored except for
     * prefixName. List order entries are added in this fixed code order, not in JSON order, and
     * countryCode and birthDate get no order entry. Some log labels differ from the JSON key
     * names, so mandatoryField only feeds the log line.
     */
    private static void parseAndSaveAuthWithSub1stKeyUserMandatoryListOfTncMandatory(ArrayList<String> mandatoryField,
                                                                                     JSONObject mandatoryListObj, SignUpFieldInfo signUpFieldInfo) throws JSONException {

        if (mandatoryListObj.has("countryCode")) {
            mandatoryField.add("countryCode");
            signUpFieldInfo.addFieldCountryCode(true);
        }
        if (mandatoryListObj.has("birthDate")) {
            mandatoryField.add("birthDate");
            signUpFieldInfo.addFieldBirthDate(true);
        }
        // prefixName is checked with isNull, so an explicit null is skipped. A present value must
        // be an object holding a "@selectionElementList" string; otherwise getJSONObject or
        // getString throws JSONException, which ends the whole parse before the token section is
        // read.
        if (!mandatoryListObj.isNull("prefixName")) {
            mandatoryField.add("prefixNa_");
            JSONObject prefix = mandatoryListObj.getJSONObject("prefixName");
            String prefixNameElementSelectionList = prefix.getString("@selectionElementList");
            signUpFieldInfo.addPrefixNameElementList(prefixNameElementSelectionList);
            signUpFieldInfo.addFieldPrefixName(true);
            signUpFieldInfo.addListOrder("prefixName");
        }
        if (mandatoryListObj.has("givenName")) {
            mandatoryField.add("givenNa_");
            signUpFieldInfo.addFieldGivenName(true);
            signUpFieldInfo.addListOrder("givenName");
        }
        if (mandatoryListObj.has("familyName")) {
            mandatoryField.add("familyNa_");
            signUpFieldInfo.addFieldFamilyName(true);
            signUpFieldInfo.addListOrder("familyName");
        }
        if (mandatoryListObj.has("localityText")) {
            mandatoryField.add("localityText");
            signUpFieldInfo.addFieldLocalityText(true);
            signUpFieldInfo.addListOrder("localityText");
        }
        if (mandatoryListObj.has("postalCodeText")) {
            mandatoryField.add("postalCodeText");
            signUpFieldInfo.addFieldPostalCodeText(true);
            signUpFieldInfo.addListOrder("postalCodeText");
        }
        if (mandatoryListObj.has("receiveSMSPhoneNumberText")) {
            mandatoryField.add("receiveSMSPhoneNumberText");
            signUpFieldInfo.addFieldReceiveSMSPhoneNumberText(true);
            signUpFieldInfo.addListOrder("receiveSMSPhoneNumberText");
        }
    }

    /**
     * Continues the same pattern using only has, so this half cannot throw JSONException. Its
     * order entries follow receiveSMSPhoneNumberText. For example, a list with givenName and
     * regionText gives addListOrder givenName, then regionText.
     */
    private static void parseAndSaveAuthWithSub2ndKeyUserMandatoryListOfTncMandatory(ArrayList<String> mandatoryField,
                                                                                     JSONObject mandatoryListObj, SignUpFieldInfo signUpFieldInfo) {
        if (mandatoryListObj.has("streetText")) {
            mandatoryField.add("streetText");
            signUpFieldInfo.addFieldStreetText(true);
            signUpFieldInfo.addListOrder("streetText");
        }
        if (mandatoryListObj.has("extendedText")) {
            mandatoryField.add("extendedText");
            signUpFieldInfo.addFieldExtendedText(true);
            signUpFieldInfo.addListOrder("extendedText");
        }
        if (mandatoryListObj.has("postOfficeBoxNumberText")) {
            mandatoryField.add("postOfficeBoxNumberText");
            signUpFieldInfo.addFieldPostOfficeBoxNumberText(true);
            signUpFieldInfo.addListOrder("postOfficeBoxNumberText");
        }
        if (mandatoryListObj.has("regionText")) {
            mandatoryField.add("regionText");
            signUpFieldInfo.addFieldRegionText(true);
            signUpFieldInfo.addListOrder("regionText");
        }
        if (mandatoryListObj.has("genderTypeCode")) {
            mandatoryField.add("genderTypeCode");
            signUpFieldInfo.addFieldGenderTypeCode(true);
            signUpFieldInfo.addListOrder("genderTypeCode");
        }
        if (mandatoryListObj.has("userDisplayName")) {
            mandatoryField.add("userDisplayNa_");
            signUpFieldInfo.addFieldUserDisplayName(true);
            signUpFieldInfo.addListOrder("userDisplayName");
        }
        if (mandatoryListObj.has("emailReceiveYNFlag")) {
            mandatoryField.add("emReceiveYNFlag");
            signUpFieldInfo.addFieldEmailReceiveYNFlag(true);
            signUpFieldInfo.addListOrder("emailReceiveYNFlag");
        }
    }

    /**
     * jsonData is the body actually parsed, and a malformed string throws from the JSONObject
     * constructor before anything is written. The user info section is handled before the token
     * section. mandatoryField starts empty on each call, so the log reflects only this response.
     */
    public static void parseAndSaveAuthWithTncMandatory(Context context, String response, String jsonData,
                                                        AuthenticationResult authResult, PreProcessResult preProcessResult) throws Exception {
        final String LOG_PREFIX = "parseAndSaveAuthWithTncMandatory";
        ArrayList<String> mandatoryField = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(jsonData);

        parseAndSaveAuthWithKeyUserInfoOfTncMandatory(context, response, preProcessResult, LOG_PREFIX, mandatoryField, jsonObject);
        parseAndSaveAuthWithKeyTokenInfoOfTncMandatory(context, response, authResult, jsonObject);
    }

    /**
     * optString returns "" when the key is absent, so callers get an empty string rather than
     * null. A body that is not a JSON object still throws.
     */
    public static String parseAppAuthCodeDisclaimerFromJSon(String jsonData) throws Exception {
        final String LOG_PREFIX = "parseAppAuthCodeDisclaimerFromJSon ";
        JSONObject jsonObject = new JSONObject(jsonData);

        String requestDisclaimer = jsonObject.optString(AuthResponseKey.KEY_REQUIRE_DISCLAIMER);
        SALog.d(TAG, LOG_PREFIX + "requestDisclaimer : " + requestDisclaimer);
        return requestDisclaimer;
    }

    /**
     * Only whether a code arrived is logged, not the code itself. An absent key yields "".
     */
    public static String parseAppAuthCodeFromJSON(String jsonData) throws Exception {
        final String LOG_PREFIX = "parseAppAuthCodeFromJSON, ";
        JSONObject jsonObject = new JSONObject(jsonData);

        String appAuthCode = jsonObject.optString(AuthResponseKey.KEY_CODE);
        SALog.d(TAG, LOG_PREFIX + "AppAuthCode received : " + !TextUtils.isEmpty(appAuthCode));
        return appAuthCode;
    }

    /**
     * Never throws on bad JSON: a JSONException is logged and 0 is returned. optLong also yields 0
     * when the key is missing, so 0 means no usable time in both cases.
     */
    public static long parseCurrentServerTimeFromJSON(String jsonData) {
        long current_server_time = 0;
        try {
            JSONObject jObject = new JSONObject(jsonData);
            current_server_time = jObject.optLong(AuthResponseKey.KEY_CURRENT_SERVER_TIME);
            SALog.d(TAG, AuthResponseKey.KEY_CURRENT_SERVER_TIME + " : " + current_server_time);
        } catch (JSONException e) {
            SALog.e(TAG, "Exception occurred in parseCurrentServerTimeFromJSON, " + e);
        }

        return current_server_time;
    }

    /**
     * Works like the auth code parser: it returns "" when id_token is absent, and it logs only
     * whether a token arrived, never its value.
     */
    public static String parseIdTokenFromJson(String jsonData) throws Exception {
        final String LOG_PREFIX = "parseIdTokenFromJson ";
        JSONObject jsonObject = new JSONObject(jsonData);

        String idToken = jsonObject.optString(AuthResponseKey.KEY_SERVER_RESPONSE_ID_TOKEN);
        SALog.d(TAG, LOG_PREFIX + "idToken received : " + !TextUtils.isEmpty(idToken));
        return idToken;
    }

    /**
     * Reads flat top-level keys and uses "user_id" for the user id, not the keys used in the token
     * section. Each setter runs only when its key exists, so missing fields keep the response
     * object's defaults.
     */
    public static SignInWithDeviceRegResponse parseSignInDeviceRegResponse(String jsonData) throws Exception {
        final String LOG_PREFIX = "parseSignInDeviceRegResponse ";
        SALog.d(TAG, LOG_PREFIX);
        JSONObject object = new JSONObject(jsonData);

        SignInWithDeviceRegResponse signInWithDeviceRegResponse = new SignInWithDeviceRegResponse();

        if (object.has(AuthResponseKey.KEY_SIGNIN_USER_ID)) {
            signInWithDeviceRegResponse.setUserId(object.getString(AuthResponseKey.KEY_SIGNIN_USER_ID));
        }
        if (object.has(AuthResponseKey.KEY_LOGIN_ID)) {
            signInWithDeviceRegResponse.setLoginId(object.getString(AuthResponseKey.KEY_LOGIN_ID));
        }
        if (object.has(AuthResponseKey.KEY_USERAUTH_TOKEN)) {
            signInWithDeviceRegResponse.setAuthToken(object.getString(AuthResponseKey.KEY_USERAUTH_TOKEN));
        }
        if (object.has(AuthResponseKey.KEY_ACCESS_TOKEN)) {
            signInWithDeviceRegResponse.setAccessToken(object.getString(AuthResponseKey.KEY_ACCESS_TOKEN));
        }
        if (object.has(AuthResponseKey.KEY_ACCESS_TOKEN_EXPIRES_IN)) {
            signInWithDeviceRegResponse.setAccessTokenExpiresIn(object.getLong(AuthResponseKey.KEY_ACCESS_TOKEN_EXPIRES_IN));
        }
        return signInWithDeviceRegResponse;
    }

    /**
     * Returns the result value, but error_description wins when both keys are present because it
     * is read second. With neither key the method returns null. For
     * {"result":"ok","error_description":"x"} it returns "x".
     */
    public static String parseSignOutResultFromJSON(String jsonData) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonData);
        String result = null;

        if (jsonObject.has(AuthResponseKey.KEY_RESULT)) {
            result = jsonObject.getString(AuthResponseKey.KEY_RESULT);
        }
        if (jsonObject.has(AuthResponseKey.KEY_ERROR_DESCRIPTION)) {
            result = jsonObject.getString(AuthResponseKey.KEY_ERROR_DESCRIPTION);
        }

        return result;
    }
}
