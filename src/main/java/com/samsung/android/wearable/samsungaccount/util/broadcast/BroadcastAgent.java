/*
 * Announces account events to other apps with broadcasts sent through the Context. Sign-out
 * completion is sent as an intent with no data. The customized service collection broadcast
 * carries three string extras. Both methods are static and keep no state, so they can be called in
 * any order from anywhere that holds a Context.
 */
package com.samsung.android.wearable.samsungaccount.util.broadcast;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

/**
 * Tells the other apps on the watch about account changes.
 */
public class BroadcastAgent {
    private static final String TAG = "BroadcastAgent";

    public static final String ACTION_SIGN_OUT_COMPLETED =
            "com.samsung.android.wearable.samsungaccount.ACTION_SIGN_OUT_COMPLETED";
    public static final String ACTION_CUSTOMIZED_SERVICE_COLLECTION =
            "com.samsung.android.wearable.samsungaccount.ACTION_CUSTOMIZED_SERVICE_COLLECTION";

    /**
     * The intent has no extras, so receivers learn only that sign-out finished.
     */
    public static void broadcastSignOutCompleted(Context context) {
        SALog.i(TAG, "broadcastSignOutCompleted");
        context.sendBroadcast(new Intent(ACTION_SIGN_OUT_COMPLETED));
    }

    public static void broadcastRunestoneMessage(Context context, String customServiceCollection,
            String customServiceCollectionTime, String advertise) {
        SALog.i(TAG, "broadcastRunestoneMessage");
        Intent intent = new Intent(ACTION_CUSTOMIZED_SERVICE_COLLECTION);
        // Null arguments are stored as null extras, and receivers must read these exact keys.
        intent.putExtra("custom_service_collection", customServiceCollection);
        intent.putExtra("custom_service_collection_time", customServiceCollectionTime);
        intent.putExtra("advertise", advertise);
        context.sendBroadcast(intent);
    }
}
