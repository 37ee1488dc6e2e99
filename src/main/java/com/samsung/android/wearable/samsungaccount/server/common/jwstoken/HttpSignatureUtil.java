package com.samsung.android.wearable.samsungaccount.server.common.jwstoken;

import android.content.Context;

import com.samsung.android.wearable.samsungaccount.util.HashUtil;

/**
 * Signs a request to the token exchange: an HMAC-SHA512 over its URL, time stamp and body, keyed
 * with the app's client id, so the server can tell the request was not changed on the way.
 */
public class HttpSignatureUtil {
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final HttpSignatureUtil INSTANCE = new HttpSignatureUtil();

    public static HttpSignatureUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The Authorization header value: "Signature " + client id + ":" + the Base64 signature of
     * url, timeStamp and body, one a line.
     */
    public String getAuthorization(Context context, String url, String timeStamp, String body) {
        String signed = url + "\n" + timeStamp + "\n" + (body == null ? "" : body);
        return "Signature " + CLIENT_ID + ":" + HashUtil.getHmacSHA512(CLIENT_ID, signed);
    }
}
