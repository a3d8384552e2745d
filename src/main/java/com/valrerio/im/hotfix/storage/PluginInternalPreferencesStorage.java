/*
 * Saves a PluginInternalPreferences as one JSON string under a fixed key in a private
 * SharedPreferences file, and rebuilds it on load. All five fields must be present on load;
 * otherwise the whole result is null rather than partly filled.
 */
package com.valrerio.im.hotfix.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrerio.im.hotfix.config.PluginInternalPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores PluginInternalPreferences as one JSON string in SharedPreferences.
 */
public class PluginInternalPreferencesStorage implements IObjectPreferenceStorage<PluginInternalPreferences> {
    private static final String PREFERENCES_NAME = "hotfix_preferences";
    private static final String KEY = "plugin_internal_preferences";

    private final Context context;
    private final SharedPreferences preferences;

    public PluginInternalPreferencesStorage(Context context) {
        this.context = context.getApplicationContext();
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public PluginInternalPreferences loadFromPreference() {
        String stored = preferences.getString(KEY, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            PluginInternalPreferences result = new PluginInternalPreferences(context);
            // The strict getters throw for any missing key or wrong type, and the catch turns that
            // into null. For example, a stored string without current_release loads as null.
            result.setAppBuildVersion(json.getInt("app_build_version"));
            result.setAssetsFolderInstalled(json.getBoolean("assets_folder_installed"));
            result.setCurrentReleaseVersionName(json.getString("current_release"));
            result.setPreviousReleaseVersionName(json.getString("previous_release"));
            result.setReadyForInstallationReleaseVersionName(json.getString("ready_for_installation_release"));
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void storeInPreference(PluginInternalPreferences object) {
        JSONObject json = new JSONObject();
        try {
            json.put("app_build_version", object.getAppBuildVersion());
            json.put("assets_folder_installed", object.isAssetsFolderInstalled());
            json.put("current_release", object.getCurrentReleaseVersionName());
            json.put("previous_release", object.getPreviousReleaseVersionName());
            json.put("ready_for_installation_release", object.getReadyForInstallationReleaseVersionName());
        } catch (JSONException e) {
            // put fails only for a null name or a non-finite double, and neither can occur with
            // these constant keys and these int, boolean and string values. Wrapping the exception
            // spares callers a checked exception.
            throw new IllegalStateException(e);
        }
        // apply updates the in-memory copy at once, so a load right after sees the new value; the
        // write to disk happens in the background.
        preferences.edit().putString(KEY, json.toString()).apply();
    }
}
