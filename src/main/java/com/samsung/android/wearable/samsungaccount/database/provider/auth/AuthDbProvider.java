/*
 * Exposes the auth database through a content provider with two URIs: path "auth" maps to the user
 * table and path "token" to the token table. onCreate opens one writable database that every later
 * call shares. Each of insert, update, delete and query turns the URI into a table name through
 * the matcher, runs the operation and then notifies observers of that URI. query also attaches the
 * URI to its cursor so the cursor sees those changes. Unknown URIs are handled differently by each
 * operation.
 */
package com.samsung.android.wearable.samsungaccount.database.provider.auth;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.Arrays;

public class AuthDbProvider extends ContentProvider {

    private final static String TAG = "AuthDbProvider";

    private static final String AUTHORITY = "com.samsung.android.samsungaccount.wearable.AuthDbProvider";

    private static final String DATABASE_NAME = "auth.db";

    private static final int DATABASE_VERSION = 1;

    /**
     * The public path "auth" differs from the table name "user"; the matcher code, not the path
     * text, decides the table.
     */
    public static final Uri USER_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "auth");

    private static final String PATH_USER_TABLE = "auth";

    public static final Uri TOKEN_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "token");

    private static final String PATH_TOKEN_TABLE = "token";

    private static final int URI_MATCHER_CODE_USER_TABLE = 0;

    private static final int URI_MATCHER_CODE_TOKEN_TABLE = 1;

    /**
     * Codes are registered once in the static block, and match returns NO_MATCH for any other URI.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private SQLiteDatabase mDatabase;

    static {
        URI_MATCHER.addURI(AUTHORITY, PATH_USER_TABLE, URI_MATCHER_CODE_USER_TABLE);
        URI_MATCHER.addURI(AUTHORITY, PATH_TOKEN_TABLE, URI_MATCHER_CODE_TOKEN_TABLE);
    }

    /**
     * Limits a query to the Key and Value columns. A null projection, or any projection with a
     * column outside those two, is replaced by both columns, so ["Value", "_id"] becomes ["Key",
     * "Value"]. A valid one such as ["Value"] is returned as it is. Throws for any matcher code
     * other than the two table codes.
     */
    private String[] checkProjection(String[] projection, int matcherCode) throws Exception {

        if (matcherCode != URI_MATCHER_CODE_USER_TABLE && matcherCode != URI_MATCHER_CODE_TOKEN_TABLE) {
            throw new Exception("Code is wrong");
        }

        String[] dbColumns = { AuthDbColumns.KEY, AuthDbColumns.VALUE };

        if (projection == null) {
            return dbColumns;
        }

        for (String col : projection) {
            boolean isProjectionRight = false;
            for (String dbCol : dbColumns) {
                if (col.equals(dbCol)) {
                    isProjectionRight = true;
                    break;
                }
            }
            if (!isProjectionRight) {
                SALog.i(TAG, " wrong projection : " + col);
                return dbColumns;
            }
        }

        return projection;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SALog.d(TAG, "delete URI : " + uri);

        String tableName = null;

        // An unknown URI deletes nothing and returns 0 without notifying.
        switch (URI_MATCHER.match(uri)) {

        case URI_MATCHER_CODE_USER_TABLE: {
            tableName = AuthDbHelper.USER_TABLE_NAME;
            break;
        }

        case URI_MATCHER_CODE_TOKEN_TABLE: {
            tableName = AuthDbHelper.TOKEN_TABLE_NAME;
            break;
        }

        default: {
            return 0;
        }

        }

        int ret = 0;
        // Observers are notified whenever the delete does not throw, even if no row matched. A
        // thrown exception is logged and 0 is returned.
        try {
            ret = mDatabase.delete(tableName, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            SALog.i(TAG, "delete DB");
        } catch (Exception e) {
            SALog.e(TAG, "delete failed. ", e);
        }
        return ret;
    }

    /**
     * No MIME types are defined, so every URI reports null.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SALog.d(TAG, "insert URI : " + uri);

        String tableName = null;
        switch (URI_MATCHER.match(uri)) {
        case URI_MATCHER_CODE_USER_TABLE: {
            tableName = AuthDbHelper.USER_TABLE_NAME;
            break;
        }
        case URI_MATCHER_CODE_TOKEN_TABLE: {
            tableName = AuthDbHelper.TOKEN_TABLE_NAME;
            break;
        }
        default: {
            throw new SQLException("AuthDbProviderfailed to insert row into " + uri);
        }

        }

        // SQLiteDatabase.insert reports failure as -1. A new row returns the URI with its row id
        // appended, for example .../token/5 for row 5. A failure or an unknown URI becomes an
        // SQLException for the caller.
        long rowId = mDatabase.insert(tableName, null, values);
        if (rowId > -1) {
            getContext().getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, rowId);
        }

        throw new SQLException("AuthDbProviderfailed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {

        // The helper creates the tables on first open. The writable handle is kept for the
        // provider's lifetime and is not closed in this class.
        try {
            SALog.d(TAG, "TRY to get DatabaseHelper.");
            AuthDbHelper dbHelper = new AuthDbHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION);
            SALog.d(TAG, "TRY to get writable Database.");
            mDatabase = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            mDatabase = null;
            SALog.e(TAG, "Failed to create writable Database.", e);
        }

        // Returning false tells the platform that the provider failed to start.
        return !(mDatabase == null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SALog.d(TAG, "query " + Arrays.toString(projection) + " " + selection);

        String tableName = null;
        int match = URI_MATCHER.match(uri);
        // The projection is checked before the table switch, so an unknown URI already returns
        // null here through the thrown exception.
        try {
            projection = checkProjection(projection, match);
        } catch (Exception e) {
            SALog.e(TAG, "projection create error:", e);
            return null;
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (match) {
        case URI_MATCHER_CODE_USER_TABLE: {
            tableName = AuthDbHelper.USER_TABLE_NAME;
            qb.setTables(tableName);
            break;
        }
        case URI_MATCHER_CODE_TOKEN_TABLE: {
            tableName = AuthDbHelper.TOKEN_TABLE_NAME;
            qb.setTables(tableName);
            break;
        }
        default: {
            return null;
        }
        }

        Cursor c = null;
        try {
            // Query errors are logged and yield a null cursor rather than an exception.
            c = qb.query(mDatabase, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            SALog.e(TAG, "exception while query:", e);
        }
        if (c != null) {
            // Lets the returned cursor be told of changes that insert, update or delete post for
            // the same URI.
            c.setNotificationUri(getContext().getContentResolver(), uri);
            SALog.d(TAG, "notify query result");
        }

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SALog.d(TAG, "update URI : " + uri);
        String tableName = null;

        // Same rules as delete: an unknown URI gives 0, observers are notified after any update
        // that does not throw, and exceptions are logged with 0 returned.
        switch (URI_MATCHER.match(uri)) {
        case URI_MATCHER_CODE_USER_TABLE: {
            tableName = AuthDbHelper.USER_TABLE_NAME;
            break;
        }
        case URI_MATCHER_CODE_TOKEN_TABLE: {
            tableName = AuthDbHelper.TOKEN_TABLE_NAME;
            break;
        }
        default: {
            return 0;
        }
        }

        int ret = 0;
        try {
            ret = mDatabase.update(tableName, values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            SALog.i(TAG, "update DB");
        } catch (Exception e) {
            SALog.e(TAG, "update failed. ", e);
        }

        return ret;
    }

}
