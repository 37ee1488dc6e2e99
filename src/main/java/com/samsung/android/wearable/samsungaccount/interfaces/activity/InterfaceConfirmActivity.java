/*
 * Asks for a password confirmation by sending a confirm-password message built from the optional
 * "mode" extra. It sends this once at creation and again on every new intent. It then waits for a
 * result broadcast, passes the broadcast's result code back to the caller and closes.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.activity.AbstractBaseActivity;
import com.samsung.android.wearable.samsungaccount.task.MessageBundleCreator;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

@SuppressWarnings("deprecation")
public class InterfaceConfirmActivity extends AbstractBaseActivity {
    private static final String TAG = "InterfaceConfirmActivity";

    private String mMode;

    @Override
    public void initParamFromIntent() {
        SALog.i(TAG, "initParamFromIntent");
        Intent intent = getIntent();
        // mMode stays null when the extra is absent, and that null is passed on to the bundle
        // creator.
        if(intent.hasExtra("mode")) {
            mMode = intent.getStringExtra("mode");
            SALog.i(TAG, "mMode="+mMode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SALog.i(TAG, "onCreate");
        sendMessageAndCheckPhoneActivity();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SALog.i(TAG, "onNewIntent");

        sendMessageAndCheckPhoneActivity();
    }

    private void sendMessageAndCheckPhoneActivity() {

        sendMessageToDeviceOrShowError(MessageBundleCreator.createConfirmPasswordBundle(mMode), TAG, true);

    }

    /**
     * Any broadcast delivered here ends the activity with its result code; only
     * ACTION_CONFIRM_RESULT is registered below.
     */
    @Override
	public void onReceiveLocalBroadcast(Context context, String action, int result) {
		setResultWithLog(result);
		finish();
	}

    @Override
    public void registerLocalBroadcast() {
		registerLocalBroadcastAction("ACTION_CONFIRM_RESULT");
    }

}
