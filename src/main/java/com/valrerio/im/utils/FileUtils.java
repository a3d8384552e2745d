/*
 * Builds the path of the current hot-fix release's assets folder from the stored hot-fix
 * preferences.
 */
package com.valrerio.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valrerio.im.hotfix.config.PluginInternalPreferences;
import com.valrerio.im.hotfix.model.PluginFilesStructure;
import com.valrerio.im.hotfix.storage.PluginInternalPreferencesStorage;

public class FileUtils {

    /**
     * @return the folder of the current hot-fix release with a trailing "/"; the bundled release
     * when none is stored yet
     */
    public static String getCurrHotfixPath(Context context) {
        PluginInternalPreferences preferences = new PluginInternalPreferencesStorage(context).loadFromPreference();
        // A missing record and an empty release name both fall back to the defaults, so the path
        // is always built from a real release name.
        if (preferences == null || TextUtils.isEmpty(preferences.getCurrentReleaseVersionName())) {
            preferences = PluginInternalPreferences.createDefault(context);
        }
        // Callers append file names directly, e.g. getCurrHotfixPath(context) +
        // CommonBridge.SENSITIVE_WORDS_FILE, which is why the trailing "/" is added.
        return new PluginFilesStructure(context, preferences.getCurrentReleaseVersionName()).getAssetsFolder() + "/";
    }
}
