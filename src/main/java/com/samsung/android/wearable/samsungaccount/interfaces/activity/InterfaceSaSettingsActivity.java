/*
 * Shows the signed-in account's login id on a settings screen, or redirects to sign-in. At
 * creation, a return from CheckYourPhoneActivity marks the result OK and keeps the screen open.
 * Otherwise, an account that is not signed in, or whose stored data state is invalid, is sent to
 * the login activity and this screen closes. A later new intent re-checks only the sign-in state,
 * and a sign-out result broadcast closes the screen.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.samsung.android.wearable.samsungaccount.R;
import com.samsung.android.wearable.samsungaccount.activity.AbstractBaseActivity;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.util.AccountInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;
import com.samsung.android.wearable.samsungaccount.util.log.VerificationLog;

public class InterfaceSaSettingsActivity extends AbstractBaseActivity {

    private static final String TAG = "InterfaceSaSettingsActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SALog.i(TAG, "onCreate");
        VerificationLog.onCreate();
        super.onCreate(savedInstanceState);

        String activityFrom = getIntent().getStringExtra("key_activity_from");

        if ("CheckYourPhoneActivity".equals(activityFrom)) {
            SALog.i(TAG, "from CheckYourPhoneActivity, setResultOK");
            setResultWithLog(RESULT_OK);
        } else {
            // Sign-in is checked first, so the data state from UserDbManager is read only for a
            // signed-in account. A signed-in account with a valid state falls through, and the
            // screen stays open.
            if (!isSignedIn()) {
                SALog.i(TAG, "Not signed-in, go to Log-in View");
                startLoginActivity();
                finish();
            } else if (!isDataStateValid()) {
                SALog.i(TAG, "Data State is invalid, go to Log-in View");
                startLoginActivity();
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        VerificationLog.onResume();
        super.onResume();
        VerificationLog.executed();
    }

	@Override
	public void onNewIntent(Intent intent) {
        SALog.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Unlike onCreate, this path does not re-check the data state.
        if (!isSignedIn()) {
            startLoginActivity();
            finish();
        }
    }

	@Override
    public void onReceiveLocalBroadcast(Context context, String action, int result) {
        // The action is compared even though only ACTION_SIGNOUT_RESULT is registered. Any other
        // action leaves the screen open, and the result code is ignored here.
        if ("ACTION_SIGNOUT_RESULT".equals(action)) {
			SALog.i(TAG, "Account is removed, finish activity");
            finish();
		}
	}

    @Override
    public void registerLocalBroadcast() {
		registerLocalBroadcastAction("ACTION_SIGNOUT_RESULT");
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_layout_sasettings);
        TextView idView = findViewById(R.id.textview_account_id);
        idView.setText(AccountInfoUtil.getSamsungAccountLoginId(this));
    }

    private boolean isDataStateValid() {
        return UserDbManager.getDataState(this);
    }

    private boolean isSignedIn() {
		return AccountManagerUtil.getInstance().isSamsungAccountSignedIn();
    }
}
