/*
 * Calls the MCSDKApplication onCreate first and then starts Bugly crash reporting with its debug
 * flag off. attachBaseContext only passes the context to the parent class.
 */
package com.gallano.comsdk.user;

import android.content.Context;
import android.util.Log;

import com.mch.gamesdk.api.MCSDKApplication;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends MCSDKApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("MCSDK","init CrashReport-------------");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        Log.d("MCSDK","init CrashReport enf-------------");
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
