/*
 * Posted first by UpdatesInstaller.install, before any check, with no error and no data.
 */
package com.valrerio.im.hotfix.events;

public class BeforeInstallEvent extends PluginEventImpl {
}
