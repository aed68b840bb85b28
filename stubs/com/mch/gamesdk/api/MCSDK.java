// Stand-in for the game SDK (a sign-in and billing service, not rebuilt here): init succeeds,
// each login signs in a new player, there is no exit dialog, and a payment stays unpaid unless a
// test sets another outcome. Lifecycle calls are only recorded.
package com.mch.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mch.gamesdk.api.bean.info.AccountEventResult;
import com.mch.gamesdk.api.bean.info.PlayerInfo;
import com.mch.gamesdk.api.bean.params.GameRoleParams;
import com.mch.gamesdk.api.bean.params.PayParams;
import com.mch.gamesdk.api.listener.AccountCallBackListener;
import com.mch.gamesdk.api.listener.ExitCallBackListener;
import com.mch.gamesdk.api.listener.InitCallBackLister;
import com.mch.gamesdk.api.listener.PurchaseCallBackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MCSDK {

    public static final int INIT_FAILED = 1;
    public static final int PAY_UNPAID = 2;

    private static final MCSDK instance = new MCSDK();

    /** The name of each lifecycle call, in order. */
    public final List<String> lifecycle = new ArrayList<>();
    /** The account listener kept by init. */
    public AccountCallBackListener accountListener;
    public GameRoleParams lastRole;
    public PayParams lastPay;
    /** Set by a test only: init fails with this message instead of succeeding. */
    public String initFailure;
    /** Set by a test only: "success", "cancel" or "complete"; anything else leaves a payment unpaid. */
    public String payOutcome;

    public static MCSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, AccountCallBackListener accountListener, InitCallBackLister initListener) {
        this.accountListener = accountListener;
        if (initFailure == null) {
            initListener.onSuccess();
        } else {
            initListener.onFailure(INIT_FAILED, initFailure);
        }
    }

    public void login(Activity activity) {
        PlayerInfo player = new PlayerInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        accountListener.onAccountEventCallBack(new AccountEventResult(1000, player));
    }

    public void logout(Activity activity) {
        accountListener.onAccountEventCallBack(new AccountEventResult(1006, null));
    }

    public void exit(Activity activity, ExitCallBackListener listener) {
        listener.onNotExitDialog();
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        lastRole = params;
    }

    public void pay(Activity activity, PayParams params, PurchaseCallBackListener listener) {
        lastPay = params;
        if ("success".equals(payOutcome)) {
            listener.onSuccess();
        } else if ("cancel".equals(payOutcome)) {
            listener.onCancel();
        } else if ("complete".equals(payOutcome)) {
            listener.onComplete();
        } else {
            listener.onFailure(PAY_UNPAID, "unpaid");
        }
    }

    public void attachBaseContext(Context context) {
        lifecycle.add("attachBaseContext");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        lifecycle.add("onCreate");
    }

    public void onStart(Activity activity) {
        lifecycle.add("onStart");
    }

    public void onRestart(Activity activity) {
        lifecycle.add("onRestart");
    }

    public void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public void onStop(Activity activity) {
        lifecycle.add("onStop");
    }

    public void onDestroy(Activity activity) {
        lifecycle.add("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        lifecycle.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle.add("onActivityResult");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        lifecycle.add("onRequestPermissionsResult");
    }
}
