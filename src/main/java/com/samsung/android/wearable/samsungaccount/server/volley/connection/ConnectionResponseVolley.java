/*
 * Adds two things to the result code: the Volley request that was queued, and the value the future
 * produced. That value is null when no future was waited on.
 */
package com.samsung.android.wearable.samsungaccount.server.volley.connection;

import com.android.volley.Request;

public class ConnectionResponseVolley<T> extends ConnectionResponse {
    private Request mRequest;
    private T mResponse;

    public ConnectionResponseVolley(int requestCode, Request request, T response) {
        super(requestCode);

        mRequest = request;
        mResponse = response;
    }

    public Request getRequest() {
        return mRequest;
    }

    public T getResponse() {
        return mResponse;
    }
}
