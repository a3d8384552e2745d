package com.valrerio.im.hotfix.events;

import com.valrerio.im.hotfix.config.ApplicationConfig;

/**
 * Carries an ApplicationConfig to subscribers; the event itself reports no error.
 */
public class UpdateIsReadyToInstallEvent extends PluginEventImpl {
    private final ApplicationConfig applicationConfig;

    public UpdateIsReadyToInstallEvent(ApplicationConfig applicationConfig) {
        this.applicationConfig = applicationConfig;
    }

    public ApplicationConfig applicationConfig() {
        return applicationConfig;
    }
}
