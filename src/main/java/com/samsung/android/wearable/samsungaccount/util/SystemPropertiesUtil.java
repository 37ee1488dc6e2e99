/*
 * Reads build and device properties by calling the hidden android.os.SystemProperties.get through
 * reflection. getCountryIso instead reads the "CountryISO" value from SemCscFeature and logs it.
 */
package com.samsung.android.wearable.samsungaccount.util;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.lang.reflect.Method;

public class SystemPropertiesUtil {
    private static final String TAG = "SystemPropertiesUtil";

    /**
     * get is a static method, so the receiver passed to invoke is ignored. Any reflection failure
     * is logged and returns "".
     */
    private static String get(String key) {
        String value = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String) get.invoke(c, key);
        } catch (Exception e) {
            SALog.e(TAG, "exception in get()", e);
        }
        return value;
    }

    public static String getBuildID() {
        return get("ro.build.id");
    }

    public static String getCountryIso() {
        String iso = SemCscFeature.getInstance().getString("CountryISO");
        SALog.i(TAG, "CountryISO : " + iso);
        return iso;
    }

    public static String getKeystoreType() {
        return get("ro.security.keystore.keytype");
    }

    public static String getPDA() {
        return get("ro.build.PDA");
    }

    public static String getProductDeviceName(){
        return get("ro.product.display_name");
    }
}
