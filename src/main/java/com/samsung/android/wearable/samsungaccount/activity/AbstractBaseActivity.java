/*
 * Base screen for the account activities. onCreate runs the ActivityInterface hooks in a fixed
 * order (read intent extras, register broadcast actions, build the layout, attach listeners) and
 * then builds the shared progress dialog. One receiver forwards each registered local broadcast,
 * with its result-code extra, to onReceiveLocalBroadcast; onDestroy dismisses the dialog and
 * unregisters that receiver. The other methods open sibling screens in the same package.
 * sendMessageToDeviceOrShowError either sends to a paired device or opens ErrorActivity in the
 * matching mode.
 */
package com.samsung.android.wearable.samsungaccount.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.interfaces.activity.InterfaceSaSettingsActivity;
import com.samsung.android.wearable.samsungaccount.localbroadcast.SALocalBroadcastManager;
import com.samsung.android.wearable.samsungaccount.task.SendMessageUtil;
import com.samsung.android.wearable.samsungaccount.util.NetworkStateUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;
import com.samsung.android.wearable.samsungaccount.view.CircleProgressDialog;

public abstract class AbstractBaseActivity extends Activity implements ActivityInterface {
    private static final String TAG = "AbstractBaseActivity";

    // Local Broadcast Manager
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // A broadcast without the result-code extra is passed on as -999, so handlers that
                // use resultCode as an activity result receive -999 in that case.
                int resultCode = intent.getIntExtra("EXTRA_ACTIVITY_RESULT_CODE", -999);
                SALog.i(TAG, "onReceiveLocalBroadcast, action:" + intent.getAction() + " , resultCode:" + resultCode);
                onReceiveLocalBroadcast(context, intent.getAction(), resultCode);
            }
        }
    };

    // Progress Dialog
    public CircleProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclass hooks below call getIntent() without checking it, so a missing intent ends the
        // screen before any hook runs.
        if (getIntent() == null) {
            SALog.i(TAG, "intent is invalid");
            finish();
            return;
        }

        // Order matters: initLayout may depend on fields set by initParamFromIntent (ErrorActivity
        // picks its view from the mode extra), and initViewListener looks up views that initLayout
        // has just inflated.
        initParamFromIntent();
        registerLocalBroadcast();
        initLayout();
        initViewListener();
        // Until this line runs the field is null, which is why the show and dismiss helpers check
        // for null.
        mProgressDialog = CircleProgressDialog.getCircleProgress(this);
    }

    @Override
    public void onDestroy() {
        // Dismiss is requested before the framework teardown; the receiver is unregistered
        // afterwards, so no broadcast reaches onReceiveLocalBroadcast once this returns.
        dismissProgressDialog();
        super.onDestroy();
        SALog.i(getClass().getSimpleName(), "onDestroy, unregisterReceiver");
        SALocalBroadcastManager.unregisterReceiver(this, mBroadcastReceiver);
    }

    /**
     * Adds the given action strings to the shared receiver; subclasses call it from
     * registerLocalBroadcast.
     */
    public void registerLocalBroadcastAction(String ...actionArrays) {
        SALocalBroadcastManager.registerActions(this, mBroadcastReceiver, actionArrays);
    }

    /**
     * With no network it opens the no_network error screen at once; otherwise checkNodes reports
     * asynchronously whether a device node exists. With a node, the bundle is sent and, if
     * isFinishAfterCheckNode is true, CheckYourPhoneActivity is opened with fromActivity and this
     * screen finishes; without one the no_bluetooth_pair error screen opens. In both error cases
     * the current screen stays open.
     */
    public void sendMessageToDeviceOrShowError(Bundle messageBundle, String fromActivity, boolean isFinishAfterCheckNode) {
        SALog.i(TAG, "sendMessageToDeviceOrShowError");
        if (!NetworkStateUtil.checkState(this)) {
            startErrorNoNetworkActivity();
            return;
        }
        // Check Bluetooth is on or not
        SendMessageUtil.checkNodes(this, isNodeExist -> {
            if (isNodeExist) {
                // send message to the connected device
                SendMessageUtil.sendMessageToDevice(this, messageBundle);
                // Start CheckPhoneActivity if necessary
                if (isFinishAfterCheckNode) {
                    startCheckYourPhoneActivity(fromActivity);
                    finish();
                }
            } else {
                // show Error page - 'Bluetooth is off' or 'not paired'
                startErrorNoBluetoothActivity();
            }
        });
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result slot to the new one, so the result
     * CheckYourPhoneActivity sets reaches whoever started this screen, which the caller then
     * finishes.
     */
    private void startCheckYourPhoneActivity(String fromActivity) {
        SALog.i(TAG, "startCheckYourPhoneActivity");
        Intent toCheckIntent = new Intent();
        toCheckIntent.setClass(this, CheckYourPhoneActivity.class);
        toCheckIntent.setPackage("com.samsung.android.wearable.samsungaccount");
        toCheckIntent.putExtra("key_activity_from", fromActivity);
        toCheckIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(toCheckIntent);
    }

    /**
     * Opens the login screen by action rather than by class, limited to this package, and forwards
     * the result like the other launchers.
     */
    public void startLoginActivity() {
        SALog.i(TAG, "startLoginActivity");
        Intent toLoginIntent = new Intent();
        toLoginIntent.setAction("com.samsung.android.samsungaccount.ACTION_LOGIN_VIEW");
        toLoginIntent.setPackage("com.samsung.android.wearable.samsungaccount");
        toLoginIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(toLoginIntent);
    }

    /**
     * Both error launchers send a mode string that must equal a constant in
     * ErrorActivity.ErrorScreenMode, or the error screen shows only its base layout.
     */
    public void startErrorNoNetworkActivity() {
        SALog.i(TAG, "startErrorNoNetworkActivity");
        Intent toNetworkIntent = new Intent();
        toNetworkIntent.setClass(this, ErrorActivity.class);
        toNetworkIntent.setPackage("com.samsung.android.wearable.samsungaccount");
        toNetworkIntent.putExtra("key_error_screen_mode", "no_network");
        startActivity(toNetworkIntent);
    }

    public void startErrorNoBluetoothActivity() {
        SALog.i(TAG, "startErrorNoNetworkActivity");
        Intent toNetworkIntent = new Intent();
        toNetworkIntent.setClass(this, ErrorActivity.class);
        toNetworkIntent.setPackage("com.samsung.android.wearable.samsungaccount");
        toNetworkIntent.putExtra("key_error_screen_mode", "no_bluetooth_pair");
        startActivity(toNetworkIntent);
    }

    /**
     * Opens the settings screen with the caller name and forwards the result.
     */
    public void startInterfaceSaSettingsActivity(String fromActivity) {
        SALog.i(TAG, "startInterfaceSaSettingsActivity");
        Intent toProfileIntent = new Intent();
        toProfileIntent.setClass(this, InterfaceSaSettingsActivity.class);
        toProfileIntent.setPackage("com.samsung.android.wearable.samsungaccount");
        toProfileIntent.putExtra("key_activity_from", fromActivity);
        toProfileIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(toProfileIntent);
    }

    /**
     * Always attaches an empty Intent as result data, so the receiver gets a non-null Intent with
     * no extras.
     */
    public void setResultWithLog(int resultCode) {
        SALog.i(getClass().getSimpleName(), "setResultWithLog resultCode=[" + resultCode + "]");
        setResult(resultCode, new Intent());
    }


    /**
     * Prohibit between {@link #dismissProgressDialog} and {@link #showProgressDialog} in other methods.
     * Because progress dialog is asynchronous. Progress dialog may still exists after {@link #dismissProgressDialog()}
     */
    public void showProgressDialog(boolean isCancelable) {
        // show progress dialog
        SALog.i(getClass().getSimpleName(), "showProgressDialog, cancellable? " + isCancelable);
        // Posted to the UI thread so callback or broadcast code can call it; a finishing or
        // destroyed activity is skipped, and an already visible dialog keeps its earlier
        // cancelable setting.
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) {
                if (null != mProgressDialog && !mProgressDialog.isShowing()) {
                    mProgressDialog.setCancelable(isCancelable);
                    mProgressDialog.show();
                }
            }
        });
    }

    public void dismissProgressDialog() {
        // dismiss progress dialog
        SALog.i(getClass().getSimpleName(), "dismissProgressDialog");
        // Also runs while the activity finishes or is destroyed, so onDestroy takes the dialog down.
        runOnUiThread(() -> {
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        });
    }
}
