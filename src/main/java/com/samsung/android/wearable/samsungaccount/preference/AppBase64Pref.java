/*
 * Base64Pref subclass adding one key name, KEY_INITIAL_VALUE, for stored byte arrays.
 */
package com.samsung.android.wearable.samsungaccount.preference;

public class AppBase64Pref extends Base64Pref {
    public static final String KEY_INITIAL_VALUE = "KEY_INITIAL_VALUE";
}
