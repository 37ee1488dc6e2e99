/*
 * Builds full HTTPS URLs for the sign-in, sign-out, token-exchange and license endpoints. Every
 * method passes the same auth base host plus a fixed path to UrlManager.getRequestUrl, which picks
 * the final host by region. Only the license lookup has dynamic parts: it fills the appId and
 * packageName placeholders in one of three query templates.
 */
package com.samsung.android.wearable.samsungaccount.server.common.url;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class AuthUrl {
    private static final String TAG = "AuthUrl";

    public static final String URL = "us-auth2.samsungosp.com";
    public static final String URL_CHN = "cn-auth2.samsungosp.com.cn";

    private static final String PATH_SIGN_IN_AUTHORIZATION =            "/auth/oauth2/authorize";
    private static final String PATH_AUTH_WITH_TNC_MANDATORY =          "/auth/oauth2/v2/authWithTncMandatory";
    private static final String PATH_SIGN_IN_WITH_DEVICE_REG =          "/auth/oauth2/requestSignInWithDeviceReg";
    private static final String PATH_SIGN_OUT =                         "/auth/oauth2/deauthenticate";

    private static final String PATH_GET_NONCE =                        "/v1/tokenex/nonce";
    private static final String PATH_GET_SERVER_TIME =                  "/v1/tokenex/server-time";
    private static final String PATH_GET_TOKEN_BY_SAK =                 "/v1/tokenex/tokenBySAK";
    private static final String PATH_GET_TOKEN_BY_SIGNATURE =           "/v1/tokenex/tokenBySignature";

    /**
     * Kept as CharSequence so that String.replace(CharSequence, CharSequence) substitutes every
     * literal occurrence, with no regex handling of the braces.
     */
    private static final CharSequence SUB_PATH_APP_ID =                 "{appId}";
    private static final CharSequence SUB_PATH_PACKAGE_NAME =           "{packageName}";
    private static final String PATH_GET_SPECIFIED_SIGNATURE_INFO_LIST_WITH_APP_ID =
                                                                        "/v3/license/package?appId=" + SUB_PATH_APP_ID + "&type=SA";
    private static final String PATH_GET_SPECIFIED_SIGNATURE_INFO_LIST_WITH_PACKAGE_NAME =
                                                                        "/v3/license/package?packageName=" + SUB_PATH_PACKAGE_NAME + "&type=SA";
    private static final String PATH_GET_SPECIFIED_SIGNATURE_INFO_LIST_WITH_APP_ID_AND_PACKAGE_NAME =
                                                                        "/v3/license/package?appId=" + SUB_PATH_APP_ID + "&packageName=" + SUB_PATH_PACKAGE_NAME + "&type=SA";

    /**
     * Like the other getters here, outside China the final host comes from
     * DomainUtil.getAuthDomain, because URL is the auth base host.
     */
    public static String getUrlForAuthorization(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_SIGN_IN_AUTHORIZATION);
    }
    
    public static String getUrlForAuthWithTncMandatory(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_AUTH_WITH_TNC_MANDATORY);
    }

    public static String getUrlForSignInWithDeviceReg(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_SIGN_IN_WITH_DEVICE_REG);
    }

    public static String getUrlForSignOut(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_SIGN_OUT);
    }

    public static String getUrlForGetNonce(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_GET_NONCE);
    }

    public static String getUrlForGetServerTime(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_GET_SERVER_TIME);
    }
    
    /**
     * Chooses the template by which arguments are non-empty; null counts as empty. Values are
     * URL-encoded before substitution, so characters such as & or = stay inside one query value.
     * Example: appId "abc" and packageName "com.x" give
     * /v3/license/package?appId=abc&packageName=com.x&type=SA, and then the host is prepended.
     */
    public static String getUrlForGetSpecifiedSignatureInfoList(Context context, String appId, String packageName) {
        boolean isAppIdAvailable = !TextUtils.isEmpty(appId);
        boolean isPackageNameAvailable = !TextUtils.isEmpty(packageName);

        final String path;
        if (isAppIdAvailable && isPackageNameAvailable) {
            path = PATH_GET_SPECIFIED_SIGNATURE_INFO_LIST_WITH_APP_ID_AND_PACKAGE_NAME
                    .replace(SUB_PATH_APP_ID, UrlManager.encodeParam(appId))
                    .replace(SUB_PATH_PACKAGE_NAME, UrlManager.encodeParam(packageName));
        } else if (isAppIdAvailable) {
            path = PATH_GET_SPECIFIED_SIGNATURE_INFO_LIST_WITH_APP_ID
                    .replace(SUB_PATH_APP_ID, UrlManager.encodeParam(appId));
        } else if (isPackageNameAvailable) {
            path = PATH_GET_SPECIFIED_SIGNATURE_INFO_LIST_WITH_PACKAGE_NAME
                    .replace(SUB_PATH_PACKAGE_NAME, UrlManager.encodeParam(packageName));
        } else {
            // With neither value there is no query to build, so an empty string is returned and
            // getRequestUrl is never called; callers must handle "".
            SALog.e(TAG, "Both app id and package name are empty");
            return "";
        }

        return UrlManager.getRequestUrl(context, URL, path);
    }

    public static String getUrlForGetTokenBySAK(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_GET_TOKEN_BY_SAK);
    }

    public static String getUrlForGetTokenBySignature(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_GET_TOKEN_BY_SIGNATURE);
    }
}
