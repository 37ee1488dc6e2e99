/*
 * Builds the request URL for fetching the package signature list. The account.samsung.com base
 * matches neither the auth host nor the API host in UrlManager, so it is used as is in every
 * region.
 */
package com.samsung.android.wearable.samsungaccount.server.common.url;

import android.content.Context;

public class AccountUrl {
    private static final String TAG = "AccountUrl";
    
    private static final String URL_US = "us.account.samsung.com";

    public static final String URL = "account.samsung.com";
    public static final String URL_CHN = "account.samsung.cn";

    public static final String PATH_GET_SIGNATURE_INFO_LIST =
            "/membership/api/getPackageInfoList.do";

    public static String getUrlForGetSignatureInfoList(Context context) {
        return UrlManager.getRequestUrl(context, URL, PATH_GET_SIGNATURE_INFO_LIST);
    }
}
