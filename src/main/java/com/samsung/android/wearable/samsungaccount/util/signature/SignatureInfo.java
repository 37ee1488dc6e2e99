/*
 * Holds one registered package entry (app id, package name, short and long signature), which can
 * be read from XML through the Simple XML annotations or from JSON through the Gson names, plus an
 * update timestamp set by callers. The compare methods chain: compareAll checks the package name
 * and then calls compareSignature(appId, signature), which checks the app id and then the long
 * signature. Each step rejects null or empty input before comparing. isLastUpdateValid treats an
 * entry as fresh for ten minutes after its update time.
 */
package com.samsung.android.wearable.samsungaccount.util.signature;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "packageInfo", strict = false)
public class SignatureInfo {
    private static final String TAG = "SignatureInfo";
    /**
     * Freshness window used by isLastUpdateValid: 10 minutes, or 600,000 ms.
     */
    public static final long REQUEST_SPECIFIED_SIGNATURE_INFO_PERIOD = TimeUnit.MINUTES.toMillis(10);

    @Element(name = "appID", data = true, required = false)
    @SerializedName("appId")
    private String mAppId;
    @Element(name = "package", data = true, required = false)
    @SerializedName("packageName")
    private String mPackageName;
    @Element(name = "signature", data = true, required = false)
    @SerializedName("signature")
    private String mShortSignature;
    @Element(name = "signature2", data = true, required = false)
    @SerializedName("signature2")
    private String mLongSignature;
    /**
     * Milliseconds since the epoch. It has no Simple XML annotation, so fromXml leaves it at 0,
     * while SignatureInfoList stamps JSON-parsed entries with the parse time.
     */
    private long mUpdateTime;

    /**
     * Only the long signature is checked, and an empty argument never matches, even when the
     * stored value is empty too.
     */
    private boolean compareSignature(String signature) {
        String longSignature = getLongSignature();

        if (TextUtils.isEmpty(signature)) {
            return false;
        }

        return signature.equals(longSignature);
    }

    /**
     * Returns null instead of throwing when the XML cannot be read. Because strict is false,
     * unknown elements are skipped, and elements that are absent leave their fields null.
     */
    public static SignatureInfo fromXml(String content) {
        SignatureInfo signatureInfo;
        Serializer serializer = new Persister();

        try {
            signatureInfo = serializer.read(SignatureInfo.class, content);
        } catch (Exception e) {
            SALog.e(TAG, "cannot create from xml. ", e);
            signatureInfo = null;
        }

        return signatureInfo;
    }

    /**
     * signature must be non-null; compareSignatures guarantees this by checking the stored value
     * first.
     */
    private boolean hasSignatureInList(List<String> list, String signature) {
        return list.stream()
                .anyMatch(sig -> signature.equals(sig));
    }

    public boolean compareAll(String appId, String packageName, String signature) {
        if (!comparePackageName(packageName)) {
            return false;
        }

        return compareSignature(appId, signature);
    }

    public boolean compareAppId(String appId) {
        if (appId == null) {
            return false;
        }

        return appId.equals(getAppId());
    }

    public boolean comparePackageName(String packageName) {
        String myPackageName = getPackageName();

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return packageName.equals(myPackageName);
    }

    public boolean compareSignature(String appId, String signature) {
        if (!compareAppId(appId)) {
            return false;
        }

        return compareSignature(signature);
    }

    /**
     * Example: a stored long signature "abc" with the list ["x","abc"] gives true, while a null or
     * empty list, or an empty stored signature, gives false.
     */
    public boolean compareSignatures(List<String> signatures) {
        String longSignature = getLongSignature();

        return signatures != null
                && !signatures.isEmpty()
                && !TextUtils.isEmpty(longSignature)
                && hasSignatureInList(signatures, longSignature);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SignatureInfo)) {
            return false;
        }

        // Runs the other object's app id, package name and long signature through compareAll, so
        // the same empty-input rules apply, and also requires equal update times; the short
        // signature plays no part, as in hashCode.
        SignatureInfo signatureInfo = (SignatureInfo) obj;
        return compareAll(signatureInfo.getAppId(), signatureInfo.getPackageName(), signatureInfo.getLongSignature())
                && signatureInfo.getUpdateTime() == mUpdateTime;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getLongSignature() {
        return mLongSignature;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getShortSignature() {
        return mShortSignature;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAppId, mPackageName, mLongSignature, mUpdateTime);
    }

    public boolean isLastUpdateValid() {
        long updateTime = getUpdateTime();
        long nowUptime = System.currentTimeMillis();
        // Holds the time elapsed since the update. Example: an update 4 minutes ago gives 240,000
        // ms, which is inside the 600,000 ms window, so the log reports 360 seconds left.
        long remainingTime = nowUptime - updateTime;

        if (remainingTime > REQUEST_SPECIFIED_SIGNATURE_INFO_PERIOD) {
            SALog.i(TAG, "isLastUpdateValid - last update time is expired");
            return false;
        }

        // A negative elapsed time means the stored time is ahead of the clock, and such an entry
        // is reported as not valid.
        if (remainingTime < 0L) {
            SALog.i(TAG, "isLastUpdateValid - last update time is future time");
            return false;
        }

        SALog.i(TAG, "isLastUpdateValid - Remaining time : " +
                    TimeUnit.MILLISECONDS.toSeconds(REQUEST_SPECIFIED_SIGNATURE_INFO_PERIOD - remainingTime) + " seconds");
        return true;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public void setLongSignature(String longSignature) {
        mLongSignature = longSignature;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setShortSignature(String shortSignature) {
        mShortSignature = shortSignature;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }
}
