/*
 * Saves and loads which rename options are enabled, as one JSON string under a single key in a
 * private preferences file.
 */
package com.garrovo.utils.renamer.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrovo.utils.renamer.operation.EnabledRenameOptions;
import com.google.gson.Gson;

/**
 * The user's settings, kept in the app's SharedPreferences.
 */
public class SettingsUtils {

    private static final String PREFERENCES_NAME = "settings";
    private static final String KEY_ENABLED_OPTIONS = "EnabledRenameOptions";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the JSON that setEnabledOptions stored. With none stored, every option is on.
     */
    public static EnabledRenameOptions getEnabledOptions(Context context) {
        // The null default tells apart the case where nothing has been saved yet.
        String json = getPreferences(context).getString(KEY_ENABLED_OPTIONS, null);
        if (json == null)
            return new EnabledRenameOptions();
        return new Gson().fromJson(json, EnabledRenameOptions.class);
    }

    public static void setEnabledOptions(Context context, EnabledRenameOptions options) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        getPreferences(context).edit().putString(KEY_ENABLED_OPTIONS, options.toJsonString()).apply();
    }
}
