/*
 * Names the keys UserDbManager uses to address values in the user table, for both reads and
 * writes.
 */
package com.samsung.android.wearable.samsungaccount.database.manager;

/**
 * Changing a string here changes which stored entry is found, so values saved under the old key
 * are no longer read.
 */
public interface UserTableKey {
    String ACCESS_TOKEN = "access_token";
    String ACCESS_TOKEN_EXPIRES_IN = "access_token_expires_in";
    String ADVERTISE = "advertise";
    String AUTH_TOKEN = "auth_token";
    String BIRTH_DATE = "birth_date";
    String COUNTRY_CODE = "country_code";
    String CUSTOM_SERVICE_COLLECTION = "custom_service_collection";
    String CUSTOM_SERVICE_COLLECTION_TIME = "custom_service_collection_time";
    String FAMILY_NAME = "family_name";
    String GIVEN_NAME = "given_name";
    String LOGIN_ID = "login_id";
    String MCC = "mcc";
    String REQUIRE_EMAIL_VALIDATION = "require_email_validation";
    String REQUIRE_NAME_CHECK = "require_name_check";
    String RUNESTONE_LAST_TIMESTAMP = "runestone_last_timestamp";
    String USER_ID = "user_id";
}
