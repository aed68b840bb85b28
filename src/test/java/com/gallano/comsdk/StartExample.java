/*
 * Launches MainActivity under Robolectric without resetting any static state and prints each
 * recorded Unity message; it asserts nothing, so it never fails on content.
 */
package com.gallano.comsdk;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does (MyApplication, then the launcher MainActivity) and prints what
 * the game received. Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        for (String message : UnityPlayer.messages) {
            System.out.println("game received " + message);
        }
    }
}
