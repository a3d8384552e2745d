/*
 * Loads an installed release's hotfix.json from disk; parsing and validation are left to
 * ApplicationConfig.
 */
package com.valrerio.im.hotfix.storage;

import com.blankj.utilcode.util.FileIOUtils;
import com.valrerio.im.hotfix.config.ApplicationConfig;
import com.valrerio.im.hotfix.model.PluginFilesStructure;

import java.io.File;

/**
 * Reads the hotfix.json of an installed release folder.
 */
public class ApplicationConfigStorage {

    /**
     * @return the config in folder/hotfix.json, or null if it is missing or invalid
     */
    public ApplicationConfig loadFromFolder(String folder) {
        File file = new File(folder, PluginFilesStructure.CONFIG_FILE_NAME);
        // isFile is false both when the file is missing and when the path is a folder.
        if (!file.isFile()) {
            return null;
        }
        return ApplicationConfig.fromJson(FileIOUtils.readFile2String(file));
    }
}
