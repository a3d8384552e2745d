package com.valrerio.im.hotfix.events;

import com.valrerio.im.hotfix.model.ChcpError;

/**
 * The server has no newer release; it carries NOTHING_TO_UPDATE, so Lua gets its own code, not the
 * -1 of an installed update.
 */
public class NothingToUpdateEvent extends PluginEventImpl {

    public NothingToUpdateEvent() {
        super(ChcpError.NOTHING_TO_UPDATE);
    }
}
