/*
 * Checks that a downloaded release is complete and reports the result as EventBus events; it does
 * not move or copy any files itself. The method is synchronized on the class, so concurrent
 * installs post their events one run after another.
 */
package com.valrerio.im.hotfix.updater;

import android.content.Context;
import android.text.TextUtils;

import com.valrerio.im.hotfix.config.ApplicationConfig;
import com.valrerio.im.hotfix.events.BeforeInstallEvent;
import com.valrerio.im.hotfix.events.NothingToInstallEvent;
import com.valrerio.im.hotfix.events.UpdateInstallationErrorEvent;
import com.valrerio.im.hotfix.events.UpdateInstalledEvent;
import com.valrerio.im.hotfix.model.ChcpError;
import com.valrerio.im.hotfix.model.PluginFilesStructure;
import com.valrerio.im.hotfix.storage.ApplicationConfigStorage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Installs a release that UpdatesLoader has downloaded into its own folder.
 */
public class UpdatesInstaller {

    /**
     * Checks the downloaded release and, on the caller's thread, posts BeforeInstallEvent and then
     * UpdateInstalledEvent, UpdateInstallationErrorEvent or NothingToInstallEvent. The
     * UpdateInstalledEvent subscriber makes the new release current and the old one previous in
     * PluginInternalPreferences.
     *
     * @return NONE; the outcome is reported through the events
     */
    public static synchronized ChcpError install(Context context, String newVersion, String currentVersion) {
        // Posted before every check, so subscribers always get it, even when nothing is installed.
        EventBus.getDefault().post(new BeforeInstallEvent());
        // For example, new "2.1" with current "2.1", or an empty new release, means there is
        // nothing to install.
        if (TextUtils.isEmpty(newVersion) || newVersion.equals(currentVersion)) {
            EventBus.getDefault().post(new NothingToInstallEvent());
            return ChcpError.NONE;
        }
        String folder = new PluginFilesStructure(context, newVersion).getAssetsFolder();
        ApplicationConfig config = new ApplicationConfigStorage().loadFromFolder(folder);
        // The folder must hold a hotfix.json whose release equals the folder's release name, plus
        // a manifest file. For example, a folder for 2.1 that holds a hotfix.json for 2.0 is
        // rejected.
        if (config == null || !newVersion.equals(config.getContentConfig().getReleaseVersion())
                || !new File(folder, PluginFilesStructure.MANIFEST_FILE_NAME).isFile()) {
            EventBus.getDefault().post(new UpdateInstallationErrorEvent(ChcpError.UPDATE_IS_INVALID));
            return ChcpError.NONE;
        }
        EventBus.getDefault().post(new UpdateInstalledEvent(config));
        return ChcpError.NONE;
    }
}
