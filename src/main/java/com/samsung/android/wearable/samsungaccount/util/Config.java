/*
 * Holds the string and number constants shared by the watch account code: intent actions, package
 * and class names, activity result codes, local broadcast actions and extras, and the key and
 * value names used at the external interface. Every member is a compile-time constant with no
 * state or behavior. The inner classes act only as namespaces, so callers write
 * Config.Action.ACTION_LOGIN_VIEW and never need an instance.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.app.Activity;

public class Config {
    /**
     * Holds the same text as WATCH_SA_CLIENT_PACKAGE_NAME, but the two are separate constants, so
     * editing one leaves the other as it was.
     */
    public static final String SAMSUNG_ACCOUNT_WATCH_TYPE = "com.samsung.android.wearable.samsungaccount";

    /**
     * Each nonzero value n here is the bit position of the like-named mask below, e.g.
     * KEY_INTERNAL_REQUIRED_EMAIL_VALIDATION = 3 matches 1 << 3 = 8 = MASK_REQUIRE_EMAIL.
     */
    public static final int KEY_INTERNAL_REQUIRED_VALIDATION_COMPLETE = 0;
    public static final int KEY_INTERNAL_REQUIRED_TNC_ACCEPTANCE = 1;
    public static final int KEY_INTERNAL_REQUIRED_NAME_VALIDATION = 2;
    public static final int KEY_INTERNAL_REQUIRED_EMAIL_VALIDATION = 3;
    public static final int KEY_INTERNAL_REQUIRED_MANDATORY_INPUT = 4;

    /**
     * Each nonzero mask is a single bit, so masks can be ORed together, e.g. TNC plus EMAIL gives
     * 2 | 8 = 10. Bit 0 (value 1) is not used, and MASK_COMPLETE_VALIDATION is 0, meaning no bit
     * set, so it cannot be tested with a bitwise AND.
     */
    public static final int MASK_COMPLETE_VALIDATION = 0;
    public static final int MASK_REQUIRE_TNC = 2;
    public static final int MASK_REQUIRE_NAME = 4;
    public static final int MASK_REQUIRE_EMAIL = 8;
    public static final int MASK_REQUIRE_MANDATORY = 16;

    public static final String WATCH_SA_CLIENT_ID = "11aofmhylq";
    public static final String WATCH_SA_CLIENT_PACKAGE_NAME = "com.samsung.android.wearable.samsungaccount";

    /**
     * Durations are built from SEC = 1000, so DAY = 24 * 60 * 60 * 1000 = 86,400,000. They are
     * long because products such as 30 * DAY = 2,592,000,000 would overflow int.
     */
    public static final long SEC = 1000L;
    public static final long MIN = 60 * SEC;
    public static final long HOUR = 60 * MIN;
    public static final long DAY = 24 * HOUR;

    public class Signature {
        public static final int GOOGLE_ENG_SIGNATURE_SHA1 = -1263674583;

        /**
         * Only file names are held here, one for the signature list and one for its asset copy,
         * not full paths.
         */
        public static final String SIGNATURE_LIST_FILE_NAME = "package_info.xml";
        public static final String SIGNATURE_LIST_FILE_NAME_IN_ASSET = "package_info_asset.xml";
    }

    /**
     * All of these actions share the com.samsung.android.samsungaccount prefix, not the
     * com.samsung.android.wearable.samsungaccount text used for the package constants above.
     */
    public class Action {
        public static final String ACTION_AIDL_INTERFACE_SERVICE = "com.samsung.android.samsungaccount.ACTION_AIDL_INTERFACE_SERVICE";
        public static final String ACTION_LOGIN_VIEW = "com.samsung.android.samsungaccount.ACTION_LOGIN_VIEW";
        public static final String ACTION_CONFIRM_PASSWORD_VIEW = "com.samsung.android.samsungaccount.ACTION_CONFIRM_PASSWORD_VIEW";

        public static final String ACTION_OPEN_SA_SETTINGS = "com.samsung.android.samsungaccount.ACTION_OPEN_SA_SETTINGS";
        public static final String ACTION_PERSONAL_INFO = "com.samsung.android.samsungaccount.ACTION_PERSONAL_INFO";
        public static final String ACTION_FACTORY_RESET = "com.samsung.android.samsungaccount.ACTION_FACTORY_RESET";
    }

    /**
     * Package names of other apps; ANDROID_PACKAGE_NAME is the plain "android" package of the
     * system.
     */
    public class ServiceAppPackageNames {
        public static final String ANDROID_PACKAGE_NAME = "android";
        public static final String SCLOUD_PACKAGE_NAME = "com.samsung.android.scloud";
        public static final String SETTINGS_PACKAGE_NAME = "com.google.android.apps.wearable.settings";
    }

    public class ClassName {
        /**
         * Fully qualified class name, unlike InternalExtra.INTERFACE_LOGIN_ACTIVITY, which holds
         * only the simple name, so the two strings are not interchangeable.
         */
        public static final String INTERFACE_LOGIN_ACTIVITY = "com.samsung.android.wearable.samsungaccount.interfaces.activity.InterfaceLoginActivity";
    }

    // Key for Activity Result
    public class ActivityResult {
        /**
         * RESULT_FAILED = 1 has the same value as Activity.RESULT_FIRST_USER, and
         * RESULT_LOGIN_START = 9000 sits far above the small codes. None of the custom codes clash
         * with RESULT_OK (-1) or RESULT_CANCELED (0).
         */
        public static final int RESULT_FAILED = 1;
        public static final int RESULT_NETWORK_ERROR = 3;
        public static final int RESULT_LOGIN_START = 9000;

        /**
         * These alias the platform codes, so all result codes can be read from this one class.
         */
        public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
        public static final int RESULT_OK = Activity.RESULT_OK;
    }

    // Localbroadcast Action
    public class LocalBroadAction {
        /**
         * Action names are bare words with no package prefix, so any new action here needs a name
         * distinct from these.
         */
        public static final String ACTION_LOGIN_STATUS = "ACTION_LOGIN_STATUS";
        public static final String ACTION_LOGIN_RESULT = "ACTION_LOGIN_RESULT";
        public static final String ACTION_SIGNOUT_RESULT = "ACTION_SIGNOUT_RESULT";
        public static final String ACTION_CONFIRM_RESULT = "ACTION_CONFIRM_RESULT";
    }

    // Localbroadcast Extra
    public class LocalBroadExtra {
        /**
         * Key under which a local broadcast carries a result code.
         */
        public static final String EXTRA_ACTIVITY_RESULT_CODE = "EXTRA_ACTIVITY_RESULT_CODE";
    }

    public class InterfaceKey {
        /**
         * KEY_EXTERNAL_SIGNIN_MODE and KEY_EXTERNAL_CONFIRM_MODE are both "mode". One Bundle can
         * hold only one of them, and writing the second overwrites the first.
         */
        public static final String KEY_EXTERNAL_SIGNIN_MODE = "mode";
        public static final String KEY_EXTERNAL_SCOPE = "scope";
        public static final String KEY_EXTERNAL_EXPIRED_ACCESSS_TOKEN = "expired_access_token";

        public static final String KEY_EXTERNAL_REPLACEABLE_CLIENT_ID = "replaceable_client_id";
        public static final String KEY_EXTERNAL_REPLACEABLE_DUID = "replaceable_duid";

        public static final String KEY_EXTERNAL_CONFIRM_MODE = "mode";
        public static final String KEY_EXTERNAL_CHECK_BASIC_PROFILE = "check_basic_profile";
        public static final String KEY_EXTERNAL_CHECK_SERVER = "check_server";

        /**
         * String counterparts of four KEY_INTERNAL_REQUIRED_* ints above. The wording differs,
         * e.g. name_verification_required against NAME_VALIDATION, so search by value rather than
         * by name.
         */
        public static final String KEY_EXTERNAL_REQUIRED_MANDATORY_INPUT = "mandatory_input_required";
        public static final String KEY_EXTERNAL_REQUIRED_TNC_ACCEPTANCE = "tnc_acceptance_required";
        public static final String KEY_EXTERNAL_REQUIRED_NAME_VERIFICATION = "name_verification_required";
        public static final String KEY_EXTERNAL_REQUIRED_EMAIL_VALIDATION = "email_validation_required";

        // scope - values
        public static final String OPEN_ID = "openid";

        public static final String KEY_ERROR_CODE = "error_code";
        public static final String KEY_ERROR_MESSAGE = "error_message";

        public static final String KEY_EXTERNAL_CHECK_NAMECHECK = "check_namecheck";
    }

    /**
     * Each constant's text is the literal key. Renaming a constant keeps the key, while editing
     * its text changes the key for everything that reads it.
     */
    public class InterfaceValue {
        public static final String VALUE_IS_SIGNED_IN = "is_signed_in";
        public static final String VALUE_IS_NAME_VERIFIED = "is_name_verified";
        public static final String VALUE_IS_EMAIL_VERIFIED = "is_email_verified";

        public static final String VALUE_ACCOUNT_ID = "account_id";

        public static final String VALUE_ID_TOKEN = "id_token";
        public static final String VALUE_ACCESS_TOKEN = "access_token";
        public static final String VALUE_TOKEN_EXPIRES_IN = "token_expires_in";
        public static final String VALUE_TOKEN_ISSUE_TIME = "token_issue_time";

        public static final String VALUE_AUTH_CODE = "auth_code";
        public static final String VALUE_AUTH_SERVER_URL = "auth_server_url";
        public static final String VALUE_API_SERVER_URL = "api_server_url";

        public static final String VALUE_GUID = "guid";
        public static final String VALUE_BIRTH_DATE = "birth_date";
        public static final String VALUE_GIVEN_NAME = "given_name";
        public static final String VALUE_FAMILY_NAME = "family_name";
        public static final String VALUE_COUNTRY_CODE = "country_code";

        public static final String VALUE_MCC = "mcc";

        public static final String VALUE_DEVICE_PHYSICAL_ADDRESS = "device_physical_address";

        public static final String VALUE_ADVERTISE = "advertise";

        public static final String VALUE_IS_DATA_STATE_OK = "is_data_state_ok";

        public static final String VALUE_CUSTOM_SERVICE_COLLECTION = "custom_service_collection";
        public static final String VALUE_CUSTOM_SERVICE_COLLECTION_TIME = "custom_service_collection_time";
    }

    public class InternalExtra {

        /**
         * KEY_ACTIVITY_FROM is a key name, while CHECK_YOUR_PHONE_ACTIVITY and the two INTERFACE_*
         * strings are simple activity names rather than key names.
         */
        public static final String KEY_ACTIVITY_FROM = "key_activity_from";

        public static final String CHECK_YOUR_PHONE_ACTIVITY = "CheckYourPhoneActivity";
        public static final String INTERFACE_LOGIN_ACTIVITY = "InterfaceLoginActivity";
        public static final String INTERFACE_CONFIRM_ACTIVITY = "InterfaceConfirmActivity";

        public static final String PHONE_NODE_ID = "phone_node_id";

        public static final String KEY_ERROR_SCREEN_MODE = "key_error_screen_mode";
        public static final String IS_FROM_RESIGN_IN_NOTI = "is_from_resign_in_noti";
    }
}
