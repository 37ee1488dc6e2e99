package com.samsung.android.wearable.samsungaccount;

import android.app.Application;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application. Android creates it before any component of the app, and its onCreate starts
 * the account service through ServiceBootstrap.
 */
public class SamsungService extends Application {
    private static final String TAG = "SamsungService";

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceBootstrap.prepareService(this);
        ServiceBootstrap.onCreate(this);
    }

    /**
     * A server request that ends after its subscriber was disposed reports its error here
     * instead of crashing the process.
     */
    public void prepareService() {
        RxJavaPlugins.setErrorHandler(throwable -> SALog.e(TAG, "undeliverable error", throwable));
    }

    public void initService() {
        SALog.i(TAG, "initService");
    }
}
