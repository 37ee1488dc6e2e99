/*
 * Keeps two stores of app signature records: a static in-memory list of SignatureInfo entries, and
 * the private file package_info.xml that holds the full list as XML. addSignatureInfoList fills
 * the memory list, first removing entries for the same package (and the same app id unless the
 * check is relaxed) so that new entries replace old ones. getSpecifiedSignatureInfoList reads the
 * memory list back. The file is seeded from the asset package_info_asset.xml when
 * getFullSignatureInfoList finds it missing, overwritten by saveSignatureCacheFileIfValid, and
 * parsed again on every read.
 */
package com.samsung.android.wearable.samsungaccount.util.signature;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.util.AssetUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignatureCache {
    private static final String TAG = "SignatureCache";
    /**
     * Shared by all callers; every method that changes or reads it is either synchronized on the
     * class or is called only from one that is.
     */
    private static final List<SignatureInfo> sCachedSignatureInfoList = new ArrayList<>();

    /**
     * Throwing here blocks creation even through reflection.
     */
    private SignatureCache() throws IllegalAccessException {
        throw new IllegalAccessException("do not instantiate this");
    }

    public static synchronized void addSignatureInfoList(String clientId, String packageName) {
        addSignatureInfoList(clientId, packageName, System.currentTimeMillis());
    }

    /**
     * Builds a placeholder entry with an empty long signature and passes true, so any cached entry
     * for the same package is removed whatever its app id. Example: with (A, pkg) and (B, pkg)
     * cached, adding (C, pkg) leaves only (C, pkg).
     */
    public static synchronized void addSignatureInfoList(String clientId, String packageName, long updateTime) {
        SignatureInfo signatureInfo = new SignatureInfo();
        signatureInfo.setAppId(clientId);
        signatureInfo.setPackageName(packageName);
        signatureInfo.setLongSignature("");
        signatureInfo.setUpdateTime(updateTime);

        List<SignatureInfo> signatureInfoList = new ArrayList<>();
        signatureInfoList.add(signatureInfo);
        addSignatureInfoList(signatureInfoList, true);
    }

    /**
     * With false, app ids are compared, except for cached entries whose app id and long signature
     * are both empty; those are matched on package name alone.
     */
    public static synchronized void addSignatureInfoList(List<SignatureInfo> signatureInfoList) {
        addSignatureInfoList(signatureInfoList, false);
    }

    private static synchronized void addSignatureInfoList(List<SignatureInfo> signatureInfoList, boolean doNotCompareClientIdIfComparelessSignatureInfo) {
        if (signatureInfoList.isEmpty()) {
            SALog.d(TAG, "addSignatureInfoList - empty list");
            return;
        }

        // Removing matches first lets new entries replace old ones. The contains check below uses
        // SignatureInfo.equals, so an incoming entry equal to one already present, including an
        // earlier item of this same list, is skipped.
        removeSignatureInfoList(signatureInfoList, doNotCompareClientIdIfComparelessSignatureInfo);
        signatureInfoList.forEach(signatureInfo -> {
            SALog.d(TAG, "addSignatureInfoList - clientId : " + signatureInfo.getAppId());
            SALog.d(TAG, "addSignatureInfoList - packageName : " + signatureInfo.getPackageName());
            SALog.d(TAG, "addSignatureInfoList - longSignature : " + signatureInfo.getLongSignature());

            if (sCachedSignatureInfoList.contains(signatureInfo)) {
                SALog.d(TAG, "addSignatureInfoList - Already added");
            } else {
                sCachedSignatureInfoList.add(signatureInfo);
            }
        });
    }

    public static synchronized void clearSignatureInfoList() {
        sCachedSignatureInfoList.clear();
    }

    /**
     * Makes sure the file exists, seeding it from the asset if needed, before reading it. Returns
     * null when the file is still missing or cannot be read. Otherwise it parses the XML on each
     * call.
     */
    public static synchronized SignatureInfoList getFullSignatureInfoList(Context context) {
        initSignatureCacheFile(context);
        String signatureXml = getSignatureCacheFile(context);

        return (signatureXml != null) ? SignatureInfoList.getSignatureInfoListFromXml(signatureXml) : null;
    }

    private static String getSignatureCacheFile(Context context) {
        // Checking fileList first avoids the exception that openFileInput throws for a missing
        // file.
        if (Arrays.asList(context.fileList()).contains("package_info.xml")) {
            try (FileInputStream fis = context.openFileInput("package_info.xml")) {
                if (fis != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8));
                    StringBuilder stringBuilder = new StringBuilder();

                    String line;
                    // readLine drops line breaks, so the returned XML has all its lines joined
                    // with no separator.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }

                    String xml = stringBuilder.toString();
                    SALog.i(TAG, "getSignatureCacheFile : Success / " + xml.length());
                    return xml;
                } else {
                    SALog.e(TAG, "getSignatureCacheFile : fis is null");
                }
            } catch (Exception e) {
                SALog.e(e);
            }
        } else {
            SALog.i(TAG, "getSignatureCacheFile : Signature file isn't exist");
        }

        return null;
    }

    private static String getSignatureOrigin(boolean isServerOrigin) {
        return isServerOrigin ? " from server" : " from asset";
    }

    /**
     * Returns null rather than an empty list object when nothing is cached, so callers treat an
     * empty cache and an absent one the same way.
     */
    public static synchronized SignatureInfoList getSpecifiedSignatureInfoList() {
        if (sCachedSignatureInfoList.isEmpty()) {
            SALog.i(TAG, "signature info list is empty on cache");
            return null;
        }

        SignatureInfoList signatureInfoList = new SignatureInfoList();
        signatureInfoList.setSignatureInfoList(sCachedSignatureInfoList);
        return signatureInfoList;
    }

    /**
     * Seeds with isServerOrigin false, so the save-result preference is not set. If the asset
     * content is empty, nothing is written and the next call tries again.
     */
    private static void initSignatureCacheFile(Context context) {
        if (!isSignatureCacheFileExist(context)) {
            SALog.i(TAG, "initSignatureCache: no file. we will save default");
            saveSignatureCacheFileIfValid(context, loadDefaultSignatureInfoList(context), false);
        }
    }

    /**
     * Opens the file and closes it at once; any exception, including a missing file, counts as
     * absent. The log shows the cause's message when there is one.
     */
    private static boolean isSignatureCacheFileExist(Context context) {
        try {
            context.openFileInput("package_info.xml").close();
            return true;
        } catch (Exception e) {
            SALog.e(TAG, "Exception in isSignatureCacheFileExist : " + ((e.getCause() != null) ? e.getCause().getMessage() : e.getMessage()));
            return false;
        }
    }

    /**
     * Only checks that the text is not null or empty; it does not parse the XML.
     */
    private static boolean isValidSignatureInfoList(String signatureXml) {
        return !TextUtils.isEmpty(signatureXml);
    }

    private static String loadDefaultSignatureInfoList(Context context) {
        return AssetUtil.getAssetFileContent(context, "package_info_asset.xml");
    }

    private static void removeSignatureInfoList(List<SignatureInfo> newSignatureInfoList, boolean doNotCompareClientIdIfComparelessSignatureInfo) {
        for (SignatureInfo newSignatureInfo : newSignatureInfoList) {
            sCachedSignatureInfoList.removeIf(cachedSignatureInfo -> {
                // Example with the flag false: a cached entry ("", "", P) matched against a new
                // (X, P) has an empty id and signature, so the id is not compared, the package
                // matches, and the entry is removed. A cached (Y, "sig", P) is removed only if
                // compareAppId accepts X.
                boolean doNotCompareClientId = doNotCompareClientIdIfComparelessSignatureInfo
                        || (TextUtils.isEmpty(cachedSignatureInfo.getAppId()) && TextUtils.isEmpty(cachedSignatureInfo.getLongSignature()));
                boolean isClientIdEquals = (doNotCompareClientId || cachedSignatureInfo.compareAppId(newSignatureInfo.getAppId()));
                boolean isPackageNameEquals = cachedSignatureInfo.comparePackageName(newSignatureInfo.getPackageName());

                return (isClientIdEquals && isPackageNameEquals);
            });
        }
    }

    private static boolean saveSignatureCacheFile(Context context, String signatureXml, boolean isServerOrigin) {
        // MODE_PRIVATE replaces any existing file content instead of appending.
        try (FileOutputStream fos = context.openFileOutput("package_info.xml", Context.MODE_PRIVATE)) {
            if (fos != null) {
                byte[] signatureXmlBytes = signatureXml.getBytes(StandardCharsets.UTF_8);
                if (signatureXmlBytes.length > 0) {
                    fos.write(signatureXmlBytes);

                    // Only a successful save of server data sets the save-result preference to
                    // true; failures leave it unchanged.
                    if (isServerOrigin) {
                        new AppPref().setBoolean(context, "key_last_server_app_list_save_result", true);
                    }

                    SALog.i(TAG, "saveSignatureCacheFile : Success" + getSignatureOrigin(isServerOrigin) + " / " + signatureXml.length());
                    return true;
                }

                SALog.e(TAG, "saveSignatureCacheFile : signatureXmlBytes is empty" + getSignatureOrigin(isServerOrigin));
            } else {
                SALog.e(TAG, "saveSignatureCacheFile : fos is null" + getSignatureOrigin(isServerOrigin));
            }
        } catch (Exception e) {
            SALog.e(e);
        }

        return false;
    }

    /**
     * Public callers always save as server data, so a successful save records the save-result
     * preference.
     */
    public static boolean saveSignatureCacheFileIfValid(Context context, String signatureXml) {
        return saveSignatureCacheFileIfValid(context, signatureXml, true);
    }

    private static boolean saveSignatureCacheFileIfValid(Context context, String signatureXml, boolean isServerOrigin) {
        if (isValidSignatureInfoList(signatureXml)) {
            return saveSignatureCacheFile(context, signatureXml, isServerOrigin);
        }
        SALog.i(TAG, TextUtils.isEmpty(signatureXml) ? ("signatureXml is null or empty" + getSignatureOrigin(isServerOrigin)) : ("signatureXml is invalid format" + getSignatureOrigin(isServerOrigin)));
        return false;
    }
}
