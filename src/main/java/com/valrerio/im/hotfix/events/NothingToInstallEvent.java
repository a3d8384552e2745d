/*
 * UpdatesInstaller posts it when the new release is empty or is already the current one.
 */
package com.valrerio.im.hotfix.events;

public class NothingToInstallEvent extends PluginEventImpl {
}
