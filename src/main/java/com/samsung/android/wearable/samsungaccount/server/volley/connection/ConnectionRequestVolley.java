/*
 * Wraps a Volley request, the queue that runs it and an optional RequestFuture, so a caller can
 * send the request and wait for its result on the calling thread. The request and queue must be
 * set before connect is called. connect adds the request to the queue, blocks on the future with
 * or without a timeout, and wraps the value in a ConnectionResponseVolley.
 */
package com.samsung.android.wearable.samsungaccount.server.volley.connection;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ConnectionRequestVolley<T> extends ConnectionRequest {
    private static final String TAG = "ConnectionRequestVolley";

    private long mDataSize;

    private RequestQueue mRequestQueue;
    private Request mRequest;

    private RequestFuture<T> mRequestFuture;
    private long mTimeout;
    private TimeUnit mUnit;

    public ConnectionRequestVolley(Context context) {
        // Every instance of this class passes type 2 to the base class.
        super(2, context);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
    }

    public Request getRequest() {
        return mRequest;
    }

    /**
     * Also recomputes the data size as the URL length plus the length of the headers map's string
     * form. For example, a 20-character URL with headers printing as "{}" gives 22. A null
     * request, or any failure while reading headers, gives 0.
     */
    public void setRequest(Request request) {
        mRequest = request;

        if(mRequest == null){
            mDataSize = 0;
        }else{
            try {
                mDataSize = mRequest.getUrl().length() + mRequest.getHeaders().toString().length();
            } catch (AuthFailureError e) {
                mDataSize = 0;
                SALog.e(TAG, "setDataSize exception occurs", e);
            } catch (Exception e) {
                mDataSize = 0;
                SALog.e(TAG, "setDataSize exception occurs", e);
            }
        }
    }

    public void setRequestFuture(RequestFuture<T> requestFuture) {
        mRequestFuture = requestFuture;
    }

    /**
     * A time of zero makes connect wait on the future without any limit.
     */
    public void setRequestFuture(RequestFuture<T> requestFuture, long time, TimeUnit unit) {
        mRequestFuture = requestFuture;
        mTimeout = time;
        mUnit = unit;
    }

    public ConnectionResponseVolley connect()
            throws InterruptedException, ExecutionException, TimeoutException {
        // The request is queued before waiting, and the object returned by the queue is kept in
        // the response.
        Request request = mRequestQueue.add(mRequest);

        T response = null;

        // With no future set, nothing is awaited and the response value stays null, yet the result
        // still reports REQUEST_OK. With a timeout, get throws TimeoutException if no result
        // arrives in time.
        if (mRequestFuture != null && mTimeout == 0) {
            SALog.d(TAG, " - mRequestFuture.get() start : mTimeout=[" + mTimeout + "]");
            response = mRequestFuture.get();
            SALog.d(TAG, " - mRequestFuture.get() end");
        } else if (mRequestFuture != null && mTimeout != 0) {
            SALog.d(TAG, " - mRequestFuture.get() start : mTimeout=[" + mTimeout + "]");
            response = mRequestFuture.get(mTimeout, mUnit);
            SALog.d(TAG, " - mRequestFuture.get() end");
        }

        return new ConnectionResponseVolley(ConnectionResponse.REQUEST_OK, request, response);
    }

    @Override
    public long getDataSize() {
        return mDataSize;
    }
}
