/*
 * Builds, without sending, the request client for fetching the signature info list. It logs the
 * call, resolves the URL from AccountUrl for the given context and wraps it with the caller's
 * listener in a GzipRequestClient.
 */
package com.samsung.android.wearable.samsungaccount.server.common.request;

import android.content.Context;

import com.samsung.android.wearable.samsungaccount.server.common.url.AccountUrl;
import com.samsung.android.wearable.samsungaccount.server.volley.GzipRequestClient;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public final class AccountRequest {

    private static final String TAG = "AccountRequest";

    /**
     * Always throws, so the class cannot be instantiated even through reflection; it offers only
     * static factories.
     */
    private AccountRequest() throws IllegalAccessException {
        throw new IllegalAccessException("do not instantiate this");
    }

    /**
     * No headers or params are added, unlike the AuthRequest factories, which go through
     * HttpRequestSet; the caller must dispatch the returned client.
     */
    public static RequestClient prepareGetSignatureInfoList(Context context, RequestClient.ResponseListener
            listener) {
        SALog.i(TAG, "prepareGetSignatureInfoList");
        String url = AccountUrl.getUrlForGetSignatureInfoList(context);
        return new GzipRequestClient(url, listener);
    }
}
