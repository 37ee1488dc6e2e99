/*
 * Sends every log line to android.util.Log under one fixed tag, with the caller's tag in square
 * brackets at the start of the message. Debug and verbose output is written only when Build.TYPE
 * is "eng" (case-insensitive); info, warning and error output is always written. e(Exception)
 * builds its prefix from the file name and line number of its caller.
 */
package com.samsung.android.wearable.samsungaccount.util.log;

import android.os.Build;
import android.util.Log;

public final class SALog {
    private static final String TAG = "SamsungAccount";
    /**
     * Evaluated once, when the class is loaded.
     */
    private static final boolean ENG_BINARY = "eng".equalsIgnoreCase(Build.TYPE);

    private SALog() {}

    private static String bracket(String content) {
        return "[" + content + "] ";
    }

    public static void d(String tag, String msg) {
        if (ENG_BINARY) {
            Log.d(TAG, bracket(tag) + msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (ENG_BINARY) {
            Log.d(TAG, bracket(tag) + msg, tr);
        }
    }

    /**
     * A null exception message is printed as the text "null" after the file:line prefix.
     */
    public static void e(Exception e) {
        Log.e(TAG, getFileLine() + e.getMessage(), e);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, bracket(tag) + msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(TAG, bracket(tag) + msg, tr);
    }

    private static String getFileLine() {
        return bracket(getFileName() + ":" + getLineNumber());
    }

    private static String getFileName() {
        // Index 5 skips the runtime's own stack-trace frames plus getFileName, getFileLine and
        // e(Exception), landing on the code that called e(Exception); adding or removing a wrapper
        // method in this chain moves it to the wrong frame.
        return Thread.currentThread().getStackTrace()[5].getFileName();
    }

    private static int getLineNumber() {
        return Thread.currentThread().getStackTrace()[5].getLineNumber();
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, bracket(tag) + msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(TAG, bracket(tag) + msg, tr);
    }

    public static void v(String tag, String msg) {
        if (ENG_BINARY) {
            Log.v(TAG, bracket(tag) + msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, bracket(tag) + msg);
    }
}
