package com.valrerio.im.hotfix.events;

public class NothingToUpdateEvent extends PluginEventImpl {
}
