/*
 * Collects constant keys, action names, error codes and message paths that other code uses to tag
 * and read account-related messages and bundles. The nested classes only group values by role and
 * hold no state, so they can be read from any thread without setup.
 */
package com.samsung.samsungaccount.weartestlib.util;

public class CommonConfig {
    //message API
    public static final String SAMSUNG_ACCOUNT_MESSAGE_PATH = "/watch_samsungaccount";
    /**
     * Sub-paths are built by appending a suffix to the base path, giving for example
     * "/watch_samsungaccount/login_id" and "/watch_samsungaccount/sign_in_info".
     */
    public static final String SA_LOGIN_ID_DATA_PATH_FROM_PHONE = SAMSUNG_ACCOUNT_MESSAGE_PATH+"/login_id";
    public static final String SA_SIGN_IN_DATA_PATH_FROM_PHONE = SAMSUNG_ACCOUNT_MESSAGE_PATH + "/sign_in_info";

    /**
     * Keys for packing values into maps and bundles. SIGN_IN_MODE and CONFIRM_PASSWORD_MODE both
     * resolve to "mode", so one map or bundle holds only one of them at a time, and ERROR_CODE has
     * the same text as SABundleKey.KEY_ERROR_CODE.
     */
    public static class DataKey {
        public static final String SA_DATA_MAP = "sa_data_map";
        public static final String ACTIVITY_ACTION = "ACTIVITY_ACTION";
        public static final String ACTIVITY_RESULT_CODE = "ACTIVITY_RESULT_CODE";
        public static final String ERROR_CODE = "error_code";
        public static final String SIGN_IN_MODE = "mode";
        public static final String COMMON_CLIENT_ID = "client_id";
        public static final String COMMON_PACKAGE_NAME = "package_name";
        public static final String COMMON_SA_RESPONSE_BUNDLE = "sa_response_bundle";

        public static final String SA_CUSTOMIZE_SERVICE_BUNDLE = "sa_customize_service_bundle";
        public static final String DEVICE_SECURITY_CODE = "device_security_code";
        public static final String CONFIRM_PASSWORD_MODE = "mode";
        public static final String LOGIN_ID = "login_id";
        public static final String NODE_ID = "node_id";
    }

    /**
     * Action strings that name requests and responses; each value equals its field name except
     * ACTION_OPEN_PERSONAL_INFORMATION, whose value adds "REQUEST_", so compare against the
     * constant rather than the field name.
     */
    public static class DataValue {
        public static final String ACTION_OPEN_PERSONAL_INFORMATION = "ACTION_REQUEST_OPEN_PERSONAL_INFORMATION";
        public static final String ACTION_REQUEST_CONFIRM_PASSWORD_VIEW = "ACTION_REQUEST_CONFIRM_PASSWORD_VIEW";
        public static final String ACTION_REQUEST_LOGIN_ID = "ACTION_REQUEST_LOGIN_ID";
        public static final String ACTION_REQUEST_SIGNIN_VIEW = "ACTION_REQUEST_SIGNIN_VIEW";
        public static final String ACTION_REQUEST_SIGN_OUT = "ACTION_REQUEST_SIGN_OUT";
        public static final String ACTION_RESPONSE_SIGN_IN_COMPLETED = "ACTION_RESPONSE_SIGN_IN_COMPLETED";
        public static final String ACTION_RESPONSE_SIGN_IN_ERROR = "ACTION_RESPONSE_SIGN_IN_ERROR";
        public static final String ACTION_RESPONSE_SIGN_OUT_COMPLETED = "ACTION_RESPONSE_SIGN_OUT_COMPLETED";
        public static final String ACTION_RESPONSE_SIGN_OUT_ERROR = "ACTION_RESPONSE_SIGN_OUT_ERROR";
        public static final String ACTION_CUSTOMIZED_SERVICE_COLLECTION = "ACTION_CUSTOMIZED_SERVICE_COLLECTION";

    }

    /**
     * The codes are all distinct and fall into two bands: 1000 to 1002 for network, internal and
     * empty-bundle failures, and 2000 to 2001 for sign-in failures.
     */
    public static class ErrorCode {
        public static final int BUNDLE_IS_EMPTY = 1002;
        public static final int DUPLICATE_SIGN_IN_REQUEST = 2001;
        public static final int INTERNAL_ERROR = 1001;
        public static final int NETWORK_ERROR = 1000;
        public static final int SIGN_IN_API_FAILED = 2000;
    }

    /**
     * Keys for reading fields out of a response bundle, kept apart from DataKey although the
     * error-code key shares its text.
     */
    public static class SABundleKey {
        public static final String KEY_API_SERVER_URL = "api_server_url";
        public static final String KEY_AUTHCODE = "authcode";
        public static final String KEY_AUTH_SERVER_URL = "auth_server_url";
        public static final String KEY_CS_LAST_UPDATED_TIME = "cs_last_updated_time";
        public static final String KEY_CUSTOMIZE_ADVERTISE = "customize_advertise";
        public static final String KEY_CUSTOMIZE_SERVICE_COLLECTION = "customize_service_collection";
        public static final String KEY_CUSTOMIZE_SERVICE_COLLECTION_TIME = "customize_service_collection_time";
        public static final String KEY_ERROR_CODE = "error_code";
        public static final String KEY_ERROR_MESSAGE = "error_message";
    }
}
