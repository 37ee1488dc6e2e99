package com.samsung.android.wearable.samsungaccount.interfaces.aidl.util;

import android.content.Context;
import android.os.Binder;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

/**
 * Tells whether the package name a binder caller gives is really its own.
 */
public class CallingPackageUtil {
    private static final String TAG = "CallingPackageUtil";
    private static final CallingPackageUtil INSTANCE = new CallingPackageUtil();

    public static CallingPackageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True when callingPackageName, less any ":process" suffix, is a package of the uid that makes
     * the current binder call.
     */
    public boolean checkCallingPackage(Context context, String callingPackageName) {
        if (context == null || TextUtils.isEmpty(callingPackageName)) {
            return false;
        }
        String packageName = callingPackageName.split(":")[0];
        String[] packages = context.getPackageManager().getPackagesForUid(Binder.getCallingUid());
        if (packages != null) {
            for (String uidPackage : packages) {
                if (packageName.equals(uidPackage)) {
                    return true;
                }
            }
        }
        SALog.i(TAG, "checkCallingPackage, " + packageName + " is not the caller");
        return false;
    }
}
