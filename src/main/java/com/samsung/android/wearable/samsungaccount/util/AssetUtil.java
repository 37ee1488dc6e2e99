/*
 * Reads text from the app's assets, with an in-memory map of per-name overrides that take
 * precedence. setAssetFileContent stores an override; getAssetFileContent and openAssetFile return
 * it when it is non-empty and otherwise read the real asset. Reads from assets are not stored in
 * the map, so each call without an override opens the asset again.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class AssetUtil {
    private static final String TAG = "AssetUtil";

    /**
     * Static and shared by every caller until clearAssetFileContent empties it.
     */
    private static Map<String, String> sFileContents = new HashMap<>();

    public static void clearAssetFileContent() {
        sFileContents.clear();
    }

    public static String getAssetFileContent(Context context, String name) {
        String data = sFileContents.get(name);

        // An empty override is treated the same as no override.
        if (TextUtils.isEmpty(data)) {
            data = readFileContentFromAsset(context, name);
        }

        return data;
    }

    public static InputStream openAssetFile(Context context, String name) {
        String data = sFileContents.get(name);

        if (TextUtils.isEmpty(data)) {
            return openFileFromAsset(context, name);
        } else {
            // Serves the override as UTF-8 bytes, so callers read it exactly like an asset stream.
            return new ByteArrayInputStream((data.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static InputStream openFileFromAsset(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (Exception e) {
            SALog.e(TAG, "openFileFromAsset failed:", e);
        }

        // A missing or unopenable asset yields null rather than an exception.
        return null;
    }

    private static String readFileContentFromAsset(Context context, String name) {
        // Goes through openAssetFile, which checks the map again; if it returns null, the read
        // fails, the error is logged and the method returns null.
        try (InputStream inputStream = openAssetFile(context, name)) {
            return readStringFrom(inputStream);
        } catch (Exception e) {
            SALog.e(TAG, "cannot read asset file: ", e);
        }

        return null;
    }

    public static String readStringFrom(InputStream inputStream) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            // Lines are joined with the platform separator and the final line ending is dropped:
            // "a\nb\n" becomes "a" plus the separator plus "b".
            return reader.lines().collect(Collectors.joining(System.lineSeparator()));
        }
    }

    public static void setAssetFileContent(String name, String value) {
        sFileContents.put(name, value);
    }
}
