/*
 * Builds an application-details settings intent whose package: URI names this app, then starts it
 * from the given activity, which stays open under the settings page.
 */
package com.gallano.comsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the player grants what was refused.
 */
public class PermissionGoSetting {

    public static void start(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
