/*
 * Drives MCGClientUtil on a started MainActivity under Robolectric. Each test calls a helper, lets
 * the main looper run whatever it posted, then checks what Robolectric's shadows recorded: started
 * intents, dialogs, alarms, clipboard text or process kills. Device facts are fed in through the
 * shadows first, so each expected value traces straight from its inputs.
 */
package com.gallano.comsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gallano.comsdk.utils.MCGClientUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class ClientUtilTest extends GameTest {

    private MCGClientUtil util;

    @Before
    public void startGame() {
        start();
        util = MCGClientUtil.getInstance();
        // Each test gets the instance that resetGame cleared, then calls init, which
        // initFollowsTheBattery needs for battery broadcasts to land.
        util.init();
    }

    private void idle() {
        // Runs what the utility posted to the main thread, such as dialogs and intents, before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest started intent the test has not read yet; null when there
        // is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void initFollowsTheBattery() {
        // Level 45 of scale 50 gives 90 per cent.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        idle();
        assertEquals(90, util.getBatterLevel());
        // A scale of 0 would divide by zero, so the reading is dropped and 90 stays.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 0));
        idle();
        assertEquals(90, util.getBatterLevel());
    }

    @Test
    public void messageBoxAnswersTheGame() {
        util.ShowMessage("title", "message", "Obj", "OnAnswer");
        idle();
        // The neutral button answers "OK" to the object and method given to ShowMessage.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        util.ShowMessage("title", "message", "Obj", "OnAnswer");
        idle();
        // The negative button answers "CANCEL".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Skips message 0, the init success sent when the game started.
        assertEquals(Arrays.asList("Obj.OnAnswer: OK", "Obj.OnAnswer: CANCEL"),
                UnityPlayer.messages.subList(1, UnityPlayer.messages.size()));
    }

    @Test
    public void networkSettingsOpenFromTheDialog() {
        util.setNetworkMethod();
        idle();
        // The positive button opens the wireless settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void installOpensTheInstallerThroughTheFileProvider() throws IOException {
        // The file must exist; InstallAPK does nothing for a missing path, as the next test
        // checks.
        File apk = new File(activity.getFilesDir(), "update.apk");
        new FileOutputStream(apk).close();
        util.InstallAPK(apk.getPath());
        idle();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.gallano.comsdk.fileProvider/files/update.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Exactly one flag is set: read access to the URI for the installer.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        // The game process is ended once the installer is started.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void installOfAMissingFileDoesNothing() {
        util.InstallAPK(new File(activity.getFilesDir(), "missing.apk").getPath());
        idle();
        assertNull(nextStarted());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void restartsRelaunchTheGame() throws InterruptedException {
        // restartApp2 starts MainActivity again with FLAG_ACTIVITY_CLEAR_TOP among its flags.
        util.restartApp2();
        Intent relaunch = nextStarted();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // restartApplication finishes the activity, kills the process on another thread and starts
        // MainActivity again.
        util.restartApplication();
        assertTrue(activity.isFinishing());
        assertTrue(processKilled());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        SecurityManager previous = System.getSecurityManager();
        // This manager permits everything except System.exit, which it turns into a
        // SecurityException so the test survives restartApp's exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            util.restartApp();
        } catch (SecurityException exitStopped) {
            // System.exit is where restartApp ends the process.
        } finally {
            // Restored in finally, so later tests run with the original manager.
            System.setSecurityManager(previous);
        }
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // restartApp schedules an RTC alarm before it exits.
        assertEquals(AlarmManager.RTC, shadowOf(alarms).getNextScheduledAlarm().type);
    }

    @Test
    public void deviceInfoAnswers() {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // The operator code and device id are inputs that CheckSIM and GetSystemInfo(1) echo back.
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setDeviceId("860000000000001");
        assertEquals("46000", util.CheckSIM());
        assertEquals("860000000000001", util.GetSystemInfo(1));
        assertEquals(Build.MODEL, util.GetSystemInfo(2));
        assertEquals(Build.VERSION.RELEASE, util.GetSystemInfo(3));
        // Key 4 lies outside 1 to 3 and answers "".
        assertEquals("", util.GetSystemInfo(4));
        assertEquals(Build.MODEL, util.getPhoneModel());
        assertEquals(Build.VERSION.RELEASE, util.getOSVersion());
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(1, util.GetNetworkState());
    }

    @Test
    public void networkStateClassesMobileNetworks() {
        // Each pair is a mobile subtype and the class GetNetworkState should give: 2G gives 2, 3G
        // gives 3, 4G gives 4, and NR gives 0, the same as no network.
        int[][] classes = {{TelephonyManager.NETWORK_TYPE_EDGE, 2}, {TelephonyManager.NETWORK_TYPE_HSPA, 3},
                {TelephonyManager.NETWORK_TYPE_LTE, 4}, {TelephonyManager.NETWORK_TYPE_TD_SCDMA, 3},
                {TelephonyManager.NETWORK_TYPE_NR, 0}};
        for (int[] networkClass : classes) {
            network(ConnectivityManager.TYPE_MOBILE, networkClass[0]);
            assertEquals(networkClass[1], util.GetNetworkState());
        }
        // With no active network the answer is 0.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(0, util.GetNetworkState());
    }

    private void network(int type, int subType) {
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        NetworkInfo up = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
                NetworkInfo.State.CONNECTED);
        up.setSubtype(subType, subType == TelephonyManager.NETWORK_TYPE_TD_SCDMA ? "TD-SCDMA" : "NR");
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // Wifi is up only when it is the type asked for; mobile always gets the same info, and
        // that info is the active network.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, type == ConnectivityManager.TYPE_WIFI ? up : down);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, up);
        connectivity.setActiveNetworkInfo(up);
    }

    @Test
    public void storageAndMemorySizes() {
        // 3000 total, 2000 free and 1000 available blocks. At a 4096-byte block, available
        // internal storage is 1000 * 4096 = 4096000 bytes and total is 3000 * 4096.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 3000, 2000, 1000);
        assertEquals(1000L * 4096, util.getAvailableInternalMemorySize());
        assertEquals(3000L * 4096, util.getTotalInternalMemorySize());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With external storage removed the answer is -1, not 0.
        assertEquals(-1, util.getAvailableExternalMemorySize());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300, 200, 100);
        // Once mounted again, the 100 available blocks give 409600 bytes.
        assertEquals(100L * 4096, util.getAvailableExternalMemorySize());

        assertTrue(util.getTotalMemorySize() > 0);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2147483648 bytes is 2048 MiB and 104857600 is 100 MiB. getSystemMemory answers available
        // MB, then the low flag, then threshold MB, so lowMemory true gives "2048;1;100".
        memory.availMem = 2147483648L;
        memory.threshold = 104857600L;
        memory.lowMemory = true;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertEquals(2147483648L, util.getAvailableMemory());
        assertEquals("2048;1;100", MCGClientUtil.getSystemMemory());
    }

    @Test
    public void fileSizesFormatByUnit() {
        // Sizes under 1024 keep the B unit. 1536 bytes is 1.5K, shown as "2K" when the flag is
        // true, so true rounds to a whole number; false keeps one decimal, as 1572864 = "1.5M"
        // shows.
        assertEquals("512B", util.formatFileSize(512, true));
        assertEquals("2K", util.formatFileSize(1536, true));
        assertEquals("1.5M", util.formatFileSize(1572864, false));
        assertEquals("2G", util.formatFileSize(2147483648L, true));
        // Zero bytes reads "0K", not "0B".
        assertEquals("0K", util.formatFileSize(0, true));
    }

    @Test
    public void copyFillsTheClipboard() {
        util.copyStr("invite-code");
        // The text arrives as the clipboard's plain text.
        assertEquals("invite-code", activity.getSystemService(ClipboardManager.class).getText().toString());
    }

    @Test
    public void pushIdIsKeptForThisInstall() {
        String clientId = util.getClientId();
        // The id is non-empty and the same on a second call.
        assertFalse(clientId.isEmpty());
        assertEquals(clientId, util.getClientId());
    }

    @Test
    public void imageGivesPngBytes() {
        byte[] png = util.getImage("icon.png");
        // Compares only the first four bytes, the start of the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        // A missing image gives an empty array, not null.
        assertEquals(0, util.getImage("missing.png").length);
    }

    @Test
    public void appInfoAnswers() {
        assertEquals("com.gallano.comsdk", util.getAppPackageName());
        assertEquals("comsdk", util.getAppName());
        assertEquals("1.0", util.getVersionName());
        assertEquals(1, util.getVersionCode());
        // getAllAppInfo includes this app as "comsdk,com.gallano.comsdk,".
        assertTrue(util.getAllAppInfo().contains("comsdk,com.gallano.comsdk,"));
        // GetApkDbPath is the lib folder beside the cache dir, inside the app's data dir.
        assertEquals(activity.getCacheDir().getParent() + "/lib/", util.GetApkDbPath());
        // Only checks that the call completes without throwing.
        util.shoss("check");
    }

    @Test
    public void webViewOpensAndCloses() {
        assertTrue(util.openWebView("https://example.org/notice"));
        Intent open = nextStarted();
        // The activity is built from the very intent openWebView started, so the page loaded is
        // the URL extra that intent carried.
        ActivityController<MCWebView> web = Robolectric.buildActivity(MCWebView.class, open).setup();
        assertEquals(web.get(), MCWebView.mcWebView);
        WebView page = (WebView) ((ViewGroup) web.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/notice", shadowOf(page).getLastLoadedUrl());
        assertTrue(util.hasWebView());
        util.closeWebView();
        // closeWebView only finishes the activity; the static field is cleared by
        // MCWebView.onDestroy, which web.destroy runs.
        assertTrue(web.get().isFinishing());
        web.destroy();
        assertNull(MCWebView.mcWebView);
    }
}
