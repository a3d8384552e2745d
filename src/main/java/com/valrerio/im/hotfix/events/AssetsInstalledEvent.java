/*
 * Event with no error and no data; subscribers react to its type alone.
 */
package com.valrerio.im.hotfix.events;

public class AssetsInstalledEvent extends PluginEventImpl {
}
