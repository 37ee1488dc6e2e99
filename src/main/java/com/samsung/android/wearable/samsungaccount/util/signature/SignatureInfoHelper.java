/*
 * Produces the signature hash that identifies a calling package. On ordinary builds it hashes the
 * package's installed signing certificates with SHA-256 through PackageManager. When the hash code
 * of the platform package's first signature equals a configured constant, it instead looks up the
 * hash by client id and package name, first in SignatureCache and then from the server, and adds
 * server results to the cache. signatureInfoToLog formats the result for logging.
 */
package com.samsung.android.wearable.samsungaccount.util.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.server.request.GetSpecifiedSignatureRequest;
import com.samsung.android.wearable.samsungaccount.util.Config;
import com.samsung.android.wearable.samsungaccount.util.HashUtil;
import com.samsung.android.wearable.samsungaccount.util.RestrictionStringRemovalUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.ArrayList;
import java.util.List;

public class SignatureInfoHelper {

    private static final String TAG = "SignatureInfoHelper";

    /**
     * Throwing here blocks instantiation even through reflection, since every member is static.
     */
    private SignatureInfoHelper() {
        throw new IllegalAccessError("SignatureInfoHelper cannot be instantiated");
    }

    public static String getPackageSignatureHash(Context context, String clientId, String callingPackageName) {
        SALog.d(TAG, "getPackageSignatureHash : clientId = " + clientId + ", packageName = " + callingPackageName);
        String signatureHash;

        // The eng branch ignores the installed certificate and returns the registered long
        // signature that the cache or the server holds for this client and package.
        if (isGoogleEngSignature(context)) {
            signatureHash = getPackageSignatureHashOnEngBinary(context, clientId, callingPackageName);
        } else {
            List<String> signatureList = SignatureInfoHelper.getPackageSignatureHash(context, callingPackageName);
            // Only the first certificate hash is used. An empty list, which comes from an empty
            // name, a package that is not installed or a package with no signatures, yields "".
            signatureHash = !signatureList.isEmpty() ? signatureList.get(0) : "";
        }

        SALog.i(TAG, "getPackageSignatureHash : " + signatureInfoToLog(clientId, callingPackageName, signatureHash));

        return signatureHash;
    }

    /**
     * Returns one SHA-256 hash per signing certificate, in PackageManager order, computed over the
     * certificate's toCharsString form. The list is empty, never null, when the lookup fails.
     */
    public static List<String> getPackageSignatureHash(Context context, String packageName) {
        List<String> hashList = new ArrayList<>();

        if (TextUtils.isEmpty(packageName)) {
            SALog.e(TAG, "getPackageSignatureHash : packageName is null or empty");
            return hashList;
        }

        int flag = PackageManager.GET_SIGNATURES;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, flag);
            if (info.signatures == null) {
                return hashList;
            }
            if (info.signatures.length == 0) {
                return hashList;
            }
            for (Signature signature : info.signatures) {
                hashList.add(HashUtil.getSHA256(signature.toCharsString()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            SALog.e(TAG, "package is not installed: " + packageName);
        }

        return hashList;
    }

    private static String getPackageSignatureHashFromCache(String clientId, String packageName) {
        String hash = "";
        SignatureInfoList signatureInfoList = SignatureCache.getSpecifiedSignatureInfoList();

        // A null or empty cache falls through to "", which sends the caller to the server.
        // Otherwise the first entry whose app id equals clientId and whose package name equals
        // packageName, with a non-empty long signature, supplies the hash.
        if (signatureInfoList != null && !signatureInfoList.getSignatureInfoList().isEmpty()) {
            // find signature information of the given client id and package name
            hash = signatureInfoList.getSignatureInfoList().stream()
                    .filter((SignatureInfo info) -> info.compareAppId(clientId) &&
                            info.comparePackageName(packageName) &&
                            !TextUtils.isEmpty(info.getLongSignature()))
                    .findFirst()
                    .map(SignatureInfo::getLongSignature)
                    .orElse("");
        }

        SALog.d(TAG, "getPackageSignatureHashFromCache - [" + clientId + "/" + packageName + "] = " + hash);
        return hash;
    }

    private static String getPackageSignatureHashFromServer(Context context, String clientId, String packageName) {
        String hash = "";
        String specifiedSignatureInfoJson = GetSpecifiedSignatureRequest.run(context, clientId, packageName);
        // getSignatureInfoListFromJson returns null for a missing, unparsable or signature-less
        // response, so a non-null list always has a first entry with a non-empty long signature.
        SignatureInfoList specifiedSignatureInfoList = SignatureInfoList.getSignatureInfoListFromJson(specifiedSignatureInfoJson);
        if (specifiedSignatureInfoList != null) {
            hash = specifiedSignatureInfoList.getSignatureInfoList().get(0).getLongSignature();
            // Every entry in the response is cached, not just the first, so later lookups for
            // other packages can hit the cache.
            SignatureCache.addSignatureInfoList(specifiedSignatureInfoList.getSignatureInfoList());
        }

        SALog.d(TAG, "getPackageSignatureHashFromServer - [" + clientId + "/" + packageName + "] = " + hash);
        return hash;
    }

    private static String getPackageSignatureHashOnEngBinary(Context context, String clientId, String packageName) {
        String hash = getPackageSignatureHashFromCache(clientId, packageName);

        // The server is contacted only on a cache miss, and "" is returned when neither source
        // gives a hash.
        if (TextUtils.isEmpty(hash)) {
            // get signature information from server
            hash = getPackageSignatureHashFromServer(context, clientId, packageName);
        }

        return hash;
    }

    public static boolean isGoogleEngSignature(Context context) {
        int flag = PackageManager.GET_SIGNATURES;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("android", flag);
            // Compares the Java hash code of the platform package's first signature with a
            // configured constant. Any other value, or a missing platform package, is treated as a
            // normal build.
            if (Config.Signature.GOOGLE_ENG_SIGNATURE_SHA1 == info.signatures[0].hashCode()) { // platform signature hash of the Google engineer binary
                SALog.i(TAG, "This is Google engineer binary!!!! Skip only signature check!!!!!!!!!!!!!!!!!!!!!!!");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            SALog.e(TAG, "cannot find package android: ", e);
        }

        return false;
    }

    /**
     * Joins the values as clientId[packageName]hash. The id and the hash pass through
     * getDisplayableString and the package passes through getAvailableString before they reach the
     * log.
     */
    public static String signatureInfoToLog(String clientId, String packageName, String signatureHash) {
        StringBuilder builder = new StringBuilder();
        return builder.append(RestrictionStringRemovalUtil.getInstance().getDisplayableString(clientId))
                .append("[")
                .append(RestrictionStringRemovalUtil.getInstance().getAvailableString(packageName))
                .append("]")
                .append(RestrictionStringRemovalUtil.getInstance().getDisplayableString(signatureHash))
                .toString();
    }

}
