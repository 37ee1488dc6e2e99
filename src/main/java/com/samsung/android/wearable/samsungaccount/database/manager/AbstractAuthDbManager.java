/*
 * Static helpers that keep string settings as Key/Value rows in a content provider, with each
 * non-empty value stored encrypted by AESCrypto. Reads query by key and decrypt the first row. A
 * missing, empty or undecryptable value, or one that decrypts to empty, becomes null. Writes
 * encrypt first, then update the row if the key exists or insert it otherwise. Subclasses pass
 * their own content URI; getDataItems, setData and removeItem log provider errors instead of
 * throwing.
 */
package com.samsung.android.wearable.samsungaccount.database.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.crypto.AESCrypto;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

/**
 * Abstract class includes methods about handling Auth Content Provider
 */
public abstract class AbstractAuthDbManager {
    private static final String TAG = "AbstractAuthDbManager";

    /**
     * Case-sensitive: only exactly "true" gives true, so "TRUE" or null give false.
     */
    public static boolean convertStringToBoolean(String string) {
        return "true".equals(string);
    }

    /**
     * Any parse failure, including null or "12a", returns defaultValue; "42" returns 42.
     */
    public static long convertStringToLong(String longValueString, long defaultValue) {
        try {
            return Long.parseLong(longValueString);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static String convertBooleanToString(boolean authData) {
        return authData ? "true" : "false";
    }

    /**
     * Returns the decrypted value for dbKey or null; callers cannot tell a missing key from an
     * empty or unreadable value.
     */
    public static String getDataItems(Context context, Uri contentProvider, String dbKey) {
        SALog.i(TAG, "getDataItems(" + dbKey + ")");
        if (context == null) {
            SALog.i(TAG, "getDataItems, context is null, return");
            return null;
        }

        String tokenValue = null;
        ContentResolver contentResolver = context.getContentResolver();
        String[] columns = {"Value"};
        String selection = "Key = ?";
        String[] selectionArgs = {dbKey};

        // try-with-resources closes the cursor. Only the first matching row is read, so duplicate
        // keys resolve to whichever row the provider returns first.
        try (Cursor cursor = contentResolver.query(contentProvider, columns, selection, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                String value = cursor.getString(0);
                if (null != value) {
                    // Empty stored text is what setEncryptedContentValues writes for an empty
                    // value or a failed encryption, so it becomes null without decrypting.
                    if (value.length() > 0) {
                        try {
                            tokenValue = AESCrypto.getInstance().decrypt(value);
                        } catch (Exception e) {
                            SALog.e(TAG, "decrypt db item failed", e);
                            tokenValue = null;
                        }
                    } else {
                        tokenValue = null;
                    }
                    // A value that decrypts to an empty string is also reported as null.
                    if ("".equals(tokenValue)) {
                        tokenValue = null;
                    }
                }
            }
        } catch (Exception e) {
            SALog.e(TAG, "getDataItems(" + dbKey + ") exception", e);
        }

        SALog.d(TAG, "getDataItems(" + dbKey + "), value found = " + (tokenValue != null));
        return tokenValue;
    }

    /**
     * Encrypts before touching the provider. The existence query, with a null projection, decides
     * update versus insert, and update rewrites every row whose Key matches.
     */
    public static void setData(Context context, Uri contentProvider, String dbKey, String dbValue) {
        SALog.i(TAG, "setData(" + dbKey + ")");
        if (context == null) {
            SALog.i(TAG, "setData, context is null, return");
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();
        String selection = "Key = ?";
        String[] selectionArgs = {dbKey};
        ContentValues values = new ContentValues();
        setEncryptedContentValues(values, dbKey, dbValue);
        try (Cursor cursor = contentResolver.query(contentProvider, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() != 0) {
                SALog.d(TAG, "setData, update(" + dbKey + ")");
                contentResolver.update(contentProvider, values, selection, selectionArgs);
            } else {
                SALog.d(TAG, "setData, insert(" + dbKey + ")");
                contentResolver.insert(contentProvider, values);
            }
        } catch (Exception e) {
            SALog.e(TAG, "setData(" + dbKey + ") exception", e);
        }
    }

    /**
     * log only labels the log lines; dbKey selects the rows. A count of 0 just means nothing
     * matched.
     */
    public static void removeItem(Context context, Uri contentProvider, String log, String dbKey) {
        SALog.i(TAG, "removeItem(" + log + ")");
        if (context == null) {
            SALog.i(TAG, "removeItem, context is null, return");
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();
        String selection = "Key = ?";
        String[] selectionArgs = {dbKey};
        try {
            int count = contentResolver.delete(contentProvider, selection, selectionArgs);
            if (count > 0) {
                SALog.i(TAG, "removeItem(" + log + ") delete item count : " + count);
            } else {
                SALog.i(TAG, "removeItem(" + log + ") item does not exist");
            }
        } catch (Exception e) {
            SALog.e(TAG, "removeItem(" + log + ") exception", e);
        }
    }

    /**
     * Deletes with no selection, clearing all rows the provider exposes at contentProvider; a null
     * context does nothing.
     */
    public static void removeAll(Context context, String log, Uri contentProvider) {
        SALog.i(TAG, "removeAll(" + log + ")");
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.delete(contentProvider, null, null);
            }
        }
    }

    /**
     * Null or empty input, or an encryption failure, stores Value as "", which getDataItems later
     * reads back as null. E.g. setData(ctx, uri, k, "") then getDataItems(ctx, uri, k) returns
     * null.
     */
    private static void setEncryptedContentValues(ContentValues values, String key, String value) {
        String encodedValue = "";
        try {
            if (!TextUtils.isEmpty(value)) {
                encodedValue = AESCrypto.getInstance().encrypt(value);
            }
        } catch (Exception e) {
            SALog.e(TAG, "setEncryptedContentValues, exception", e);
        }
        values.put("Key", key);
        values.put("Value", encodedValue);
    }

}
