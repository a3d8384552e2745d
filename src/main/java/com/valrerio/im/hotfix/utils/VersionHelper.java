/*
 * Reads the installed app's versionCode from PackageManager, returning 0 when the app's own
 * package can't be found.
 */
package com.valrerio.im.hotfix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionHelper {

    /**
     * @return the versionCode of the installed app, or 0 if it can't be read
     */
    public static int applicationVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
