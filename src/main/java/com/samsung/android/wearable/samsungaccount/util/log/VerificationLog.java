/*
 * Writes fixed info-level markers under one tag, with no build-type check.
 */
package com.samsung.android.wearable.samsungaccount.util.log;

import android.util.Log;

public class VerificationLog {
    private static final String TAG = "VerificationLog";

    public static void executed() {
        Log.i(TAG, "Executed");
    }

    public static void onCreate() {
        Log.i(TAG, "onCreate");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }
}
