/*
 * SecurePref subclass adding one key name, for a value read and written through the encrypting
 * accessors.
 */
package com.samsung.android.wearable.samsungaccount.preference;

public class AppSecurePref extends SecurePref {
    public static final String KEY_JSON_WEB_SIGNATURE_TOKEN = "key_json_web_signature_token";
}
