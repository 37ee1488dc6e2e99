package com.samsung.samsungaccount.weartestlib.util;

public class CommonConfig$SABundleKey {
    /**
     * These keys are plain strings, matched exactly against the entries of a response bundle.
     */
    public static final String KEY_API_SERVER_URL = "api_server_url";
    public static final String KEY_AUTHCODE = "authcode";
    public static final String KEY_AUTH_SERVER_URL = "auth_server_url";
    public static final String KEY_CS_LAST_UPDATED_TIME = "cs_last_updated_time";
    public static final String KEY_CUSTOMIZE_ADVERTISE = "customize_advertise";
    public static final String KEY_CUSTOMIZE_SERVICE_COLLECTION = "customize_service_collection";
    public static final String KEY_CUSTOMIZE_SERVICE_COLLECTION_TIME = "customize_service_collection_time";
    /**
     * Same string as DataKey.ERROR_CODE, so both read one entry.
     */
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MESSAGE = "error_message";
}
