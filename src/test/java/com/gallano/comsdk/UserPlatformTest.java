/*
 * Drives SDKImplementUser through MainActivity and checks three effects: the Unity messages the
 * game receives, the calls MCSDK records, and what the activity itself does. Failures and account
 * events are injected through MCSDK's fields and listener, so each case traces from one input to
 * one message.
 */
package com.gallano.comsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.gallano.comsdk.user.MyApplication;
import com.mch.gamesdk.api.GameInfoSetting;
import com.mch.gamesdk.api.bean.info.AccountEventResult;
import com.mch.gamesdk.api.bean.info.PlayerInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPlatformTest extends GameTest {

    @Test
    public void appStartRunsBugly() {
        // Runs without start(), because Robolectric creates the Application before any activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // MyApplication sets Bugly's app id when the app starts.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
    }

    @Test
    public void gameStartInitialisesTheSdk() {
        start();
        assertEquals(activity, UnityPlayer.currentActivity);
        assertEquals(activity, MainActivity.m_Context);
        // Starting the game sends exactly one message, the init success.
        assertEquals(List.of(RECEIVER + "initSuccessCallback: initSuccess"), UnityPlayer.messages);
    }

    @Test
    public void secondLauncherCopyFinishesBeforeTheSdk() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> copy = Robolectric.buildActivity(MainActivity.class, launch);
        // Not the task root and started by a launcher intent: the case of a second launcher copy.
        shadowOf(copy.get()).setIsTaskRoot(false);
        copy.create();
        assertTrue(copy.get().isFinishing());
        // It finishes during create, before the SDK hears onCreate and before the game receives
        // anything.
        assertTrue(UnityPlayer.messages.isEmpty());
        assertFalse(sdk.lifecycle.contains("onCreate"));
    }

    @Test
    public void failedInitIsTriedAgainByLogin() {
        sdk.initFailure = "no network";
        start();
        assertEquals(RECEIVER + "initFailCallback: initFail", lastMessage());
        // Until init succeeds, the channel id query answers "".
        assertEquals("", user().getExtFunc("getGameChannelId", new HashMap<>()));

        sdk.initFailure = null;
        // login repeats the failed init first; the init success arrives, but this call logs no
        // user in.
        user().login();
        assertEquals(RECEIVER + "initSuccessCallback: initSuccess", lastMessage());
        assertNull(user().getUserId());
        // Once initialised, the channel id is GameInfoSetting's gameId.
        assertEquals("1001", user().getExtFunc("getGameChannelId", new HashMap<>()));
    }

    @Test
    public void loginSetsUserAndSession() {
        start();
        user().login();
        assertEquals(RECEIVER + "loginSuccessCallback: 登陆成功", lastMessage());
        assertTrue(user().getUserId().length() > 0);
        // The session id is "gameId|token|release flag"; release true gives "1".
        String[] session = user().getSessionId().split("\\|");
        assertEquals("1001", session[0]);
        assertTrue(session[1].length() > 0);
        assertEquals("1", session[2]);
    }

    @Test
    public void accountEventsReachTheGame() {
        // With release off, the last field of the session id is 0.
        GameInfoSetting.getInstance().release = false;
        start();
        // Event 1003 logs p2 in with token t2.
        event(1003, new PlayerInfo("p2", "t2"));
        assertEquals(RECEIVER + "loginSuccessCallback: 登陆成功", lastMessage());
        assertEquals("p2", user().getUserId());
        assertEquals("1001|t2|0", user().getSessionId());
        // Events 1001 and 1004 both report a failed login and 1006 reports a logout; 1002 sends
        // nothing, leaving two messages after the clear.
        event(1001, null);
        assertEquals(RECEIVER + "loginFailCallback: 登陆失败", lastMessage());
        UnityPlayer.messages.clear();
        event(1004, null);
        assertEquals(RECEIVER + "loginFailCallback: 登陆失败", lastMessage());
        event(1006, null);
        assertEquals(RECEIVER + "logoutSuccessCallback: 退出登录", lastMessage());
        event(1002, null);
        assertEquals(2, UnityPlayer.messages.size());
    }

    private void event(int type, PlayerInfo player) {
        // Fires the account listener registered with MCSDK.
        sdk.accountListener.onAccountEventCallBack(new AccountEventResult(type, player));
    }

    @Test
    public void logoutAsksTheSdk() {
        start();
        user().logout();
        assertEquals(RECEIVER + "logoutSuccessCallback: 退出登录", lastMessage());
    }

    @Test
    public void roleDataIsSubmitted() {
        start();
        user().exeExtFunc("UpLoadUserData", role("ENTER_SERVER"));
        // ENTER_SERVER submits type 2, with ROLE_ID and SERVER_ID copied across.
        assertEquals("2", sdk.lastRole.get("type"));
        assertEquals("r1", sdk.lastRole.get("roleId"));
        assertEquals("s1", sdk.lastRole.get("serverId"));
    }

    @Test
    public void roleDataTypeFollowsDataType() {
        start();
        String[] types = {"CREATE_ROLE", "UPDATE_LEVEL", "ENTER_SERVER", "CHOOSE_SERVER"};
        // The type is the index in this list, from CREATE_ROLE at 0 to CHOOSE_SERVER at 3.
        for (int i = 0; i < types.length; i++) {
            user().exeExtFunc("UpLoadUserData", role(types[i]));
            assertEquals(String.valueOf(i), sdk.lastRole.get("type"));
        }
        sdk.lastRole = null;
        user().exeExtFunc("UpLoadUserData", role("LOGOUT"));
        user().exeExtFunc("Other", role("CREATE_ROLE"));
        // LOGOUT, and any action other than UpLoadUserData, submit no role.
        assertNull(sdk.lastRole);
    }

    private Map<String, String> role(String dataType) {
        Map<String, String> data = new HashMap<>();
        data.put("DataType", dataType);
        data.put("ROLE_ID", "r1");
        data.put("SERVER_ID", "s1");
        return data;
    }

    @Test
    public void queriesAnswer() {
        start();
        assertEquals("1001", user().getExtFunc("getGameChannelId", new HashMap<>()));
        // The tests run at API 23 or higher, so this answers "true".
        assertEquals("true", user().getExtFunc("isNeedCheckPermission", new HashMap<>()));
    }

    @Test
    public void permissionQueriesAnswer() {
        start();
        Map<String, String> tokens = new HashMap<>();
        tokens.put("Permission", Manifest.permission.READ_PHONE_STATE);
        // READ_PHONE_STATE is not granted until the application shadow grants it.
        assertEquals("false", user().getExtFunc("isHadPermission", tokens));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("true", user().getExtFunc("isHadPermission", tokens));
        shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("860000000000001");
        assertEquals("860000000000001", user().getExtFunc("getPhoneImei", tokens));
        // An unknown query answers "".
        assertEquals("", user().getExtFunc("unknown", tokens));
    }

    @Test
    public void exitAndBackTellTheGame() {
        start();
        user().exit();
        // exit sends result 50000 with "touch_exit|1" through onResultCallback.
        assertEquals(RECEIVER + "onResultCallback: 50000|touch_exit|1", lastMessage());
        UnityPlayer.messages.clear();
        activity.onBackPressed();
        assertEquals(RECEIVER + "onResultCallback: 50000|touch_exit|1", lastMessage());
        // Back gives the same result and leaves the activity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        start();
        // A restart runs onRestart, onStart and onResume again, so the expected list repeats them.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        controller.pause().stop().destroy();
        // attachBaseContext comes before onCreate, and the SDK's onCreate entry follows from
        // onCreateWithBundle.
        assertEquals(Arrays.asList("attachBaseContext", "onCreate", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onRequestPermissionsResult", "onPause", "onStop", "onDestroy"), sdk.lifecycle);
    }

    @Test
    public void permissionsAreAskedAndAGrantRestarts() throws InterruptedException {
        start();
        // initPermission asks for storage write and phone state under a code other than 301.
        user().initPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));
        assertTrue(request.requestCode != 301);

        // A result under the request's own code leaves the game running.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertFalse(activity.isFinishing());
        // Code 301 with grants finishes the activity and kills the process to restart.
        activity.onRequestPermissionsResult(301, request.requestedPermissions, new int[]{0, 0});
        assertTrue(activity.isFinishing());
        assertTrue(processKilled());
    }
}
