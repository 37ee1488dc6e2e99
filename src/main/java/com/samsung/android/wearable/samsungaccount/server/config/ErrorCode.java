/*
 * Collects the string error codes that the account server and this client report, grouped by code
 * prefix into nested classes, plus integer HTTP statuses and an enum of two-factor outcomes. The
 * only logic is a static classifier that switches on a code and, for one OTP code, also parses the
 * paired message to tell a blocked OTP from a mistyped one. Nothing holds state, so the classifier
 * can be called from any thread in any order. Because the codes serve as switch case labels, each
 * must stay a static final string literal.
 */
package com.samsung.android.wearable.samsungaccount.server.config;

import android.text.TextUtils;

/**
 * The annotation silences unused-member warnings, since most constants here are read by no code in
 * this file.
 */
@SuppressWarnings("unused")
public class ErrorCode {

    /**
     * Client-side codes at top level are plain names rather than prefixed server codes, so they
     * can't equal any SAC, USR or AUT value.
     */
    public static final String UNSPECIFIED_ERROR = "UNSPECIFIED_ERROR";
    public static final String UNSPECIFIED_TOKEN_ERROR = "UNSPECIFIED_TOKEN_ERROR";

    public static final String NO_SERVER_REQUEST = "NO_SERVER_REQUEST";
    /**
     * The top-level NETWORK_ERROR holds "NETWORK_ERROR" while SAC.NETWORK_ERROR holds "SAC_0301";
     * inside SAC an unqualified NETWORK_ERROR resolves to the nested one, so qualify whenever the
     * other is meant.
     */
    public static final String NETWORK_ERROR = "NETWORK_ERROR";

    public static final String ERR_MDM_SECURITY = "ERR_MDM_SECURITY";
    /*
     * Error Message(invalid token)
     */
    public static final String INVALID_TOKEN = "ACF_0403";
    /**
     * This code uses a TKN prefix that has no nested class of its own.
     */
    public static final String INVALID_ACCESS_TOKEN_WEBVIEW = "TKN_0403";

    /*
     * Error Codes
     */
    public static class SAC {
        public static final String ALREADY_SIGN_IN = "SAC_0103";
        public static final String NOT_SIGN_IN = "SAC_0102";
        public static final String INVALID_ID = "SAC_0107";
        public static final String NEED_EMAIL_VALIDATION = "SAC_0108";
        public static final String INVALID_PROMPT = "SAC_0109";
        public static final String RUBIN_STATUS_REQUEST_SAME = "SAC_0404";
        public static final String NOT_CALLED_FROM_ACTIVITY = "SAC_0106";
        public static final String INVALID_PARAM = "SAC_0101";
        public static final String NOT_SUPPORT = "SAC_0105";
        public static final String UPGRADE_CANCELED = "SAC_0201";
        public static final String CERTIFICATION_PROCESS_ERROR = "SAC_0204";
        public static final String SIGNATURE_FAIL_ERROR = "SAC_0205";
        public static final String DISCLAIMER_AGREEMENT_IS_NOT_COMPLETED = "SAC_0206";
        public static final String INCORRECT_PASSWORD = "SAC_0207";
        public static final String NETWORK_ERROR = "SAC_0301";
        public static final String SSL_ERROR = "SAC_0302";
        public static final String UNKNOWN_SERVER_ERROR = "SAC_0303";
        public static final String INTERNAL_ERROR = "SAC_0401";
        public static final String AUTH_TOKEN_EXPIRED = "SAC_0402";
        public static final String DUPLICATED_REQUEST = "SAC_0501";
        public static final String DEVICE_ID_IS_NULL_ERROR = "SAC_0502";
        public static final String NEW_PROFILE_ETAG_IS_THE_LATEST = "SAC_0601";
        public static final String NEW_PROFILE_ANOTHER_REQUEST_IS_ONGOING = "SAC_0602";
        public static final String NOT_FOUND_USER_PLACE_INFORMATION = "SAC_0701";
        public static final String NOT_FOUND_ID_TOKEN = "SAC_0702";
    }

    /**
     * Profile codes are bare digits with no prefix, so a prefix check can't place them; they are
     * told apart only by exact match.
     */
    public static class Profile {
        public static final String INVALID_ACCESS_TOKEN_SCLOUD = "19008";
        public static final String INVALID_ACCESS_TOKEN_SA_SERVER = "320403";
    }

