/*
 * Reads the installed app's versionCode from the package manager and returns 0 when the package
 * lookup throws NameNotFoundException.
 */
package com.dorlalia.szpx.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionTools {

    /** The installed versionCode. */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
