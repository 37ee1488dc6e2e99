/*
 * Creates the user and token tables of the auth database the first time it is opened. Both tables
 * share one layout: an integer row id, a key and a text value.
 */
package com.samsung.android.wearable.samsungaccount.database.provider.auth;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class AuthDbHelper extends SQLiteOpenHelper {

    private final static String TAG = "AuthDbHelper";

    public final static String USER_TABLE_NAME = "user";

    public final static String TOKEN_TABLE_NAME = "token";

    private final static String USER_TABLE_STRUCTURE = AuthDbColumns.KEY_ID + " INTEGER PRIMARY KEY," + AuthDbColumns.KEY
            + " STR8(100), " + AuthDbColumns.VALUE + " TEXT";

    private final static String TOKEN_TABLE_STRUCTURE = AuthDbColumns.KEY_ID + " INTEGER PRIMARY KEY,"
            + AuthDbColumns.KEY + " STR8(100), " + AuthDbColumns.VALUE + " TEXT";

    public AuthDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements use IF NOT EXISTS, so running them when the tables already exist changes
        // nothing. Any failure is only logged, which leaves the missing table absent rather than
        // failing the open.
        try {
            String sqlForUserTable = String.format("CREATE TABLE IF NOT EXISTS %s(%s)", USER_TABLE_NAME, USER_TABLE_STRUCTURE);
            String sqlForTokenTable = String.format("CREATE TABLE IF NOT EXISTS %s(%s)", TOKEN_TABLE_NAME, TOKEN_TABLE_STRUCTURE);

            db.execSQL(sqlForUserTable);
            db.execSQL(sqlForTokenTable);
            SALog.d(TAG, "DATABASE is created");
        } catch (Exception e) {
            SALog.d(TAG, "create db failed:", e);
            SALog.i(TAG, "Failed to create database of AuthDbHelper.") ;
        }
    }

    /**
     * Empty body: a version change keeps existing tables and rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
