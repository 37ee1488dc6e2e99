package com.samsung.android.wearable.samsungaccount.server.volley;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.DiskBasedCache;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The app's one Volley queue. Answers are delivered on a worker thread of their own, so a caller
 * may wait for a request from any thread but that one.
 */
public class RequestQueue {
    private static final String TAG = "RequestQueue";
    private static final int THREAD_POOL_SIZE = 4;
    private static final String CACHE_DIR = "volley";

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
     * Starts the queue once, with its cache in the app's cache folder; later calls keep the
     * running one. setContext must have been called.
     */
    public synchronized void init() {
        if (mVolleyQueue != null) {
            return;
        }
        SALog.i(TAG, "init");
        mVolleyQueue = new com.android.volley.RequestQueue(
                new DiskBasedCache(new File(mContext.getCacheDir(), CACHE_DIR)), new BasicNetwork(new HurlStack()),
                THREAD_POOL_SIZE, new ExecutorDelivery(Executors.newSingleThreadExecutor()));
        mVolleyQueue.start();
    }

    public synchronized com.android.volley.RequestQueue getVolleyQueue() {
        init();
        return mVolleyQueue;
    }

    public void cancelAll(Object tag) {
        if (tag != null) {
            getVolleyQueue().cancelAll(tag);
        }
    }
}
