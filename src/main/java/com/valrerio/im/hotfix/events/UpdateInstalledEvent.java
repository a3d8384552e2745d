package com.valrerio.im.hotfix.events;

import com.valrerio.im.hotfix.config.ApplicationConfig;

/**
 * Posted by UpdatesInstaller with the installed release's parsed hotfix.json, so subscribers do
 * not need to read the file again.
 */
public class UpdateInstalledEvent extends PluginEventImpl {
    private final ApplicationConfig applicationConfig;

    public UpdateInstalledEvent(ApplicationConfig applicationConfig) {
        this.applicationConfig = applicationConfig;
    }

    public ApplicationConfig applicationConfig() {
        return applicationConfig;
    }
}
