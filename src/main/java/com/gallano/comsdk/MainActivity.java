/*
 * Hosts the Unity player and passes each Android lifecycle callback to the user platform, always
 * after the superclass has handled it, so the SDK sees the activity in the state the framework
 * left it. Both platforms are created when the class loads, before any activity exists, and are
 * shared by every MainActivity instance. The back key is the only callback that skips the
 * superclass.
 */
package com.gallano.comsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gallano.comsdk.JoinPlatform.AbIAPPlatform;
import com.gallano.comsdk.JoinPlatform.AbUserPlatform;
import com.gallano.comsdk.user.SDKImplementIAP;
import com.gallano.comsdk.user.SDKImplementUser;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher activity the game runs in. The game reaches the platforms through the static fields;
 * each lifecycle call is handed to the user platform.
 */
public class MainActivity extends UnityPlayerActivity {

    /**
     * Null until onCreate sets it; each onCreate overwrites it, so it holds the most recently
     * created MainActivity.
     */
    public static Context m_Context;
    /**
     * Not final; GameTest replaces it with a fresh SDKImplementUser before each test.
     */
    public static AbUserPlatform userPlatform = new SDKImplementUser();
    public static AbIAPPlatform iapPlatform = new SDKImplementIAP();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The platform gets the base context here, before onCreate runs.
        userPlatform.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the platform's onCreate, so code that call triggers can already read
        // m_Context.
        m_Context = this;
        userPlatform.onCreateWithBundle(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        userPlatform.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        userPlatform.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userPlatform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        userPlatform.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        userPlatform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPlatform.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        userPlatform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        userPlatform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code is passed on, including PermissionUtil's 302 and the 301 that
        // SDKImplementUser answers with a restart.
        userPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        userPlatform.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        userPlatform.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        userPlatform.onRestoreInstanceState(savedInstanceState);
    }

    // The SDK's exit flow decides, in place of the default finish.
    @Override
    public void onBackPressed() {
        // With no super call the activity stays open; UserPlatformTest expects the exit result
        // message and no finish.
        userPlatform.onBackPressed();
    }
}
