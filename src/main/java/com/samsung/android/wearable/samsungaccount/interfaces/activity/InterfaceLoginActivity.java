/*
 * Shows a single-button sign-in screen. Pressing the button sends a sign-in auth code message
 * built from the optional "mode" extra. A later ACTION_LOGIN_RESULT broadcast sets the caller's
 * result and closes the screen. When the screen is opened from the re-sign-in notification, that
 * notification is cancelled while the intent is read. The back key reports RESULT_CANCELED.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.samsung.android.wearable.samsungaccount.R;
import com.samsung.android.wearable.samsungaccount.activity.AbstractBaseActivity;
import com.samsung.android.wearable.samsungaccount.task.MessageBundleCreator;
import com.samsung.android.wearable.samsungaccount.util.DeviceInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.NotificationUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;
import com.samsung.android.wearable.samsungaccount.util.log.VerificationLog;

public class InterfaceLoginActivity extends AbstractBaseActivity{
    private static final String TAG = "InterfaceLoginActivity";

    private String mMode;

    @Override
    public void initParamFromIntent() {
        SALog.i(TAG, "initParamFromIntent");
        Intent intent = getIntent();
        if(intent.hasExtra("mode")) {
            mMode = intent.getStringExtra("mode");
            SALog.i(TAG, "mMode="+mMode);
        }
        // Defaults to false, so the notification is left alone unless the extra is explicitly
        // true.
        boolean isStartedByResignInNoti = intent.getBooleanExtra("is_from_resign_in_noti", false);
        if (isStartedByResignInNoti) {
            NotificationUtil.cancelResigninNotification(this);
        }
    }

    @Override
    public void initLayout() {
        SALog.i(TAG, "initLayout");
        setContentView(R.layout.activity_layout_bottom_button);
    }

    @Override
    public void initViewListener() {
        SALog.i(TAG, "initViewListener");
        View layout = findViewById(R.id.bottom_button_layout);
        ImageButton btnBottom = layout.findViewById(R.id.button_bottom);
        btnBottom.setOnClickListener(v -> {
            // A missing device id is only logged; the sign-in message is still sent on every
            // click.
            if(DeviceInfoUtil.getInstance().isDeviceIdNull(InterfaceLoginActivity.this))
                SALog.i(TAG, "device ID is empty");
            SALog.i(TAG, "Bottom button click");
            sendMessageToDeviceOrShowError(MessageBundleCreator.createSignInAuthCodeBundle(mMode), TAG, true);
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity.
        setResultWithLog(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SALog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The VerificationLog calls bracket super.onResume, so the resume and executed marks
        // surround the base class's resume work.
        VerificationLog.onResume();
        super.onResume();
        VerificationLog.executed();
    }

	@Override
	public void onNewIntent(Intent intent) {
        SALog.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
    }

	@Override
    public void onReceiveLocalBroadcast(Context context, String action, int result) {
        setResultWithLog(result);
        finish();
    }

    @Override
    public void registerLocalBroadcast() {
		registerLocalBroadcastAction("ACTION_LOGIN_RESULT");
    }

}
