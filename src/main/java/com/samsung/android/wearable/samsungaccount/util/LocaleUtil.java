package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;

import java.util.Locale;

public class LocaleUtil {
    /**
     * The language of the locale the device shows, as its two-letter code ("en", "ko").
     */
    public static String getLocaleLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }
}
