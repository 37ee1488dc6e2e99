/*
 * Wraps LocalBroadcastManager so components in this process can exchange result broadcasts.
 * Receivers subscribe to one or more actions through registerActions, and sendBroadcastToActivity
 * sends an intent carrying an int result code under EXTRA_ACTIVITY_RESULT_CODE. Unregister a
 * receiver with the same instance that was registered.
 */
package com.samsung.android.wearable.samsungaccount.localbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class SALocalBroadcastManager {
    private static final String TAG = "SALocalBroadcastManager";

    public static void registerActions(Context context, BroadcastReceiver receiver, String... actions) {
        SALog.i(TAG, "registerActions");
        IntentFilter intentFilter = new IntentFilter();
        // All actions go into one filter, so the receiver fires for any of them; with no actions
        // the filter matches nothing.
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        SALog.i(TAG, "unregisterReceiver");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadcastToActivity(Context context, String action, int resultCode) {
        SALog.i(TAG, "sendBroadcastToActivity");
        Intent intent = new Intent(action);
        intent.putExtra("EXTRA_ACTIVITY_RESULT_CODE", resultCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
