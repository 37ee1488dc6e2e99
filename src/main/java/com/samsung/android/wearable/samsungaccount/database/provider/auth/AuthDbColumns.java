/*
 * Column names for the user and token tables: row id, key and value.
 */
package com.samsung.android.wearable.samsungaccount.database.provider.auth;

import android.provider.BaseColumns;

public class AuthDbColumns implements BaseColumns {

    public final static String KEY_ID = "_id";

    public final static String KEY = "Key";

    public final static String VALUE = "Value";
}
