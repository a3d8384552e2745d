/*
 * Event that carries the ChcpError passed in; it adds no fields of its own.
 */
package com.valrerio.im.hotfix.events;

import com.valrerio.im.hotfix.model.ChcpError;

public class AssetsInstallationErrorEvent extends PluginEventImpl {

    public AssetsInstallationErrorEvent(ChcpError error) {
        super(error);
    }
}
