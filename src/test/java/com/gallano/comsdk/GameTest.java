/*
 * Base for the game tests. Before each test it clears every static the previous test left behind:
 * MCSDK's recorded fields, the Unity messages, the util singleton and the user platform. It also
 * sets gameId to 1001 and release to true. Subclasses call start() when they need a running
 * MainActivity; helpers read the newest Unity message and wait for a process kill.
 */
package com.gallano.comsdk;

import android.os.Process;

import com.gallano.comsdk.user.SDKImplementUser;
import com.gallano.comsdk.utils.MCGClientUtil;
import com.mch.gamesdk.api.GameInfoSetting;
import com.mch.gamesdk.api.MCSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

/**
 * Starts each test from a fresh game: Robolectric creates MyApplication, start() the launcher
 * MainActivity. Static state lives on across tests in one sandbox, so it is set back first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    /** The game object that every callback reaches, as UnityPlayer.messages show it. */
    protected static final String RECEIVER = "MCGClientSDK.";

    /**
     * The one MCSDK instance, whose recorded calls and set outcomes every test reads and steers.
     */
    protected final MCSDK sdk = MCSDK.getInstance();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetGame() throws ReflectiveOperationException {
        UnityPlayer.messages.clear();
        sdk.lifecycle.clear();
        sdk.initFailure = null;
        sdk.payOutcome = null;
        sdk.lastRole = null;
        sdk.lastPay = null;
        GameInfoSetting.getInstance().gameId = "1001";
        GameInfoSetting.getInstance().release = true;
        MCGClientUtil.BatteryLevel = 1;
        // mcUtil is reached by reflection; nulling it discards the instance the previous test
        // used.
        Field util = MCGClientUtil.class.getDeclaredField("mcUtil");
        util.setAccessible(true);
        util.set(null, null);
        // A new SDKImplementUser drops the login and init state that the class-load instance kept
        // from earlier tests.
        MainActivity.userPlatform = new SDKImplementUser();
    }

    protected void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    protected SDKImplementUser user() {
        return (SDKImplementUser) MainActivity.userPlatform;
    }

    /** Waits for a restart's own thread to end the process (Robolectric only records the kill). */
    protected boolean processKilled() throws InterruptedException {
        // Up to 100 checks 20 ms apart, about 2 seconds, before giving up.
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(20);
        }
        return ShadowProcess.wasKilled(Process.myPid());
    }

    protected String lastMessage() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }
}
