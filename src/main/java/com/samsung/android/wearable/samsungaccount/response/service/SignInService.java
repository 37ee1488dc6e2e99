/*
 * Foreground service that runs a sign-in handed over in a start intent. onStartCommand handles
 * only ACTION_START_FOREGROUND_SERVICE: it copies the auth code, device security code, node ids
 * and Runestone data from the intent into fields, shows the ongoing notification, then starts the
 * sign-in module. The sign-in module's completion callback removes the notification and stops the
 * service.
 */
package com.samsung.android.wearable.samsungaccount.response.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.samsung.android.wearable.samsungaccount.response.module.RunestoneModule;
import com.samsung.android.wearable.samsungaccount.response.module.SignInModule;
import com.samsung.android.wearable.samsungaccount.util.NotificationUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class SignInService extends Service {
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    /**
     * Notification id for startForeground, which must not be zero.
     */
    private static final int ONGOING_NOTIFICATION_ID = 1;

    private static final String TAG = "SignInService";

    private String mAuthCode;
    private String mDeviceSecurityCode;
    private String mNodeId;
    private String mPhoneNodeId;
    private RunestoneModule mRunestoneModule;

    private void init(Intent intent) {
        Bundle bundle = intent.getExtras();

        // Returning early leaves the fields null, and sign-in is still started with them.
        if (bundle == null) {
            SALog.i(TAG, "init, bundle is null");
            return;
        }

        Bundle respondBundle = bundle.getBundle("sa_response_bundle");

        if (respondBundle == null) {
            SALog.i(TAG, "init, respondBundle is null");
            return;
        }

        // The auth code comes from the nested response bundle; the other values come from the
        // outer extras.
        mAuthCode = respondBundle.getString("authcode");
        mDeviceSecurityCode = bundle.getString("device_security_code");
        mNodeId = bundle.getString("node_id");

        mRunestoneModule = RunestoneModule.parseBundleToRunestoneModule(this, bundle);
        // Read from the intent itself rather than from the extras bundle.
        mPhoneNodeId = intent.getStringExtra("phone_node_id");
    }

    private void startForegroundService() {
        SALog.i(TAG, "startForegroundService");
        Notification notification = NotificationUtil.buildSigninForegroundNoti(this);
        // Runs before sign-in starts, so the service is already in the foreground while sign-in is
        // in progress.
        startForeground(ONGOING_NOTIFICATION_ID, notification);
    }

    private void stopForegroundService() {
        SALog.i(TAG, "stopForegroundService");
        // Removes the notification, then stops the service.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SALog.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SALog.i(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SALog.i(TAG, "onStartCommand");

        if (intent != null) {
            String action = intent.getAction();

            if (ACTION_START_FOREGROUND_SERVICE.equals(action)) {
                init(intent);
                startForegroundService();
                SignInService signInService = this;
                SignInModule.getInstance().startSignIn(this, mAuthCode
                        , mDeviceSecurityCode, mNodeId, mPhoneNodeId, mRunestoneModule
                        , () -> {
                            // Called when the sign-in module finishes, ending the foreground state
                            // this call began.
                            signInService.stopForegroundService();
                        });
            } else {
                SALog.i(TAG, "unhandled case : " + action);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
