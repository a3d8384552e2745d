/*
 * Event with no data; subscribers tell it apart from the others only by its class.
 */
package com.valrerio.im.hotfix.events;

public class BeforeAssetsInstalledEvent extends PluginEventImpl {
}
