package com.samsung.samsungaccount.weartestlib.util;

public class CommonConfig$DataKey {
    public static final String SA_DATA_MAP = "sa_data_map";
    public static final String ACTIVITY_ACTION = "ACTIVITY_ACTION";
    public static final String ACTIVITY_RESULT_CODE = "ACTIVITY_RESULT_CODE";
    /**
     * Same string as SABundleKey.KEY_ERROR_CODE, so both name one bundle entry.
     */
    public static final String ERROR_CODE = "error_code";
    /**
     * SIGN_IN_MODE and CONFIRM_PASSWORD_MODE use the same key, "mode", so a single bundle holds
     * only one of them.
     */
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
