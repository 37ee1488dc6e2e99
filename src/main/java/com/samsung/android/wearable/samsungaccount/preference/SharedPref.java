/*
 * Typed get and set helpers over the app's default SharedPreferences, taking the Context on every
 * call and keeping no state of their own. Each setter opens an editor, writes one key and calls
 * apply. Each getter falls back to its default when the key is missing or no preferences object is
 * returned. Subclasses such as SecurePref and Base64Pref build on getString and setString, and
 * since none shown overrides getSharedPref, they all share one preference file and one key
 * namespace.
 */
package com.samsung.android.wearable.samsungaccount.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class SharedPref {

    public SharedPref() {
    }

    /**
     * get the sharedPreferences applied for the "Default"
     *
     * @return the sharedPreferences object
     */
    public SharedPreferences getSharedPref(Context context) {
        // Overriding this method is the single point for redirecting every accessor to another
        // preference file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean contains(Context context, String key) {
        SharedPreferences preferences = getSharedPref(context);
        // Each method checks for null here, turning a missing preferences object into a no-op or
        // the caller's default.
        if (preferences == null) {
            return false;
        }
        return preferences.contains(key);
    }

    /**
     * Remove data from preferences
     */
    public void removeKey(Context context, String key) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // apply updates the in-memory values at once and writes to disk asynchronously, so a
        // following getter sees the change but a failed disk write is not reported.
        editor.apply();
    }

    /**
     * Remove all data using preferences
     */
    public void clear(Context context) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Clears every key in the shared default file, including those written through the
        // subclasses.
        editor.clear();
        editor.apply();
    }

    /**
     * Put the data according to the type
     */
    public void setBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setFloat(Context context, String key, float value) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void setInt(Context context, String key, int value) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setLong(Context context, String key, long value) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void setString(Context context, String key, String value) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Null is stored as an empty string, so getString later returns "" rather than defValue
        // for that key.
        editor.putString(key, value != null ? value : "");
        editor.apply();
    }

    /**
     * Get the data according to the type
     */
    public boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return defValue;
        }
        // Reading a key that was stored under a different type throws ClassCastException from
        // SharedPreferences.
        return preferences.getBoolean(key, defValue);
    }

    public float getFloat(Context context, String key, float defValue) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return defValue;
        }
        return preferences.getFloat(key, defValue);
    }

    public int getInt(Context context, String key, int defValue) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return defValue;
        }
        return preferences.getInt(key, defValue);
    }

    public long getLong(Context context, String key, long defValue) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return defValue;
        }
        return preferences.getLong(key, defValue);
    }

    public String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            return defValue;
        }
        // A missing key returns defValue, which may itself be null.
        return preferences.getString(key, defValue);
    }
}
