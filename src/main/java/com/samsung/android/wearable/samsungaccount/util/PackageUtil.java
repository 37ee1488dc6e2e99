/*
 * Reads an installed package's version code through the PackageManager and returns it as a string.
 * A package that is not installed is logged and becomes a null PackageInfo, then version 0, then
 * an empty string.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class PackageUtil {
    private static final String TAG = "PackageUtil";

    private static int getApkVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfoFromPackageName(context, packageName);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * 0 serves as the "not found" marker, so a package whose real version code is 0 also yields
     * "". A version code of 1234 yields "1234".
     */
    public static String getApkVersionCodeString(Context context, String packageName) {
        int versionCode = getApkVersionCode(context, packageName);
        if (versionCode == 0) {
            return "";
        }
        return String.valueOf(versionCode);
    }

    private static PackageInfo getPackageInfoFromPackageName(Context context, String packageName) {
        PackageInfo apkInfo = null;

        try {
            apkInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SALog.e(TAG, e.getMessage());
        }

        return apkInfo;
    }
}
