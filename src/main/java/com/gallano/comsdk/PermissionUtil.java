/*
 * Wraps runtime permission checks and requests around UnityPlayer.currentActivity, so every method
 * needs a live Unity activity. extFunc turns the answers into strings for the game's string-based
 * queries. Requests report back to MainActivity.onRequestPermissionsResult and from there to the
 * user platform.
 */
package com.gallano.comsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

/**
 * Runtime permission helpers on the game's activity, and the game's queries of them.
 */
public class PermissionUtil {

    // SDKImplementUser's 301 restarts the game, so these requests use a code of their own.
    private static final int REQUEST_CODE = 302;

    public static boolean isNeedCheckPermission() {
        // Runtime permissions start at API 23; on older systems this answers false, because grants
        // there come from install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isHadPermission(String permission) {
        return ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPhonePermissions(String[] permissions) {
        ActivityCompat.requestPermissions(UnityPlayer.currentActivity, permissions, REQUEST_CODE);
    }

    public static String getPhoneImei() {
        TelephonyManager telephonyManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE to be granted; the tests grant it first.
        return telephonyManager.getDeviceId();
    }

    /**
     * "isNeedCheckPermission" and "isHadPermission" (token "Permission") answer "true" or "false",
     * "getPhoneImei" the device id; any other action answers "".
     */
    public static String extFunc(String action, Map<String, String> tokens) {
        // A null action throws NullPointerException, as a switch on a String does.
        switch (action) {
            case "isNeedCheckPermission":
                return String.valueOf(isNeedCheckPermission());
            case "isHadPermission":
                // A missing "Permission" token passes null to the check.
                return String.valueOf(isHadPermission(tokens.get("Permission")));
            case "getPhoneImei":
                return getPhoneImei();
            default:
                return "";
        }
    }
}
