package com.valrerio.im.hotfix.events;

/**
 * The server has no newer release.
 */
public class NothingToUpdateEvent extends PluginEventImpl {
}
