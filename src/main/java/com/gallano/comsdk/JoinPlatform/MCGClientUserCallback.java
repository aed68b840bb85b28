/*
 * Static, stateless relays from the SDK side to the game. MCGClientIAPCallback reuses RECEIVER, so
 * changing it moves payment results as well as user results.
 */
package com.gallano.comsdk.JoinPlatform;

import com.unity3d.player.UnityPlayer;

/**
 * Tells the game the results of the user calls: each callback is the method of the same name on
 * the game object RECEIVER.
 */
public class MCGClientUserCallback {

    /**
     * Must equal the name of the game object in the Unity scene, or no callback arrives; tests
     * read it back in messages as "MCGClientSDK.".
     */
    public static final String RECEIVER = "MCGClientSDK";

    public static void initSuccessCallback(String message) {
        UnityPlayer.UnitySendMessage(RECEIVER, "initSuccessCallback", message);
    }

    public static void initFailCallback(String message) {
        UnityPlayer.UnitySendMessage(RECEIVER, "initFailCallback", message);
    }

    public static void loginSuccessCallback(String message) {
        UnityPlayer.UnitySendMessage(RECEIVER, "loginSuccessCallback", message);
    }

    public static void loginFailCallback(String message) {
        UnityPlayer.UnitySendMessage(RECEIVER, "loginFailCallback", message);
    }

    public static void logoutSuccessCallback(String message) {
        UnityPlayer.UnitySendMessage(RECEIVER, "logoutSuccessCallback", message);
    }

    /** The code and the message reach the game joined by "|", e.g. "50000|touch_exit|1". */
    public static void onResultCallback(int code, String message) {
        UnityPlayer.UnitySendMessage(RECEIVER, "onResultCallback", code + "|" + message);
    }
}
