/*
 * Turns a host and a path into an https URL, choosing the host by region, and offers a helper for
 * percent-encoding query values. The URL classes call getRequestUrl with their base host constant.
 * Outside China the auth base host is mapped through DomainUtil; inside China it becomes the China
 * auth host. Any other host is used unchanged.
 */
package com.samsung.android.wearable.samsungaccount.server.common.url;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.DomainUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.net.URLEncoder;

public class UrlManager {
    private static final String TAG = "UrlManager";

    public static final String HTTPS_PROTOCOL = "https://";

    /**
     * Null or empty input comes back unchanged. Otherwise UTF-8 form encoding is applied, so a
     * space becomes + and & becomes %26. If encoding throws, the error is logged and the raw value
     * is returned.
     */
    public static String encodeParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return param;
        }

        String encodedParam = param;
        try {
            encodedParam = URLEncoder.encode(param, "UTF-8");
        } catch (Exception e) {
            SALog.e(TAG, "Exception occurred : " + e);
        }

        return encodedParam;
    }

    public static String getRequestUrl(Context context, final String baseUrl, final String path) {
        String url;

        String domain = baseUrl;
        if (!DomainUtil.isChinaServerAndChangeDomainIfNeeded(context)) {
            if (isAuthBaseUrl(baseUrl)) {
                domain = DomainUtil.getAuthDomain(context, baseUrl);
            } else if (isApiBaseUrl(baseUrl)) {
                domain = DomainUtil.getApiDomain(context, baseUrl);
            }
            url = HTTPS_PROTOCOL + domain + path;
        } else {
            url = changeToChinaUrl(baseUrl, path, HTTPS_PROTOCOL);
        }

        SALog.d(TAG, "getRequestUrl : " + domain + " _Path : " + path + " RequestUrl : " + url);

        return url;
    }

    private static String changeToChinaUrl(String baseUrl, String path, String protocol) {
        String chinaUrl;
        if (isAuthBaseUrl(baseUrl)) {
            chinaUrl = protocol + AuthUrl.URL_CHN + path;
            SALog.i(TAG, "Server (Auth) host changed to China");
        } else if (isApiBaseUrl(baseUrl)) {
            chinaUrl = protocol + AuthUrl.URL_CHN + path;
            SALog.i(TAG, "Server (API) host changed to China");
        } else {
            chinaUrl = protocol + baseUrl + path;
        }

        return chinaUrl;
    }

    private static boolean isAuthBaseUrl(String baseUrl) {
        return AuthUrl.URL.equals(baseUrl);
    }

    private static boolean isApiBaseUrl(String baseUrl) {
        return AuthUrl.URL.equals(baseUrl);
    }
}
