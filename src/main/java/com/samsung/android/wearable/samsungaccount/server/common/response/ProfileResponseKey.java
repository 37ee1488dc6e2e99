/*
 * Names shared by the response parsers: the first four are XML element names in the pre-process
 * response, and the last three are keys in the user-info JSON.
 */
package com.samsung.android.wearable.samsungaccount.server.common.response;

public interface ProfileResponseKey {
    String MOBILE_COUNTRY_CODE = "mobileCountryCode";
    String USER_COUNTRY_CODE = "userCountryCode";
    String REQUIRE_NAME_CHECK = "requireNameCheck";
    String REQUIRE_EMAIL_VALIDATION = "requireEmailValidation";

    String BIRTH_DATE = "birthdate";
    String FAMILY_NAME = "family_name";
    String GIVEN_NAME = "given_name";
}
