/*
 * Builds profile, device and country-zone URLs. Its base host is the same string as AuthUrl.URL,
 * so UrlManager treats these as auth-host requests and swaps the host by region. The device paths
 * carry user and device placeholders that are filled in from the caller's ids.
 */
package com.samsung.android.wearable.samsungaccount.server.common.url;

import android.content.Context;
import android.text.TextUtils;

public class ProfileUrl {
    public static final String URL = "us-auth2.samsungosp.com";
    public static final String URL_CHN = "cn-auth2.samsungosp.com.cn";

    private static final CharSequence SUB_PATH_USER_ID =             "{userID}";
    private static final CharSequence SUB_PATH_DEVICE_ID =           "{deviceID}";

    private static final String PATH_USER_INFO =            "/v2/profile/user/userinfo";
    private static final String PATH_DEVICE_REGISTRATION =  "/v2/profile/user/" + SUB_PATH_USER_ID + "/devices";
    private static final String PATH_DEVICE_MODIFICATION =  "/v2/profile/user/" + SUB_PATH_USER_ID + "/devices/" + SUB_PATH_DEVICE_ID;
    private static final String PATH_GET_MY_COUNTRY_ZONE =          "/v2/license/rule/getMyCountryZone?mcc=true";

    private static final String PATH_REQUEST_TNC_MANDATORY = "/v2/profile/user/user/requestTncMandatory";

    public static String getUrlForUserInfo(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_USER_INFO);
    }

    /**
     * Follows the same placeholder rule as device modification: an empty subject id leaves the
     * path unchanged.
     */
    public static String getUrlForDeviceRegistration(Context context, String stSubjectId) {
        String path = PATH_DEVICE_REGISTRATION;
        if (!TextUtils.isEmpty(stSubjectId)) {
            path = PATH_DEVICE_REGISTRATION.replace(SUB_PATH_USER_ID, stSubjectId);
        }

        return UrlManager.getRequestUrl(context, URL, path);
    }

    /**
     * Each placeholder is replaced on its own, and only when its id is non-empty. Example: subject
     * "u1" and device "d9" give /v2/profile/user/u1/devices/d9.
     */
    public static String getUrlForDeviceInfoModification(Context context, String subjectId, String deviceId) {
        String path = PATH_DEVICE_MODIFICATION;

        if (!TextUtils.isEmpty(subjectId)) {
            path = path.replace(SUB_PATH_USER_ID, subjectId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            path = path.replace(SUB_PATH_DEVICE_ID, deviceId);
        }

        return UrlManager.getRequestUrl(context, URL, path);
    }

    public static String getUrlForGetMyCountryZone(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_GET_MY_COUNTRY_ZONE);
    }

    public static String getUrlForRequestTncMandatory(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_REQUEST_TNC_MANDATORY);
    }
}
