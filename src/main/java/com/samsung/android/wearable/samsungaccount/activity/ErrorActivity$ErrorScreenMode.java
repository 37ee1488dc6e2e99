package com.samsung.android.wearable.samsungaccount.activity;

/**
 * Values of the "key_error_screen_mode" extra. They must match the strings AbstractBaseActivity
 * puts.
 */
public class ErrorActivity$ErrorScreenMode {
    public static final String NO_NETWORK = "no_network";
    public static final String NO_BLUETOOTH_PAIR = "no_bluetooth_pair";
}
