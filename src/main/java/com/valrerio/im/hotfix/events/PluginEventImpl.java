/*
 * Holds an optional ChcpError for every hotfix event. Subclasses with no error use the no-argument
 * constructor, so error() returns null for them.
 */
package com.valrerio.im.hotfix.events;

import com.valrerio.im.hotfix.model.ChcpError;

/**
 * Base of the hot-fix events posted on the EventBus.
 */
public class PluginEventImpl {
    private final ChcpError error;

    protected PluginEventImpl() {
        this(null);
    }

    protected PluginEventImpl(ChcpError error) {
        this.error = error;
    }

    /**
     * @return the error, or null for an event that reports none
     */
    public ChcpError error() {
        return error;
    }
}
