// Stand-in for the Unity engine's activity (the host program, not rebuilt here): it only makes
// itself the player's current activity, as the engine's own activity does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Unity's activity, no UnityPlayer view is made or set as content.
        UnityPlayer.currentActivity = this;
    }
}
