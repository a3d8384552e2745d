/*
 * Holds the hotfix module's bookkeeping in memory; PluginInternalPreferencesStorage saves and
 * restores it as JSON. Besides plain getters and setters, it derives two values from hotfix.json
 * files. The remote config URL comes from the installed current release, falling back to the
 * bundled copy. The native interface version comes from the bundled copy only. Setters change only
 * this object; nothing is saved until the storage class is called.
 */
package com.valrerio.im.hotfix.config;

import android.content.Context;

import com.valrerio.im.hotfix.model.PluginFilesStructure;
import com.valrerio.im.hotfix.storage.ApplicationConfigStorage;
import com.valrerio.im.hotfix.utils.VersionHelper;

/**
 * The module's own state: the app version the assets were installed for, and the current,
 * previous and ready-for-installation releases.
 */
public class PluginInternalPreferences {
    private final Context context;
    private int appBuildVersion;
    private boolean assetsFolderInstalled;
    /**
     * Release names start as "" rather than null. org.json drops a key that is put with a null
     * value, and the storage's load then fails on the missing key.
     */
    private String currentReleaseVersionName = "";
    private String previousReleaseVersionName = "";
    private String readyForInstallationReleaseVersionName = "";

    public PluginInternalPreferences(Context context) {
        // The application context outlives any Activity, so keeping it here does not hold a screen
        // in memory.
        this.context = context.getApplicationContext();
    }

    /**
     * @return preferences for the running app version, not installed, with the bundled release
     * as the current one
     */
    public static PluginInternalPreferences createDefault(Context context) {
        PluginInternalPreferences preferences = new PluginInternalPreferences(context);
        // VersionHelper supplies the version code of the running build.
        preferences.setAppBuildVersion(VersionHelper.applicationVersionCode(context));
        ApplicationConfig bundled = ApplicationConfig.configFromAssets(context, PluginFilesStructure.CONFIG_FILE_NAME);
        // When no bundled config can be read, the current release is "", not null.
        preferences.setCurrentReleaseVersionName(bundled == null ? "" : bundled.getContentConfig().getReleaseVersion());
        return preferences;
    }

    /**
     * @return the URL of the remote hotfix.json: content_url of the installed current release
     * (the bundled one if that can't be read) + "/hotfix.json"; "" when there is no content_url
     */
    public String getContentUrl() {
        String folder = new PluginFilesStructure(context, currentReleaseVersionName).getAssetsFolder();
        ApplicationConfig config = new ApplicationConfigStorage().loadFromFolder(folder);
        if (config == null) {
            // When the installed copy is missing or invalid, the bundled hotfix.json supplies the
            // URL instead.
            config = ApplicationConfig.configFromAssets(context, PluginFilesStructure.CONFIG_FILE_NAME);
        }
        if (config == null || config.getContentConfig().getContentUrl().isEmpty()) {
            return "";
        }
        return config.getContentConfig().fileUrl(PluginFilesStructure.CONFIG_FILE_NAME);
    }

    /**
     * @return the native interface version this app build provides: min_native_interface of the
     * bundled hotfix.json, which a hot update can't change
     */
    public int getMinimumNativeVersion() {
        ApplicationConfig bundled = ApplicationConfig.configFromAssets(context, PluginFilesStructure.CONFIG_FILE_NAME);
        // Gives 0 when the bundled config is missing, which is below any positive minimum a
        // release asks for.
        return bundled == null ? 0 : bundled.getContentConfig().getMinimumNativeVersion();
    }

    public int getAppBuildVersion() {
        return appBuildVersion;
    }

    public void setAppBuildVersion(int appBuildVersion) {
        this.appBuildVersion = appBuildVersion;
    }

    public boolean isAssetsFolderInstalled() {
        return assetsFolderInstalled;
    }

    public void setAssetsFolderInstalled(boolean assetsFolderInstalled) {
        this.assetsFolderInstalled = assetsFolderInstalled;
    }

    public String getCurrentReleaseVersionName() {
        return currentReleaseVersionName;
    }

    public void setCurrentReleaseVersionName(String currentReleaseVersionName) {
        this.currentReleaseVersionName = currentReleaseVersionName;
    }

    public String getPreviousReleaseVersionName() {
        return previousReleaseVersionName;
    }

    public void setPreviousReleaseVersionName(String previousReleaseVersionName) {
        this.previousReleaseVersionName = previousReleaseVersionName;
    }

    public String getReadyForInstallationReleaseVersionName() {
        return readyForInstallationReleaseVersionName;
    }

    public void setReadyForInstallationReleaseVersionName(String readyForInstallationReleaseVersionName) {
        this.readyForInstallationReleaseVersionName = readyForInstallationReleaseVersionName;
    }
}
