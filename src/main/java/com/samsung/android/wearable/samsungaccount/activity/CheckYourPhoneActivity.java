/*
 * Waiting screen shown after a request goes to the paired phone; it listens for login and confirm
 * broadcasts and closes with the broadcast's result code. When opened from InterfaceLoginActivity
 * it starts an activity sign-in in SignInModule, and a successful login then moves on to the
 * settings screen instead of returning a result. onDestroy always calls endActivitySignIn.
 */
package com.samsung.android.wearable.samsungaccount.activity;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.R;
import com.samsung.android.wearable.samsungaccount.response.module.SignInModule;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class CheckYourPhoneActivity extends AbstractBaseActivity {
    private static final String TAG = "CheckYourPhoneActivity";
    private String mCallingActivityName;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SALog.i(TAG, "onCreate");
    }

    /**
     * Back press reports RESULT_CANCELED to the activity that receives this screen's result.
     */
    public void onBackPressed() {
        setResultWithLog(RESULT_CANCELED);
        super.onBackPressed();
    }

    public void onDestroy() {
        SignInModule.getInstance().endActivitySignIn();
        super.onDestroy();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_check_phone);
    }

    @Override
    public void initParamFromIntent() {
        // Null when the extra is missing; calling equals() on the literal handles that and simply
        // skips the sign-in start.
        mCallingActivityName = getIntent().getStringExtra("key_activity_from");
        if ("InterfaceLoginActivity".equals(mCallingActivityName)) {
            SignInModule.getInstance().startActivitySignIn();
        }
    }

    @Override
    public void registerLocalBroadcast() {
        registerLocalBroadcastAction("ACTION_LOGIN_RESULT",
                "ACTION_LOGIN_STATUS",
                "ACTION_CONFIRM_RESULT");
    }

    @Override
    public void onReceiveLocalBroadcast(Context context, String action, int resultCode) {
        switch (action) {
            // Login has begun on the phone: show a non-cancelable spinner and keep the screen
            // open.
            case "ACTION_LOGIN_STATUS": {
                SALog.i(TAG, "Login start, show progressDialog");
                showProgressDialog(false);
                break;
            }
            // Only a RESULT_OK login from InterfaceLoginActivity goes on to settings; any other
            // code or caller falls into default. E.g. caller InterfaceLoginActivity with
            // resultCode -999 returns -999 and finishes.
            case "ACTION_LOGIN_RESULT": {
                if ("InterfaceLoginActivity".equals(mCallingActivityName)
                        && resultCode == RESULT_OK) {
                    SALog.i(TAG, "Login done, go to Profile page");
                    startInterfaceSaSettingsActivity("CheckYourPhoneActivity");
                    finish();
                    break;
                }
                // otherwise falls through to the default handling
            }
            // ACTION_CONFIRM_RESULT and unmatched login results end here: the received code
            // becomes this screen's result.
            default: {
                setResultWithLog(resultCode);
                finish();
                break;
            }
        }
    }
}
