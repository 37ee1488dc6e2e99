/*
 * Base Volley request that logs each delivery. Error delivery keeps the parent behavior, which
 * passes the error to the error listener, and then logs. Response delivery only logs, so a
 * subclass must call its own listener after calling super.
 */
package com.samsung.android.wearable.samsungaccount.server.volley.request;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public abstract class DefaultRequest<T> extends Request<T> {

    private final static String TAG = "DefaultRequest";

    public DefaultRequest(int method, String url, ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);

        SALog.d(TAG, "deliverError");
    }

    @Override
    public void deliverResponse(T response) {
        SALog.d(TAG, "deliverResponse");
    }
}
