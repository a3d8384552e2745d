/*
 * Deletes every folder under the releases folder except the named ones; plain files there are left
 * untouched.
 */
package com.valrerio.im.hotfix.utils;

import android.content.Context;

import com.valrerio.im.hotfix.model.PluginFilesStructure;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class CleanUpHelper {

    /**
     * Deletes every release folder whose name is not in keep.
     */
    public static void removeReleaseFolders(Context context, String[] keep) {
        File[] folders = new File(PluginFilesStructure.getReleasesFolder(context)).listFiles();
        // listFiles gives null when the releases folder is missing or unreadable, so there is
        // nothing to delete.
        if (folders == null) {
            return;
        }
        List<String> keepList = Arrays.asList(keep);
        for (File folder : folders) {
            if (folder.isDirectory() && !keepList.contains(folder.getName())) {
                com.blankj.utilcode.util.FileUtils.delete(folder);
            }
        }
    }
}
