/*
 * Converts booleans to and from "true"/"false" and "Y"/"N" strings. Parsing "true" ignores case,
 * but "Y" must be upper case, so "y" and null both give false.
 */
package com.samsung.android.wearable.samsungaccount.util;

public class SimpleXmlConverter {
    public static boolean convertBool(String boolString) {
        return "true".equalsIgnoreCase(boolString);
    }

    public static String convertBool(boolean bool) {
        return bool ? "true" : "false";
    }

    public static boolean convertYNFlag(String ynFlag) {
        return "Y".equals(ynFlag);
    }

    public static String convertYNFlag(boolean ynFlag) {
        return ynFlag ? "Y" : "N";
    }
}
