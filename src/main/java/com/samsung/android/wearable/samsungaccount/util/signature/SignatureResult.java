package com.samsung.android.wearable.samsungaccount.util.signature;

/**
 * Immutable outcome of a signature check. All mismatched results share one instance with an empty
 * client id, while each matched result is a new instance carrying the app id of the entry that
 * matched.
 */
public class SignatureResult {
    private static final SignatureResult MISMATCHED_INSTANCE = new SignatureResult(false, "");
    private final String mClientId;
    private final boolean mIsMatched;

    private SignatureResult(boolean isMatched, String clientId) {
        this.mIsMatched = isMatched;
        this.mClientId = clientId;
    }

    public static SignatureResult matched(String clientId) {
        return new SignatureResult(true, clientId);
    }

    public static SignatureResult mismatched() {
        return MISMATCHED_INSTANCE;
    }

    public String getClientId() {
        return mClientId;
    }

    public boolean isMatched() {
        return mIsMatched;
    }
}
