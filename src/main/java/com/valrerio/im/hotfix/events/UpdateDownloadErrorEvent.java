/*
 * Event that carries the ChcpError passed in, with no other fields.
 */
package com.valrerio.im.hotfix.events;

import com.valrerio.im.hotfix.model.ChcpError;

public class UpdateDownloadErrorEvent extends PluginEventImpl {

    public UpdateDownloadErrorEvent(ChcpError error) {
        super(error);
    }
}
