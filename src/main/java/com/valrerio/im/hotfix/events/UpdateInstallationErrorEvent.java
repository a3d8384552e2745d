/*
 * UpdatesInstaller posts it with UPDATE_IS_INVALID when the downloaded release fails its checks.
 */
package com.valrerio.im.hotfix.events;

import com.valrerio.im.hotfix.model.ChcpError;

public class UpdateInstallationErrorEvent extends PluginEventImpl {

    public UpdateInstallationErrorEvent(ChcpError error) {
        super(error);
    }
}
