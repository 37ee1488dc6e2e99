package com.samsung.android.wearable.samsungaccount.server.volley;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.concurrent.Executors;

/**
 * The app's one Volley queue. Answers are delivered on a worker thread of their own, so a caller
 * may wait for a request from any thread but that one.
 */
public class RequestQueue {
    private static final String TAG = "RequestQueue";
    private static final int THREAD_POOL_SIZE = 4;

    private static final RequestQueue INSTANCE = new RequestQueue();

    private Context mContext;
    private com.android.volley.RequestQueue mVolleyQueue;

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void setContext(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Starts the queue once; later calls keep the running one.
     */
    public synchronized void init() {
        if (mVolleyQueue != null) {
            return;
        }
        SALog.i(TAG, "init");
        mVolleyQueue = new com.android.volley.RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()),
                THREAD_POOL_SIZE, new ExecutorDelivery(Executors.newSingleThreadExecutor()));
        mVolleyQueue.start();
    }

    public synchronized com.android.volley.RequestQueue getVolleyQueue() {
        init();
        return mVolleyQueue;
    }

    public <T> Request<T> add(Request<T> request) {
        return getVolleyQueue().add(request);
    }

    public void cancelAll(Object tag) {
        if (tag != null) {
            getVolleyQueue().cancelAll(tag);
        }
    }
}
