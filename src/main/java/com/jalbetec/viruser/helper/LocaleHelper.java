package com.jalbetec.viruser.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's language code, kept in its own preferences file; English until one is stored.
 */
public class LocaleHelper {

    private static final String PREFS_NAME = "locale_helper";
    private static final String SELECTED_LANGUAGE = "language";

    public static String getLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(SELECTED_LANGUAGE, "en");
    }
}
