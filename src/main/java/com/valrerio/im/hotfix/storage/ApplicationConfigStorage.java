package com.valrerio.im.hotfix.storage;

import com.valrerio.im.hotfix.config.ApplicationConfig;
import com.valrerio.im.hotfix.model.PluginFilesStructure;
import com.valrerio.im.hotfix.utils.FilesHelper;

import java.io.File;
import java.io.IOException;

/**
 * Reads the hotfix.json of an installed release folder.
 */
public class ApplicationConfigStorage {

    /**
     * @return the config in folder/hotfix.json, or null if it is missing or invalid
     */
    public ApplicationConfig loadFromFolder(String folder) {
        File file = new File(folder, PluginFilesStructure.CONFIG_FILE_NAME);
        if (!file.isFile()) {
            return null;
        }
        try {
            return ApplicationConfig.fromJson(FilesHelper.readText(file));
        } catch (IOException e) {
            return null;
        }
    }
}
