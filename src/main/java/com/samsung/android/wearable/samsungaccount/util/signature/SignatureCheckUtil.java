/*
 * Decides whether a package, calling with a client id, is registered with matching signing
 * certificates. runCheckSignatureAsync goes through input checks and a fixed list of exempt
 * packages, then checks the full list from the file cache. When that list does not match and its
 * last request time is more than seven days old, it refreshes the list from the server. If the
 * result is still a mismatch, it checks the in-memory specified list in the same way, refreshing
 * it per client id and package. State passes between calls through SignatureCache and the AppPref
 * keys for the last request time and its results.
 */
package com.samsung.android.wearable.samsungaccount.util.signature;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.server.request.GetSignatureRequest;
import com.samsung.android.wearable.samsungaccount.server.request.GetSpecifiedSignatureRequest;
import com.samsung.android.wearable.samsungaccount.util.NetworkStateUtil;
import com.samsung.android.wearable.samsungaccount.util.RestrictionStringRemovalUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SignatureCheckUtil {
    /**
     * 1000*60*60*24*7 = 604,800,000 ms. This is computed in int arithmetic and fits below the int
     * maximum of about 2.147e9, so it does not overflow.
     */
    public static final long SERVER_APP_LIST_REQUEST_PERIOD = 1000 * 60 * 60 * 24 * 7; //7 Days
    private static final String TAG = "SignatureCheckUtil";

    private SignatureCheckUtil() {
        throw new IllegalAccessError("SignatureCheckUtil cannot be instantiated");
    }

    /**
     * Returns a cached match at once. On a cached mismatch, it returns that mismatch if the last
     * request time is still within the period. Otherwise, including when no list could be loaded
     * at all, it asks the server. The list is null only when both the file and the asset seed are
     * unavailable or unreadable.
     */
    private static SignatureResult getSignatureResultFromFullList(Context context, String clientId, String packageName) {
        SignatureInfoList signatureInfoList = SignatureCache.getFullSignatureInfoList(context);

        SignatureResult signatureResult;
        if (signatureInfoList != null) {
            SALog.i(TAG, "getSignatureResultFromFullList - Use cached signature");
            signatureResult = isPackageRegistered(context, clientId, packageName, signatureInfoList);

            if (signatureResult.isMatched()) {
                SALog.i(TAG, "getSignatureResultFromFullList(with cache) - matched");
                return signatureResult;
            } else {
                SALog.i(TAG, "getSignatureResultFromFullList(with cache) - mismatched");

                if (isLastUpdateValid(context)) {
                    SALog.e(TAG, "getSignatureResultFromFullList - Last update is still valid. So don't request");
                    return signatureResult;
                }
            }
        } else {
            SALog.i(TAG, "getSignatureResultFromFullList - no signature cache list");
        }

        SALog.i(TAG, "getSignatureResultFromFullList - request signature info list");
        signatureResult = requestSignatureInfoList(context, clientId, packageName);
        SALog.i(TAG, "getSignatureResultFromFullList(after request) - " + (signatureResult.isMatched() ? "matched" : "mismatched"));

        return signatureResult;
    }

    /**
     * Same pattern as the full-list path, but it uses the in-memory list and judges freshness per
     * client id and package through SignatureInfoList.isLastUpdateValid rather than through the
     * global preference.
     */
    private static SignatureResult getSignatureResultFromSpecifiedList(Context context, String clientId, String packageName) {
        SignatureInfoList signatureInfoList = SignatureCache.getSpecifiedSignatureInfoList();

        SignatureResult signatureResult;
        if (signatureInfoList != null) {
            SALog.i(TAG, "getSignatureResultFromSpecifiedList - Use cached signature");
            signatureResult = isPackageRegistered(context, clientId, packageName, signatureInfoList);

            if (signatureResult.isMatched()) {
                SALog.i(TAG, "getSignatureResultFromSpecifiedList(with cache) - matched");
                return signatureResult;
            } else {
                SALog.i(TAG, "getSignatureResultFromSpecifiedList(with cache) - mismatched");

                if (signatureInfoList.isLastUpdateValid(clientId, packageName)) {
                    SALog.e(TAG, "getSignatureResultFromSpecifiedList - Last update is still valid. So don't request");
                    return signatureResult;
                }
            }
        } else {
            SALog.i(TAG, "getSignatureResultFromSpecifiedList - no signature cache list");
        }

        SALog.i(TAG, "getSignatureResultFromSpecifiedList - request signature info list");
        signatureResult = requestSpecifiedSignatureInfoList(context, clientId, packageName);
        SALog.i(TAG, "getSignatureResultFromSpecifiedList(after request) - " + (signatureResult.isMatched() ? "matched" : "mismatched"));

        return signatureResult;
    }

    private static SignatureResult internalCheckSignatureAsync(final Context context, final String clientId, final String packageName) {
        // Only logs a warning; the check still continues on the main thread.
        if (Looper.getMainLooper().isCurrentThread()) {
            SALog.e(TAG, "runCheckSignatureAsync - running on main thread. Plz check your running thread.");
        }

        if (context == null) {
            SALog.i(TAG, "Context is null");
            SALog.d(TAG, "errorMessage-Internal error occurred");
            return SignatureResult.mismatched();
        }

        if (TextUtils.isEmpty(packageName)) {
            SALog.i(TAG, "packageName is null or empty");
            return SignatureResult.mismatched();
        }

        // Exempt packages are accepted before the client id is checked, so they match even with a
        // null or empty clientId.
        if (isNotRequireValidation(packageName)) {
            return SignatureResult.matched(clientId);
        }

        if (TextUtils.isEmpty(clientId)) {
            SALog.i(TAG, "clientId is null or empty");
            return SignatureResult.mismatched();
        }

        // The specified list is consulted only after a full-list mismatch. Example: a package
        // missing from a fresh full list gets a mismatch without any request, then falls through
        // to the per-package check.
        SignatureResult signatureResult = getSignatureResultFromFullList(context, clientId, packageName);
        return signatureResult.isMatched() ? signatureResult : getSignatureResultFromSpecifiedList(context, clientId, packageName);
    }

    /**
     * With no stored time the default 0 makes delta about the current epoch millis, far above the
     * period, so the result is false. A negative delta (stored time in the future) also gives
     * false. Example: a request made 3 days ago gives delta 259,200,000, which is not above
     * 604,800,000, so the result is true. T, R and S in the log are the request time, the request
     * result and the save result, with "?" when a key is absent.
     */
    public static boolean isLastUpdateValid(Context context) {
        AppPref appPref = new AppPref();
        final long lastRequestTime = appPref.getLong(context, "key_last_server_app_list_request_time", 0L);
        long delta = System.currentTimeMillis() - lastRequestTime;

        // A delta exactly equal to the period is not greater than it, so the period still counts
        // as valid.
        if (delta > SERVER_APP_LIST_REQUEST_PERIOD) {
            SALog.i(TAG, "isLastUpdateValid - last server request time is expired.");
        } else if (delta < 0) {
            SALog.i(TAG, "isLastUpdateValid - last server request time is future time.");
        } else {
            //last server request time is not expired, return true
            SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.ENGLISH);
            SALog.i(TAG, "isLastUpdateValid - last server request time is not expired."
                    + "[T:" + dateFormat.format(new Date(lastRequestTime)) + "]"
                    + "[R:" + (appPref.contains(context, "key_last_server_app_list_request_result") ? appPref.getBoolean(context, "key_last_server_app_list_request_result", false) : "?") + "]"
                    + "[S:" + (appPref.contains(context, "key_last_server_app_list_save_result") ? appPref.getBoolean(context, "key_last_server_app_list_save_result", false) : "?") + "]");
            return true;
        }

        return false;
    }

    public static boolean isNotRequireValidation(String packageName) {
        // Exact, case-sensitive match against the two package names.
        if ("com.google.android.apps.wearable.settings".equals(packageName) || "com.samsung.android.scloud".equals(packageName)) {
            SALog.i(TAG, "This package is setting or scloud");
            return true;
        }
        return false;
    }

    private static SignatureResult isPackageRegistered(Context context, String clientId, String packageName, final SignatureInfoList signatureInfoList) {
        // The client id and package name are passed through RestrictionStringRemovalUtil before
        // info-level logging; the raw values appear only in debug output, which is written on eng
        // builds only.
        RestrictionStringRemovalUtil removalUtil = RestrictionStringRemovalUtil.getInstance();
        String cid = removalUtil.getDisplayableString(clientId);
        String pn = removalUtil.getAvailableString(packageName);

        SALog.i(TAG, "isPackageRegistered : " + cid + "[" + pn + "]");
        SALog.d(TAG, "isPackageRegistered : clientId = " + clientId + ", packageName = " + packageName);

        List<String> signatureList = SignatureInfoHelper.getPackageSignatureHash(context, packageName);
        // Without any signature hash for the installed package, the result is a mismatch and the
        // list is never consulted.
        if (signatureList == null || signatureList.isEmpty()) {
            SALog.e(TAG, "signature of " + pn + " is empty");
            return SignatureResult.mismatched();
        }

        boolean isEngBinary = SignatureInfoHelper.isGoogleEngSignature(context);
        SignatureResult signatureResult = signatureInfoList.hasSignatures(clientId, packageName, signatureList, isEngBinary);

        // Each hash is logged only on a mismatch, for diagnosing why the package was rejected.
        if (!signatureResult.isMatched()) {
            for (String signature : signatureList) {
                SALog.e(TAG, "requested signature info : " + SignatureInfoHelper.signatureInfoToLog(clientId, packageName, signature));
            }
        }

        return signatureResult;
    }

    private static SignatureResult requestSignatureInfoList(Context context, String clientId, String packageName) {
        // With no network the result is a mismatch and the cache is left unchanged.
        if (!NetworkStateUtil.checkState(context)) {
            SALog.e(TAG, "requestSignatureInfoList - No network");
            return SignatureResult.mismatched();
        }

        Throwable e = GetSignatureRequest.run(context);

        // A null Throwable means the request succeeded. The full list is then read back from the
        // file cache; an error, or a file that is still unreadable, gives a mismatch.
        if (e == null) {
            SignatureInfoList fullSignatureInfoList = SignatureCache.getFullSignatureInfoList(context);
            if (fullSignatureInfoList != null) {
                return isPackageRegistered(context, clientId, packageName, fullSignatureInfoList);
            }
        } else {
            SALog.e(TAG, "requestSignatureInfoList - " + e.getMessage());
        }

        return SignatureResult.mismatched();
    }

    private static SignatureResult requestSpecifiedSignatureInfoList(Context context, String clientId, String packageName) {
        if (!NetworkStateUtil.checkState(context)) {
            SALog.e(TAG, "requestSpecifiedSignatureInfoList - No network");
            return SignatureResult.mismatched();
        }

        // The server reply is parsed as JSON, and a null list from parsing counts as a mismatch.
        SignatureInfoList signatureInfoList = SignatureInfoList.getSignatureInfoListFromJson(GetSpecifiedSignatureRequest.run(context, clientId, packageName));

        SignatureResult signatureResult;
        if (signatureInfoList != null) {
            // The match is computed before caching, and the entries are added to the memory cache
            // whether or not they matched. They go through the public overload, so they replace
            // cached entries with the same app id and package.
            signatureResult = isPackageRegistered(context, clientId, packageName, signatureInfoList);
            SignatureCache.addSignatureInfoList(signatureInfoList.getSignatureInfoList());
        } else {
            signatureResult = SignatureResult.mismatched();
        }

        return signatureResult;
    }

    /**
     * Runs the whole check on the calling thread and returns only after any server request made
     * along the way has returned; the result is true only for a match.
     */
    public static boolean runCheckSignatureAsync(final Context context, final String clientId, final String packageName) {
        return internalCheckSignatureAsync(context, clientId, packageName).isMatched();
    }
}
