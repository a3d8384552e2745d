/*
 * Computes absolute paths for the hotfix release folders under the app's private files directory.
 * Paths are rebuilt on every call from the current release name, and nothing is created or cached.
 * So switchToRelease takes effect at once, and a path may name a folder that does not exist yet.
 */
package com.valrerio.im.hotfix.model;

import android.content.Context;

import java.io.File;

/**
 * Where a release lives on the device: files/hotfix/&lt;release&gt;/www holds its files,
 * including hotfix.json and hotfix.manifest.
 */
public class PluginFilesStructure {
    public static final String CONFIG_FILE_NAME = "hotfix.json";
    public static final String MANIFEST_FILE_NAME = "hotfix.manifest";
    private static final String RELEASES_FOLDER = "hotfix";
    private static final String ASSETS_FOLDER = "www";

    private final Context context;
    private String releaseVersion;

    public PluginFilesStructure(Context context, String releaseVersion) {
        this.context = context;
        this.releaseVersion = releaseVersion;
    }

    public void switchToRelease(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    /**
     * @return the folder holding one sub-folder per release
     */
    public static String getReleasesFolder(Context context) {
        return new File(context.getFilesDir(), RELEASES_FOLDER).getAbsolutePath();
    }

    public String getReleaseFolder() {
        return new File(getReleasesFolder(context), releaseVersion).getAbsolutePath();
    }

    public String getAssetsFolder() {
        return new File(getReleaseFolder(), ASSETS_FOLDER).getAbsolutePath();
    }
}
