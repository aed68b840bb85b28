// Stand-in for the Unity engine's player (the host program, not rebuilt here): the activity the
// game runs in, and the game's receiving end of UnitySendMessage.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static Activity currentActivity;

    /** Every message the game received, in order, as "gameObject.method: message". */
    public static final List<String> messages = new ArrayList<>();

    /**
     * Unlike Unity, no game object is reached; the message is only logged and kept.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String received = gameObject + "." + method + ": " + message;
        Log.i("Unity", received);
        messages.add(received);
    }
}
