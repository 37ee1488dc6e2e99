package com.samsung.android.wearable.samsungaccount.util;

import androidx.core.util.Pair;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

/**
 * The device attestation key (SAK) kept in the secure hardware of supporting devices. This
 * device has none, so it reports no support and signs no nonce; the JWS token is then taken by
 * signature instead.
 */
public class SakUtil {
    private static final String TAG = "SakUtil";
    private static final SakUtil INSTANCE = new SakUtil();

    public static SakUtil getInstance() {
        return INSTANCE;
    }

    public boolean isSakSupported() {
        return false;
    }

    /**
     * The application and intermediate certificates that attest the nonce; both empty without a key.
     */
    public Pair<String, String> getCertificate(String nonce) {
        SALog.i(TAG, "getCertificate, no attestation key on this device");
        return new Pair<>("", "");
    }
}
