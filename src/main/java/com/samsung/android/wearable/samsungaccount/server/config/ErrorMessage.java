/*
 * Holds fixed, human-readable message texts for failures, most named like the SAC codes in
 * ErrorCode, plus one format template and three short sync error tags. The class has no methods or
 * state; callers pick a constant and, for INVALID_PARAM, format it first.
 */
package com.samsung.android.wearable.samsungaccount.server.config;

/**
 * The annotation silences unused warnings for constants that no code in this file reads.
 */
@SuppressWarnings("unused")
public class ErrorMessage {

    public static final String ALREADY_SIGN_IN = "Samsung account exist";
    public static final String NOT_SIGN_IN = "Samsung account does not exist";
    public static final String INVALID_PROMPT = "Invalid Prompt";
    public static final String NEED_EMAIL_VALIDATION = "Need Email Validation";
    public static final String NO_ACCESS_TOKEN = "access token is null";
    public static final String NOT_ALLOWED_APPLICATION = "Not allowed application. Check app id";
    public static final String NOT_CALLED_FROM_ACTIVITY = "Did not called from Activity";
    /**
     * INVALID_PARAM is a String.format template with one %s; passed unformatted it shows a literal
     * "[%s]".
     */
    public static final String INVALID_PARAM = "Param [%s] must not be null";
    public static final String INVALID_PARAM_USERID_NULL = "user id is null";
    public static final String INVALID_PARAM_PARAMETER_NULL = "parameter can not be null";
    public static final String INVALID_ID = "User id is invalid";
    public static final String RUBIN_STATUS_REQUEST_SAME = "Status(server) and request are same";
    public static final String UPGRADE_CANCELED = "Self upgrade canceled";
    /**
     * Adjacent literals joined with + fold into one compile-time constant, and the trailing spaces
     * inside each piece are what keep the words apart.
     */
    public static final String SIGNATURE_FAIL_ERROR = "The signature of this application is not "
            + "registered with the server.";
    public static final String CERTIFICATION_PROCESS_ERROR = "The certification process must be "
            + "completed before you use your "
            + "Samsung account";
    public static final String DISCLAIMER_AGREEMENT_IS_NOT_COMPLETED = "The disclaimer agreement must be "
            + "completed to use Samsung account";
    public static final String NETWORK_ERROR = "Network is not available";
    public static final String SSL_ERROR = "Error occurred while connecting to SSL";
    public static final String UNKNOWN_SERVER_ERROR = "Unknown Server Error";
    public static final String INTERNAL_ERROR = "Internal error occurred";
    public static final String AUTH_TOKEN_EXPIRED = "Auth token expired";

    public static final String DUPLICATED_REQUEST = "Request Fail. Should request after finishing of "
            + "current request.";
    /**
     * Names here don't line up one-to-one with ErrorCode.SAC: this one is DEVICEID_IS_NULL_ERROR
     * against DEVICE_ID_IS_NULL_ERROR, and NEW_PROFILE_IS_THE_LATEST below matches
     * NEW_PROFILE_ETAG_IS_THE_LATEST.
     */
    public static final String DEVICEID_IS_NULL_ERROR = "DeviceID is null";
    public static final String NEW_PROFILE_IS_THE_LATEST = "Profile is already updated";
    public static final String NOT_FOUND_USER_PLACE_INFORMATION = "can not found user place "
            + "information";
    public static final String SCLOUD_BAD_ACCESS_TOKEN = "Account token is expired, please refresh it.";
    public static final String ANOTHER_PROFILE_REQUEST_IS_ONGOING = "another profile request is ongoing";
    public static final String NOT_FOUND_ID_TOKEN = "ID Token was not found";

    /**
     * These three are single tokens with no spaces, unlike the sentence messages above, so they
     * read as tags rather than text for a user.
     */
    public static final String PROFILE_SYNC_INTERNAL_ERROR = "ProfileSyncError";
    public static final String PRIVACY_SYNC_INTERNAL_ERROR = "PrivacySyncError";
    public static final String PLACE_SYNC_INTERNAL_ERROR = "PlaceSyncError";
}
