/*
 * Shortens strings through a singleton that a nested holder class creates lazily.
 * getAvailableString keeps only parts of dotted or underscored keys. getDisplayableString reduces
 * a string to its length and first five characters.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class RestrictionStringRemovalUtil {
    private static final String TAG = "RestrictionStringRemovalUtil";

    /**
     * The JVM initializes this holder on first access from getInstance, so the instance is created
     * once without explicit locking.
     */
    public static final class RestrictionStringRemovalUtilHolder {
        public static final RestrictionStringRemovalUtil mRestrictionStringRemovalUtil = new RestrictionStringRemovalUtil();

        private RestrictionStringRemovalUtilHolder() {
        }
    }

    public static RestrictionStringRemovalUtil getInstance() {
        return RestrictionStringRemovalUtilHolder.mRestrictionStringRemovalUtil;
    }

    public String getAvailableString(String inputKeyString) {
        String result = inputKeyString;

        try {
            if (inputKeyString != null) {
                String[] strArray;
                // Dotted input keeps only the last two segments, each followed by a dot:
                // "com.app.key" yields "app.key.". "abc." splits into a single segment because
                // split drops trailing empty parts, so it is returned unchanged.
                if (inputKeyString.contains(".")) {
                    strArray = inputKeyString.split("\\.");
                    int size = strArray.length;
                    if (size < 2) {
                        return inputKeyString;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = size - 2; i < size; i++) {
                        stringBuilder.append(strArray[i]).append('.');
                    }
                    result = stringBuilder.toString();
                } else if (inputKeyString.contains("_")) {
                    strArray = inputKeyString.split("_");
                    int length = strArray.length;
                    if (length < 2) {
                        result = inputKeyString.substring(0, (inputKeyString.length() / 2) + 1);
                    } else {
                        StringBuilder temp_result = new StringBuilder();
                        for (String str : strArray) {
                            if (str.length() > 0) {
                                temp_result.append(str, 0, str.length() > 3 ? 2 : str.length() - 1)
                                        .append("_");
                            }
                        }
                        result = temp_result.toString();
                    }
                }
            } else {
                result = "";
            }

        } catch (Exception e) {
            SALog.e(TAG, "string handling exception: ", e);
            result = "Unknown";
        }

        SALog.d(TAG, "inputKeyString is : " + result);

        return result;
    }

    /**
     * Produces "[length/first up to five chars]": "abcdefgh" gives "[8/abcde]" and "abc" gives
     * "[3/abc]". Null or empty gives "[]".
     */
    public String getDisplayableString(String inputString) {
        String result = "";

        if (!TextUtils.isEmpty(inputString)) {
            int inputLength = inputString.length();
            result = "[" + inputLength +
                    "/" + inputString.substring(0, inputLength < 5 ? inputLength : 5) + "]";
        } else {
            result = "[]";
        }
        return result;
    }
}
