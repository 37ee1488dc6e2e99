/*
 * Account user-data key and value that removeSamsungAccount sets before removal.
 */
package com.samsung.android.wearable.samsungaccount.util;

public final class SignOutPermission {
    public static final String KEY = "KEY_SIGNOUT_PERMIT";
    public static final String SIGNOUT_INTERNAL = "SIGNOUT_INTERNAL";
}
