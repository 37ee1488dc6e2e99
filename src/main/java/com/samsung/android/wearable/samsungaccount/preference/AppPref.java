/*
 * Key names for plain values kept through SharedPref's typed accessors: region MCC, server URLs,
 * transaction id, app-list request results and times, and a device registration id. They share the
 * default preference file with the other preference classes, so every key string must stay
 * distinct.
 */
package com.samsung.android.wearable.samsungaccount.preference;

public class AppPref extends SharedPref {
    public static final String KEY_REGION_MCC = "key_region_mcc";
    public static final String KEY_AUTH_SERVER_URL = "auth_server_url";
    public static final String KEY_API_SERVER_URL = "api_server_url";
    public static final String KEY_TRANSACTION_ID = "transaction_id";
    public static final String KEY_AUTH_WITH_TNCMANDATORY_FOR_ACCESSTOKEN_TIME = "auth_with_tncmandatory_for_accesstoken_time";
    public static final String KEY_LAST_SERVER_APP_LIST_SAVE_RESULT = "key_last_server_app_list_save_result";
    public static final String KEY_LAST_SERVER_APP_LIST_REQUEST_RESULT = "key_last_server_app_list_request_result";
    public static final String KEY_LAST_SERVER_APP_LIST_REQUEST_TIME = "key_last_server_app_list_request_time";
    public static final String KEY_DEVICE_REGISTRATION_ID = "key_device_registration_id";
}
