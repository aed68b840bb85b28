/*
 * Declares everything MainActivity.userPlatform must answer: the game's direct calls, its
 * string-keyed actions and queries, and every Activity callback that MainActivity passes on after
 * its own super call. Results reach the game through MCGClientUserCallback rather than through
 * return values, except for the boolean and String getters.
 */
package com.gallano.comsdk.JoinPlatform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

/**
 * The user side of a channel SDK as the game calls it: login, account and role data, queries,
 * exit, and the Activity lifecycle that MainActivity hands on.
 */
public abstract class AbUserPlatform {

    /**
     * SDKImplementUser first repeats an init that failed at start, as UserPlatformTest shows.
     */
    public abstract void login();

    public abstract void login(String action);

    public abstract void login(String account, String password);

    public abstract void submitLoginGameRole(Map<String, String> map);

    /**
     * SDKImplementUser acts on "UpLoadUserData" only for the DataType values CREATE_ROLE,
     * UPDATE_LEVEL, ENTER_SERVER and CHOOSE_SERVER; any other action or type submits nothing.
     */
    public abstract void exeExtFunc(String action, Map<String, String> actionInfo);

    public abstract boolean isLogined();

    public abstract String getExtFunc(String action, Map<String, String> extTokens);

    /**
     * In SDKImplementUser this is the game id, the token, and 1 or 0 for GameInfoSetting.release,
     * joined by "|", for example "1001|t2|0".
     */
    public abstract String getSessionId();

    public abstract String getUserId();

    public abstract void logout();

    public abstract void realNameRegister();

    public abstract void antiAddictionQuery();

    public abstract void enterPlatform();

    public abstract void pause();

    /**
     * MainActivity.onCreate calls this instead of onCreate() and passes the saved state through.
     */
    public abstract void onCreateWithBundle(Bundle savedInstanceState);

    public abstract void initSDK();

    public abstract void attachBaseContext(Context context);

    public abstract void onCreate();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onDestroy();

    public abstract void onNewIntent(Intent intent);

    public abstract void onPause();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onRestoreInstanceState(Bundle bundle);

    public abstract void onSaveInstanceState(Bundle bundle);

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onBackPressed();

    public abstract void exit();

    public abstract void accountSwitch();

    public abstract void createToolBar();

    public abstract void showToolBar();

    public abstract void hideToolbar();

    public abstract void destoryToolbar();
}
