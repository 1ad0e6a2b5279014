/*
 * Decides whether the installed app version is older than the server's version by comparing
 * dot-separated numeric parts from left to right. The first part that differs settles it: a lower
 * installed part means an update is required, and a higher one means it is not.
 */
package com.bribevex.gvkemri108.utils;

import android.util.Log;

public class ForceUpdateTester {

    public static boolean isForceUpdateRequired(String existingAppVersion,
                                                String serverVersion) {
        boolean isForceUpdate = false;
        // If either check reports true, the method returns false without comparing, so an empty
        // server version never forces an update.
        if (CommonUtils.isAndroidValidator(existingAppVersion)
                || CommonUtils.isEmptyString(serverVersion)) {
            return isForceUpdate;
        }
        String[] existingAppVersionArr = existingAppVersion
                .split("\\.");
        String[] serverVersionArr = serverVersion.split("\\.");
        Log.d("debug", "appVersionArr Size:: "
                + existingAppVersionArr.length);
        Log.d("debug", "appVersionArr Size:: "
                + existingAppVersionArr.length);

        // Compare version parts up to the shorter of the two versions
        if (existingAppVersionArr.length <= serverVersionArr.length) {
            for (int i = 0; i < existingAppVersionArr.length; i++) {
                int existingPart = Integer.parseInt(existingAppVersionArr[i]);
                int serverPart = Integer.parseInt(serverVersionArr[i]);
                if (existingPart < serverPart) {
                    isForceUpdate = true;
                    break;
                }
                if (existingPart > serverPart) {
                    break;
                }
            }
        } else {
            for (int i = 0; i < serverVersionArr.length; i++) {
                int existingPart = Integer.parseInt(existingAppVersionArr[i]);
                int serverPart = Integer.parseInt(serverVersionArr[i]);
                if (existingPart < serverPart) {
                    isForceUpdate = true;
                    break;
                }
                if (existingPart > serverPart) {
                    break;
                }
            }
        }
        Log.d("debug", "isForceUpdate:: " + isForceUpdate);

        return isForceUpdate;
    }
}
