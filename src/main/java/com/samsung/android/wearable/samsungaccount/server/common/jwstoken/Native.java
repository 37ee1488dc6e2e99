/*
 * Declares three static native methods taking a context object and returning an int.
 */
package com.samsung.android.wearable.samsungaccount.server.common.jwstoken;

public class Native {
    public static native int dp_func0(Object context);

    public static native int dp_func1(Object context);

    public static native int dp_func2(Object context);
}
