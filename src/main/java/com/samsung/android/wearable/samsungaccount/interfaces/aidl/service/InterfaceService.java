/*
 * Exposes the app's AIDL binder to bound clients. onCreate builds one InterfaceBinder around this
 * service, and onBind hands it out only when the intent carries the ACTION_AIDL_INTERFACE_SERVICE
 * action. onDestroy drops the reference. A null intent or any other action gets null, so that bind
 * delivers no interface.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.samsung.android.wearable.samsungaccount.interfaces.aidl.binder.InterfaceBinder;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class InterfaceService extends Service {
    private static final String TAG = "InterfaceService";

    private InterfaceBinder mInterfaceBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        SALog.i(TAG, "onCreate Service");
        mInterfaceBinder = new InterfaceBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        SALog.i(TAG, "onBind");
        if (intent == null) {
            SALog.i(TAG, "Intent is null");
            return null;
        }
        // The constant is compared first, so a null action fails the match instead of throwing.
        if ("com.samsung.android.samsungaccount.ACTION_AIDL_INTERFACE_SERVICE".equals(intent.getAction())) {
            SALog.i(TAG, "Service Bound");
            return mInterfaceBinder;
        }
        SALog.i(TAG, "AIDL Nothing Bound return null");
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SALog.i(TAG, "onDestroy Service");
        mInterfaceBinder = null;
    }
}
