/*
 * Receives messages from the paired phone or tablet, turns each payload back into a Bundle and
 * routes it by the action string it carries. onMessageReceived drops null events or data, creates
 * the response module once and reuses it, then decodes the bytes and hands the bundle and sender
 * node id to parseDataAndExecute. That method switches on the action and passes the work to the
 * response module, or tells the local activity that the phone returned a result other than
 * RESULT_OK.
 */
package com.samsung.android.wearable.samsungaccount.response.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.samsung.android.wearable.samsungaccount.localbroadcast.SALocalBroadcastManager;
import com.samsung.android.wearable.samsungaccount.response.module.AndroidResponseModule;
import com.samsung.android.wearable.samsungaccount.response.module.AndroidResponseModuleImpl;
import com.samsung.android.wearable.samsungaccount.response.module.SignInModule;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class AndroidReceiverService extends WearableListenerService {
    private static final String TAG = "AndroidReceiverService";
    /**
     * Created lazily on the first message and kept for the life of the service.
     */
    private AndroidResponseModule mAndroidResponseModule;

    private Bundle bytesToBundle(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it must be rewound before
        // reading.
        parcel.setDataPosition(0);

        // The service class loader lets Parcelable values inside the bundle be rebuilt.
        Bundle bundle = parcel.readBundle(AndroidReceiverService.class.getClassLoader());
        parcel.recycle();

        return bundle;
    }

    private void parseDataAndExecute(Bundle bundle, String sourceNodeId) {
        String action = bundle.getString("ACTIVITY_ACTION");
        // getInt returns 0 when the key is absent, which is not RESULT_OK (-1), so such a message
        // takes the failure branch.
        int resultCode = bundle.getInt("ACTIVITY_RESULT_CODE");

        if (action == null) {
            SALog.e(TAG, "parseDataAndExecute, action is null");
            return;
        }

        SALog.i(TAG, "parseDataAndExecute, action : " + action);

        switch (action) {
            case "ACTION_REQUEST_SIGNIN_VIEW":
                if (resultCode == Activity.RESULT_OK) {
                    mAndroidResponseModule.responseSignInView(this, bundle, sourceNodeId);
                } else {
                    SALog.i(TAG, "resultCode from phone(tablet) is not RESULT_OK");
                    SALocalBroadcastManager.sendBroadcastToActivity(AndroidReceiverService.this
                            , "ACTION_LOGIN_RESULT", resultCode);
                }
                // The sign-in activity is ended whatever the result code was.
                SignInModule.getInstance().endActivitySignIn();
                break;
            case "ACTION_REQUEST_CONFIRM_PASSWORD_VIEW":
                if (resultCode == Activity.RESULT_OK) {
                    mAndroidResponseModule.responseConfirmPasswordView(this, bundle);
                } else {
                    SALog.i(TAG, "resultCode from phone(table) is not RESULT_OK");
                    SALocalBroadcastManager.sendBroadcastToActivity(AndroidReceiverService.this
                            , "ACTION_CONFIRM_RESULT", resultCode);
                }
                break;

            // The remaining actions do not check the result code; unknown actions are ignored.
            case "ACTION_REQUEST_LOGIN_ID":
                mAndroidResponseModule.responseLoginId(this, bundle, sourceNodeId);
                break;

            case "ACTION_CUSTOMIZED_SERVICE_COLLECTION":
                mAndroidResponseModule.responseRunestonePush(this, bundle);
                break;
            case "ACTION_REQUEST_SIGN_OUT":
                mAndroidResponseModule.responseSignOut(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SALog.i(TAG, "onDestroy");
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        SALog.i(TAG, "onMessageReceived, start");
        if (messageEvent == null || messageEvent.getData() == null) {
            SALog.i(TAG, "message or data is null, return");
            return;
        }

        SALog.d(TAG, "messageEvent.getSourceNodeId() : " + messageEvent.getSourceNodeId());
        SALog.d(TAG, "messageEvent.getRequestId() : " + messageEvent.getRequestId());
        SALog.d(TAG, "messageEvent.getPath() : " + messageEvent.getPath());

        // The field is null only before the first message, so one module serves every later
        // message.
        if (mAndroidResponseModule == null) {
            mAndroidResponseModule = new AndroidResponseModuleImpl();
        }

        Bundle bundle = bytesToBundle(messageEvent.getData());

        parseDataAndExecute(bundle, messageEvent.getSourceNodeId());
    }
}
