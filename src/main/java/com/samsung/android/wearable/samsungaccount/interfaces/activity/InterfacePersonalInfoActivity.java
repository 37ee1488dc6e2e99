/*
 * Sends a personal-info message at creation and on every new intent, then finishes straight away
 * without waiting for any reply.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.activity;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.activity.AbstractBaseActivity;
import com.samsung.android.wearable.samsungaccount.task.MessageBundleCreator;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

@SuppressWarnings("deprecation")
public class InterfacePersonalInfoActivity extends AbstractBaseActivity {
    private static final String TAG = "InterfacePersonalInfoActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SALog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        sendMessageAndCheckPhoneActivity();
    }


    @Override
    public void onNewIntent(Intent intent) {
        SALog.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        sendMessageAndCheckPhoneActivity();
    }

    private void sendMessageAndCheckPhoneActivity() {
        // Passes an empty tag and false where the other interface activities pass their TAG and
        // true. finish follows at once, so this activity sets no result.
        sendMessageToDeviceOrShowError(MessageBundleCreator.createPersonalInfoBundle(), "", false);
        finish();
    }
}
