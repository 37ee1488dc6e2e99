/*
 * Signs the account out when the wearable settings app asks, and reports the outcome as the
 * activity result. A call from any other package finishes at once without signing out.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.activity;

import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.activity.AbstractBaseActivity;
import com.samsung.android.wearable.samsungaccount.response.module.SignOutModule;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

@SuppressWarnings("deprecation")
public class InterfaceResetActivity extends AbstractBaseActivity {

    private static final String TAG = "InterfaceResetActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SALog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        if(isValidCallingPackage()) {
            signOut();
        } else {
            // No result is set on this path, so the caller receives the default RESULT_CANCELED.
            finish();
        }
    }

    /**
     *  @return true if the caller is the wearable settings app
     */
    private boolean isValidCallingPackage() {
        // getCallingPackage is null unless the activity was started for a result, so any other
        // kind of start is also rejected.
        String callingPackage = getCallingPackage();
        SALog.d(TAG, "callingPackage : " + callingPackage);
        if ("com.google.android.apps.wearable.settings".equals(callingPackage)) {
            return true;
        } else {
            SALog.i(TAG, "invalid call");
            return false;
        }
    }

    /**
     * Request to sign out
     */
    private void signOut() {
        SALog.i(TAG, "signOut");
        SignOutModule signOutModule = new SignOutModule(this);
        // The callback sets RESULT_OK on success or RESULT_FIRST_USER on failure and only then
        // finishes, so the activity stays open until sign-out reports back.
        signOutModule.startSignOut(result -> {
            SALog.i(TAG, "signOutResult : " + result);
            if (result) {
                setResultWithLog(RESULT_OK);
            } else {
                setResultWithLog(RESULT_FIRST_USER);
            }
            finish();
        });
    }
}
