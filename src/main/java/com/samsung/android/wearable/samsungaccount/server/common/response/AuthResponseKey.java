/*
 * Collects the JSON field names read by the auth response parsers as interface constants, so each
 * key has one spelling. The values are case-sensitive wire names and must match the server's JSON
 * exactly.
 */
package com.samsung.android.wearable.samsungaccount.server.common.response;

public interface AuthResponseKey {
    String KEY_ERROR = "error";
    String KEY_ERROR_DESCRIPTION = "error_description";

    String KEY_RESULT = "result";

    String KEY_REQUIRE_EMAIL_VALIDATION = "requireEmailValidation";
    String KEY_REQUIRE_DISCLAIMER = "requireDisclaimer";
    String KEY_REQUIRE_TNC_ACCEPTED = "requireTncAccepted";
    String KEY_PRIVACY_ACCEPTED = "privacyAccepted";
    String KEY_DATA_COLLECTION_ACCEPTED = "dataCollectionAccepted";
    String KEY_CUSTOMIZED_COLLECTION_ACCEPTED = "customizedServiceCollectionUsageAccepted";
    String KEY_CUSTOMIZED_COLLECTION_ACCEPTED_TIME = "customizedServiceCollectionUsageAcceptedDatetime";
    String KEY_ADVERTISE_ACCEPTED = "advertisementAcceptYNFlag";
    String KEY_ONWARD_TRANSFER_ACCEPTED = "onwardTransferAccepted";
    String KEY_REQUIRE_NAME_CHECK = "requireNameCheck";
    String KEY_REQUIRE_GDPR = "requireGDPR";
    String KEY_MOBILE_COUNTRY_CODE = "mobileCountryCode";
    String KEY_USER_COUNTRY_CODE = "userCountryCode";
    /**
     * "userID" is read inside userInfo, KEY_USER_ID "userId" is read inside the token object, and
     * KEY_SIGNIN_USER_ID "user_id" is read at the top level of a sign-in response. The three are
     * not interchangeable.
     */
    String KEY_TNC_USER_ID = "userID";
    String KEY_IS_THIRD_PARTY = "is3rdParty";
    String KEY_USERAUTH_TOKEN = "userauth_token";
    String KEY_ACCESS_TOKEN = "access_token";
    String KEY_REFRESH_TOKEN = "refresh_token";
    String KEY_ACCESS_TOKEN_EXPIRES_IN = "access_token_expires_in";
    String KEY_REFRESH_TOKEN_EXPIRES_IN = "refresh_token_expires_in";
    String KEY_USER_ID = "userId";
    String KEY_SIGNIN_USER_ID = "user_id";
    String KEY_CODE = "code";
    String KEY_EMAIL_RECEIVE_CHANGE_CYCLE = "emailReceiveChangeCycle";
    String KEY_EMAIL_RECEIVE_YNFLAG = "emailReceiveYNFlag";
    String KEY_LAST_EMAIL_RECEIVE_CHANGE_TIME = "lastEmailReceiveChangeTime";
    String KEY_LOGIN_ID = "login_id";
    String KEY_STATE = "state";
    String KEY_SERVER_RESPONSE_ID_TOKEN = "id_token";
    String KEY_CURRENT_SERVER_TIME = "current_server_time";

    /**
     * These three keys name nested objects. userInfo and token sit at the top level, and
     * mandatoryCheckListVO sits inside userInfo.
     */
    String KEY_USER_INFO = "userInfo";
    String KEY_USER_MANDATORY_LIST = "mandatoryCheckListVO";
    String KEY_TOKEN_INFO = "token";
}
