/*
 * Forwards the text of each payment outcome unchanged through UnityPlayer.UnitySendMessage. The
 * game method is a string literal equal to the Java method's name, so renaming a Java method does
 * not change the game method it reaches. Nothing is stored between calls.
 */
package com.gallano.comsdk.JoinPlatform;

import com.unity3d.player.UnityPlayer;

/**
 * Tells the game the outcome of a payment, on the same game object as MCGClientUserCallback.
 */
public class MCGClientIAPCallback {

    public static void paySuccessCallback(String message) {
        UnityPlayer.UnitySendMessage(MCGClientUserCallback.RECEIVER, "paySuccessCallback", message);
    }

    public static void payFailCallback(String message) {
        UnityPlayer.UnitySendMessage(MCGClientUserCallback.RECEIVER, "payFailCallback", message);
    }

    public static void payCancelCallback(String message) {
        UnityPlayer.UnitySendMessage(MCGClientUserCallback.RECEIVER, "payCancelCallback", message);
    }

    public static void payInforIncomplete(String message) {
        UnityPlayer.UnitySendMessage(MCGClientUserCallback.RECEIVER, "payInforIncomplete", message);
    }
}
