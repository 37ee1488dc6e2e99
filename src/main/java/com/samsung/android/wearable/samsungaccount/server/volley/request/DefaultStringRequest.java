/*
 * Volley request that decodes the response body as text and hands it to a listener, using the
 * charset named in the response headers and attaching the response's cache headers to the result.
 * A lock guards the listener so that cancel, which clears it, cannot race with response delivery.
 * After cancel, no response is passed on.
 */
package com.samsung.android.wearable.samsungaccount.server.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class DefaultStringRequest extends DefaultRequest<String> {

    /**
     * Guards mListener between the thread that cancels and the thread that delivers responses.
     */
    private final Object mLock = new Object();

    private Listener<String> mListener;

    public DefaultStringRequest(String url, Listener<String> listener, ErrorListener errorListener) {
        // Defaults to an HTTP GET.
        this(Method.GET, url, listener, errorListener);
    }

    public DefaultStringRequest(int method, String url, Listener<String> listener,
            ErrorListener errorListener) {
        super(method, url, errorListener);

        mListener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();

        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    public void deliverResponse(String response) {

        super.deliverResponse(response);

        Listener<String> listener = null;

        // The listener is copied under the lock and called outside it, so the callback never runs
        // while the lock is held.
        synchronized (mLock) {
            listener = mListener;
        }

        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String data;
        try {
            // Volley's parser falls back to ISO-8859-1 when the headers name no charset. A charset
            // name the platform does not support falls back to the platform default charset.
            data = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            data = new String(response.data);
        }

        return Response.success(data,
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