    /**
     * USR and AUT share several field names with different values, e.g.
     * BLOCKED_ACCOUNT_CONSECUTIVE_PASSWORD_FAILURE is USR_3214 here and AUT_1885 in AUT, so always
     * qualify with the class.
     */
    public static class USR {
        public static final String UNKNOWN_ERROR = "USR_9001";
        public static final String AGE_LIMITATION_SIGN_UP = "USR_3117";
        public static final String ALREADY_EXIST_LOGIN_ID = "USR_3111";
        public static final String ALREADY_EXIST_NEW_LOGIN_ID = "USR_3119";
        public static final String ALREADY_CHANGED_LOGIN_ID = "USR_3192";
        public static final String NO_USER_ASSOCIATED = "USR_3113";
        public static final String EMPTY_PASSWORD = "USR_1115";
        public static final String INVALID_LOGIN_ID_OR_USER_PASSWORD = "USR_3121";
        public static final String INVALID_LENGTH_NEW_PASSWORD = "USR_1432";
        public static final String INVALID_LENGTH_LOGIN_ID = "USR_1435";
        public static final String INVALID_LENGTH_PASSWORD = "USR_1464";
        public static final String INAPPROPRIATE_CHARACTERS_IN_LOGIN_ID = "USR_1511";
        public static final String NO_COUNTRY_CODE_IN_REPOSITORY = "USR_1573";
        public static final String INVALID_PHONE_NUMBER = "USR_1598";
        public static final String INVALID_SUSPEND_POSSIBLE_YNFLAG = "USR_1611";
        public static final String INVALID_PARAMETER = "USR_3204";
        public static final String NOT_FOUND_REACTIVATION_CHALLENGE_TEXT_INFORMATION = "USR_3202";
        public static final String NETWORK_ERROR_FROM_SERVER = "USR_3203";
        public static final String CANNOT_MODIFY_USER_INFORMATION_FOR_GDPR = "USR_3249";
        public static final String NO_PLACE_INFORMATION = "USR_3220";
        public static final String DUPLICATED_PLACE_INFORMATION = "USR_3240";
        public static final String REACHED_MAX_NUMBER_PLACE_INFORMATION = "USR_3222";
        public static final String EMPTY_AUTHENTICATE_VALUE_TEXT_01 = "USR_1261";
        public static final String EMPTY_AUTHENTICATE_VALUE_TEXT_02 = "USR_1262";
        public static final String REACHED_MAX_NUMBER_PHONE_NUMBER_ID_SIGN_UP = "USR_3173";
        public static final String SUSPENDED_PHONE_NUMBER_ID = "USR_3174";
        public static final String NO_TWO_FACTOR_AUTHENTICATION_INFORMATION = "USR_3229";
        public static final String INVALID_BACKUP_CODE_VALUE = "USR_3231";
        public static final String NOT_MATCHED_AUTHENTICATE_NUMBER_OR_AUTHENTICATE_TOKEN = "USR_3151";
        public static final String INVALID_PHONE_NUMBER_OR_AUTHENTICATE_TOKEN = "USR_3167";
        public static final String INVALID_LENGTH_MOBILE_NUMBER = "USR_2318";
        public static final String PHONE_NUMBER_SMS_REQUEST_LIMITED_DAY = "USR_3156";
        public static final String PHONE_NUMBER_SMS_REQUEST_LIMITED_MIN = "USR_3166";
        public static final String PHONE_NUMBER_SMS_REQUEST_LIMITED = "USR_3236";
        public static final String PHONE_NUMBER_ACS_REQUEST_LIMITED = "USR_3272";
        public static final String INVALID_LENGTH_USER_PASSWORD = "USR_1312";
        public static final String BLOCKED_ACCOUNT_CONSECUTIVE_PASSWORD_FAILURE = "USR_3214";
        public static final String INVALID_LENGTH_AUTHENTICATE_VALUE_TEXT_01 = "USR_2349";
        public static final String INVALID_LENGTH_AUTHENTICATE_VALUE_TEXT_02 = "USR_2350";
        public static final String ALREADY_LINKED_CURRENT_3RD_PARTY = "USR_3266";
        public static final String ALREADY_LINKED_3RD_PARTY_USER_ID_TO_ANOTHER_USER = "USR_3254";
        public static final String NO_USER_LINKED_3RD_PARTY = "USR_3255";
        public static final String AUTHENTICATE_TOKEN_EXPIRED = "USR_3264";
        public static final String TWO_FACTOR_PUSH_REQUEST_LIMITED = "USR_3275";
        public static final String TWO_FACTOR_PUSH_NO_DEVICE_TO_SEND = "USR_3280";
        public static final String OTP_INVALID = "USR_3267";

    }

    public static class AUT {
        /**
         * Three distinct server codes carry the same meaning; a check for a bad id or password
         * must compare against all three.
         */
        public static final String INVALID_ID_OR_PASSWORD_1 = "AUT_1804";
        public static final String INVALID_ID_OR_PASSWORD_2 = "AUT_1805";
        public static final String INVALID_ID_OR_PASSWORD_3 = "AUT_1825";
        public static final String ID_CHANGED = "AUT_1094";
        public static final String BLACKLIST_ACCOUNT = "AUT_1837";
        public static final String MINOR_ACCOUNT = "AUT_1832";
        public static final String INVALID_PHONE_NUMBER_VALIDATION = "AUT_1821";
        public static final String NO_CERTIFICATION = "AUT_1815";
        public static final String INVALID_USER_AUTH_TOKEN = "AUT_1302";
        public static final String BLOCKED_ACCOUNT_CONSECUTIVE_PASSWORD_FAILURE = "AUT_1885";
        public static final String BLOCKED_ACCOUNT_MISUSED = "AUT_1820";
        public static final String ALREADY_LINKED_3RD_PARTY_USER_ID_TO_ANOTHER_USER = "AUT_4425";
        public static final String ALREADY_LINKED_CURRENT_3RD_PARTY = "AUT_4429";

        public static final String INVALID_LENGTH_AUTHENTICATE_VALUE_TEXT_01 = "AUT_4066";
        public static final String INVALID_LENGTH_AUTHENTICATE_VALUE_TEXT_02 = "AUT_4067";
        public static final String OTP_AUTHENTICATION_2FACTOR_REQUIRED = "AUT_4072";
        public static final String PHONE_AUTHENTICATION_2FACTOR_REQUIRED = "AUT_4071";
        public static final String PUSH_AUTHENTICATION_2FACTOR_REQUIRED = "AUT_4077";
    }

    /**
     * These int values follow the standard HTTP status codes and compare to numeric response
     * statuses, unlike the string codes above; the classifier uses none of them.
     */
    public static class HttpStatusCode {

        public static final int OK = 200;
        public static final int NO_CONTENT = 204;
        public static final int BAD_REQUEST = 400;
        public static final int UNAUTHORIZED = 401;
        public static final int FORBIDDEN = 403;
        public static final int TOO_MANY_REQUEST = 429;
        public static final int INTERNAL_SERVER_ERROR = 500;

    }


    /**
     * Maps a server error code to a two-factor outcome. A null code gives NOT_2FACTOR. The error
     * message is read only for USR.OTP_INVALID, and must then be non-null.
     */
    public static TwoFactor getErrorMsgFor2FactorVerification(String errorCode, String errorMessage) {

        // The null check must come first, because a Java switch on a null String throws
        // NullPointerException.
        if (errorCode == null) {
            return TwoFactor.NOT_2FACTOR;
        } else {
            // A String switch matches by hashCode and then equals, so the comparison is exact and
            // case-sensitive; "usr_3267" falls to default.
            switch (errorCode) {
                // Empty, wrongly sized, unmatched or expired verification values all count as a
                // wrong code, and the AUT and USR length codes land here alike.
                case USR.EMPTY_AUTHENTICATE_VALUE_TEXT_01:
                case USR.INVALID_BACKUP_CODE_VALUE:
                case AUT.INVALID_LENGTH_AUTHENTICATE_VALUE_TEXT_01:
                case USR.INVALID_LENGTH_AUTHENTICATE_VALUE_TEXT_01:
                case USR.EMPTY_AUTHENTICATE_VALUE_TEXT_02:
                case AUT.INVALID_LENGTH_AUTHENTICATE_VALUE_TEXT_02:
                case USR.INVALID_LENGTH_AUTHENTICATE_VALUE_TEXT_02:
                case USR.NOT_MATCHED_AUTHENTICATE_NUMBER_OR_AUTHENTICATE_TOKEN:
                case USR.INVALID_PHONE_NUMBER_OR_AUTHENTICATE_TOKEN:
                case USR.AUTHENTICATE_TOKEN_EXPIRED:
                    return TwoFactor.WRONG_CODE;
                case USR.OTP_INVALID:
                    // The message carries "(failed/allowed)"; equal counts mean the OTP is blocked.
                    // Without the parentheses there is no count, and the code is only wrong.
                    int open = errorMessage.indexOf('(');
                    int close = errorMessage.indexOf(')', open + 1);
                    String userMsg = open < 0 || close < 0 ? "" : errorMessage.substring(open + 1, close);

                    // An empty string splits to one element, and String.split drops trailing
                    // empties, so "5/" yields ["5"]; both fail the length check and fall to
                    // WRONG_CODE, as does "5/5/5" with three parts.
                    String[] msgs = userMsg.split("/");
                    if (msgs.length == 2) {
                        // TextUtils.equals compares text, not numbers, so "05/5" is not treated as
                        // blocked.
                        if (TextUtils.equals(msgs[0], msgs[1])) {
                            return TwoFactor.OTP_BLOCKED;
                        }
                    }
                    return TwoFactor.WRONG_CODE;

                // All three map to REQUIRED, so the return value does not say which factor, OTP,
                // phone or push, was asked for; a caller that needs that must keep the code
                // itself.
                case AUT.OTP_AUTHENTICATION_2FACTOR_REQUIRED:
                case AUT.PHONE_AUTHENTICATION_2FACTOR_REQUIRED:
                case AUT.PUSH_AUTHENTICATION_2FACTOR_REQUIRED:
                    return TwoFactor.REQUIRED;
                // Any other code, including unrelated errors such as network failures, gives
                // NOT_2FACTOR, the same result as a null code.
                default:
                    return TwoFactor.NOT_2FACTOR;
            }

        }
    }

    /**
     * OTP_BLOCKED comes only from USR.OTP_INVALID with equal counts; NOT_2FACTOR covers both null
     * and any code outside the listed cases.
     */
    public enum TwoFactor {
        NOT_2FACTOR,
        REQUIRED,
        OTP_BLOCKED,
        WRONG_CODE;
    }


}
