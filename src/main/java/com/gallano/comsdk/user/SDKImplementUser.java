/*
 * Connects the Unity game's user layer to the MCSDK. It forwards activity lifecycle events, holds
 * back SDK initialisation until a permission check passes, and reports init, login, logout and
 * exit results through MCGClientUserCallback. onCreateWithBundle has to run first, because it
 * assigns sdkInstance and starts the permission check that leads to initThirdSDK. The init and
 * account listeners set the shared flags and the user and session ids, which getUserId,
 * getSessionId and getExtFunc read. Role data from the game reaches the SDK through exeExtFunc.
 */
package com.gallano.comsdk.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.mch.gamesdk.api.GameInfoSetting;
import com.mch.gamesdk.api.MCSDK;
import com.mch.gamesdk.api.bean.info.AccountEventResult;
import com.mch.gamesdk.api.bean.params.GameRoleParams;
import com.mch.gamesdk.api.listener.AccountCallBackListener;
import com.mch.gamesdk.api.listener.ExitCallBackListener;
import com.mch.gamesdk.api.listener.InitCallBackLister;
import com.gallano.comsdk.JoinPlatform.AbUserPlatform;
import com.gallano.comsdk.JoinPlatform.MCGClientUserCallback;
import com.gallano.comsdk.PermissionGoSetting;
import com.gallano.comsdk.PermissionUtil;
import com.gallano.comsdk.utils.MCGClientUtil;
import com.tendcloud.tenddata.TDGAAccount;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class SDKImplementUser extends AbUserPlatform {

    /**
     * The request code passed to requestPermissions in checkNeedfulPermissions.
     * onRequestPermissionsResult acts only on results carrying this code.
     */
    private static final int PERMISSION_CODE = 301;
    /**
     * These values describe the permission dialog. DialogStateNone means no dialog,
     * DialogStateEnter is a prompt whose button re-runs the permission check, and
     * DialogStateSetting is a prompt that opens the app settings page.
     */
    private static final int DialogStateNone = 0;
    private static final int DialogStateEnter = 1;
    private static final int DialogStateSetting = 2;

    //必要权限
    private static final String[] NeedfulPermissions = new String[0];
    /**
     * Becomes true once the needful permissions count as granted. From then on,
     * checkNeedfulPermissions skips counting and goes straight to initialisation.
     */
    private boolean checkPermission = false;
    private boolean onPermissionSetBack = false;
    /**
     * Holds the dialog that is currently shown, so that switching to another dialog state can
     * dismiss it first.
     */
    private AlertDialog dialog = null;
    private int dialogState = DialogStateNone;

    TDGAAccount account = null;
    /**
     * Stays null until account event 1000 or 1003 supplies a player id, and goes back to null on
     * event 1006.
     */
    private String sdk_userId = null;
    private String sdk_sessionId = "";  // gameId|token|isRelease(0测试包，1正式包)

    private boolean isInitingSdk = false;//是否正在初始化sdk，防止重复调用初始化接口
    private boolean isInitSdkOk = false;//sdk是否成功初始化
    private String isRelease = "1";//0测试包,1正式包

    /**
     * Assigned only in onCreateWithBundle. Methods that use it without a null check depend on that
     * method having run first.
     */
    MCSDK sdkInstance;

    @Override
    public void login() {
        Log.d("MCSDK", "SDKImplementUser 登录接口调用----------------------------"+ "isInitSdkOk:" + isInitSdkOk);
        // Before init succeeds, this call only starts initialisation and returns without logging
        // in. The game receives initSuccessCallback and has to call login again.
        if (!isInitSdkOk) {
            Log.d("MCSDK", "re 初始化第三方sdk--------------------");
            initSDK();
            return;
        }
        //调起sdk登录
        Log.d("MCSDK", "SDKImplementUser 登录开始----------------------------");
        sdkInstance.login(UnityPlayer.currentActivity);
        Log.d("MCSDK", "SDKImplementUser 登录 end----------------------------");
    }

    @Override
    public void login(String action) {

    }

    @Override
    public void login(String account, String password) {

    }

    @Override
    public void submitLoginGameRole(Map<String, String> map) {

    }

    @Override
    public void exeExtFunc(String action, Map<String, String> actionInfo) {
        // "UpLoadUserData" is the only action handled here, and any other action is ignored.
        if(action.equals("UpLoadUserData")) {
            //数据
            upLoadUserData(actionInfo);
        }
    }

    /**
     * This reports false every time, whatever sdk_userId holds.
     */
    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public String getExtFunc(String action, Map<String, String> extTokens) {

        // Gives the SDK's game id only after init has succeeded, and "" before that. Every other
        // action is handled by PermissionUtil.extFunc.
        if (action.equals("getGameChannelId")) {
            return isInitSdkOk ? GameInfoSetting.getInstance().getGameId() : "";
        }

        return PermissionUtil.extFunc(action, extTokens);
    }

    @Override
    public String getSessionId() {
        return sdk_sessionId;
    }

    @Override
    public String getUserId() {
        return sdk_userId;
    }

    @Override
    public void logout() {
        // This only asks the SDK to log out. The user and session ids are cleared only when the
        // account listener receives event 1006.
        if( sdkInstance != null){
            sdkInstance.logout(UnityPlayer.currentActivity);
        }

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void antiAddictionQuery() {

    }

    @Override
    public void enterPlatform() {

    }


    @Override
    public void pause() {

    }

    @Override
    public void onCreateWithBundle(Bundle savedInstanceState) {
        // If the launcher's MAIN intent starts the activity while it is not the task root, the
        // activity closes itself. The player then returns to the game already running in that task
        // instead of stacking a second copy. The early return leaves sdkInstance unset, which is
        // why most lifecycle methods check it for null.
        if (!UnityPlayer.currentActivity.isTaskRoot()) {
            Intent intent = UnityPlayer.currentActivity.getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    UnityPlayer.currentActivity.finish();
                    return;
                }
            }
        }
        // The permission check runs before the SDK's own onCreate. When permissions already count
        // as granted, sdkInstance.init can therefore be called before onCreate is forwarded.
        sdkInstance = MCSDK.getInstance();
        //检测必要权限
        checkNeedfulPermissions();
        //执行oncreate
        sdkInstance.onCreate(UnityPlayer.currentActivity,savedInstanceState);
    }

    @Override
    public void initSDK() {
        checkNeedfulPermissions();
    }

    @Override
    public void attachBaseContext(Context context) {
        // Uses MCSDK.getInstance() directly, because sdkInstance is not assigned until
        // onCreateWithBundle.
        MCSDK.getInstance().attachBaseContext(context);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Results are forwarded only after onCreateWithBundle has set up the SDK. On the
         // early-finish path they are dropped.
         if( sdkInstance != null){
             sdkInstance.onActivityResult(UnityPlayer.currentActivity,requestCode, resultCode, data);
         }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }



    @Override
    public void onDestroy() {

        if (sdkInstance != null) {
            sdkInstance.onDestroy(UnityPlayer.currentActivity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Assumes sdkInstance is set, because there is no null check here, unlike onPause or
        // onResume.
        sdkInstance.onNewIntent(UnityPlayer.currentActivity,intent);

    }

    @Override
    public void onPause() {
        if (sdkInstance != null) {
            sdkInstance.onPause(UnityPlayer.currentActivity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("MCSDK", "SDKImplementUser onRequestPermissionsResult--------" + requestCode);
        // A Throwable from the SDK's own handler is caught and printed so that the permission
        // handling below still runs for PERMISSION_CODE.
        try {
            if (sdkInstance != null) {
                sdkInstance.onRequestPermissionsResult(UnityPlayer.currentActivity,requestCode, permissions, grantResults);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (requestCode == PERMISSION_CODE) {
            int grantedCount = 0;
            boolean bDeniedForever = false;
            // A denial with no rationale to show means the system will not ask again, so only the
            // settings screen can grant it.
            for (int i = 0; i < permissions.length; ++i) {
                // Each permission is counted as granted, or flagged as denied forever when no
                // rationale can be shown. Any single denied-forever permission is enough to choose
                // the settings dialog.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    ++grantedCount;
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity,permissions[i])){
                    bDeniedForever = true;
                }
            }
            // For example, with two needful permissions and one grant, 1 >= 2 is false and a
            // dialog follows. With the needful list empty, the length is 0, so any result here
            // sets checkPermission to true.
            checkPermission = grantedCount >= NeedfulPermissions.length;

            // When permissions are granted, the whole application restarts instead of initialising
            // in place, which matches the dialog's note that a restart is needed after granting.
            if (checkPermission) {
                //全部授权的话就重启
                MCGClientUtil.getInstance().restartApplication();
            } else {
                //授权没通过的话
                if (bDeniedForever) {
                    // A permission denied forever can only be granted from system settings, so the
                    // settings dialog is shown. Otherwise the retry dialog is shown, and its
                    // button asks again through checkNeedfulPermissions.
                    showPermissionsDialog(DialogStateSetting);
                } else {
                    showPermissionsDialog(DialogStateEnter);
                }
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {

    }



    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onResume() {
        if( sdkInstance != null){
            sdkInstance.onResume(UnityPlayer.currentActivity);
        }
    }

    @Override
    public void onStop() {
        if (sdkInstance != null) {
            sdkInstance.onStop(UnityPlayer.currentActivity);
        }

    }

    @Override
    public void onStart() {
        if (sdkInstance != null) {
            sdkInstance.onStart(UnityPlayer.currentActivity);
        }

    }

    @Override
    public void onRestart() {


        // Calls the SDK with no null check, so it assumes onCreateWithBundle assigned sdkInstance.
        sdkInstance.onRestart(UnityPlayer.currentActivity);

    }

    @Override
    public void onBackPressed() {
        Log.d("MCSDK:", "退出调用onBackPressed");
        // Back presses go through the SDK's exit flow, the same as exit(). Confirming kills the
        // process, and cancelling only logs.
        sdkInstance.exit(UnityPlayer.currentActivity, new ExitCallBackListener() {
            @Override
            public void onExitDialogSuccess() {
                Log.d("MCSDK:", "退出成功");

                // System.exit(0) ends the whole process at once, with no further lifecycle
                // callbacks passing through this class.
                System.exit(0);//退出游戏
            }

            @Override
            public void onExitDialogCancel() {
                Log.d("MCSDK:", "取消退出");
            }


            @Override
            public void onNotExitDialog() {

                // When the SDK takes the no-dialog path, the game is handed result code 50000 with
                // "touch_exit|1" instead of the process exiting.
                MCGClientUserCallback.onResultCallback(50000,"touch_exit|1");

            }
        });
    }

    @Override
    public void exit() {
        Log.d("MCSDK:", "退出调用exit");
        // Runs the same exit flow as onBackPressed, starting from an explicit exit request by the
        // game.
        sdkInstance.exit(UnityPlayer.currentActivity, new ExitCallBackListener() {
            @Override
            public void onExitDialogSuccess() {
                Log.d("MCSDK:", "退出成功");

                System.exit(0);//退出游戏
            }

            @Override
            public void onExitDialogCancel() {
                Log.d("MCSDK:", "取消退出");
            }


            @Override
            public void onNotExitDialog() {

                MCGClientUserCallback.onResultCallback(50000,"touch_exit|1");

            }
        });
    }

    @Override
    public void accountSwitch() {

    }

    @Override
    public void createToolBar() {

    }

    @Override
    public void showToolBar() {

    }

    @Override
    public void hideToolbar() {

    }

    @Override
    public void destoryToolbar() {

    }

    //初始化申请存储和电话权限
    public void initPermission() {
        Log.d("MCSDK","initPermission--------"+Build.VERSION.SDK_INT);
        // Requests storage and phone-state permissions only when PermissionUtil reports that
        // runtime checks apply. Any exception is logged and the request is not retried.
        if (PermissionUtil.isNeedCheckPermission()) {
            try {
                PermissionUtil.requestPhonePermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
            } catch (Exception e) {
                Log.e("MCSDK", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Gates initThirdSDK on the needful permissions. It is called from onCreateWithBundle and
     * initSDK, and again when the retry dialog's button is pressed.
     */
    private void checkNeedfulPermissions() {
        Log.i("Unity", String.format("check needful permissions, checkPermission: %s, bThirdSDKInit: %s", checkPermission, isInitSdkOk));
        if (!checkPermission) {
            int grantedCount = 0;
            for (int i = 0; i < NeedfulPermissions.length; ++i) {
                if (PermissionUtil.isHadPermission(NeedfulPermissions[i])) {
                    ++grantedCount;
                }
            }
            // Initialisation starts only when every needful permission is held and init has not
            // yet succeeded. With the list empty, the count 0 >= 0 passes on any call made before
            // init succeeds.
            if (grantedCount >= NeedfulPermissions.length && !isInitSdkOk) {
                checkPermission = true;
                initThirdSDK();
            } else {
                // If runtime permission requests do not apply, there is nothing to request, so the
                // player is sent toward settings instead.
                if (PermissionUtil.isNeedCheckPermission()) {
                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity, NeedfulPermissions, PERMISSION_CODE);
                } else {
                    showPermissionsDialog(DialogStateSetting);
                }
            }
        } else if (!isInitSdkOk) {
            // Permissions were already granted in an earlier pass, so only init remains, for
            // example after an init failure followed by a new login call.
            initThirdSDK();
        }
    }
    private void showPermissionsDialog(int code) {
        // Asking for the state already shown does nothing, so repeated denials do not stack
        // dialogs. Any real change first dismisses the old dialog.
        if (dialogState != code) {
            dialogState = code;
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // DialogStateNone only closes the current dialog. The buttons below use this to clear
            // the state before acting.
            if (code == DialogStateNone) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
            builder.setTitle("权限申请");
            builder.setMessage("为了保证游戏的正常运行，请开启电话，读写存储等权限，如不授予会影响游戏的正常运行哦。请放心，我们保证权限仅用于必要功能。(授权后需重启游戏)");
            // The dialog cannot be cancelled, so the player can leave it only through its one
            // button.
            builder.setCancelable(false);
            if (DialogStateSetting == code) {
                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The state is cleared before the settings screen opens. If permissions
                        // are still missing later, the settings dialog can then be shown again,
                        // because the state no longer matches.
                        onPermissionSetBack = true;
                        showPermissionsDialog(DialogStateNone);
                        PermissionGoSetting.start(UnityPlayer.currentActivity);
                    }
                });
            } else {
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is cleared first and the permission check then runs again. A
                        // repeated refusal in the check can then show a dialog anew.
                        showPermissionsDialog(DialogStateNone);
                        checkNeedfulPermissions();
                    }
                });
            }
            dialog = builder.create();
            dialog.show();
        }
    }

    private void initThirdSDK() {
        Log.d("MCSDK", "MCSDK init initSdkCode----------------------------");
        // isInitingSdk stays true until one of the init callbacks resets it. Calls made in between
        // do not reach sdkInstance.init a second time.
        if(!isInitingSdk ){
            //防止重复初始化
            isInitingSdk = true;
            sdkInstance.init(UnityPlayer.currentActivity,mSDKAccountCallBackListener,mSDKInitCallBackListener);
        }
    }


    //sdk初始化回调函数
    private InitCallBackLister mSDKInitCallBackListener = new InitCallBackLister() {
        @Override
        public void onSuccess() {
            // Clearing isInitingSdk in both callbacks lets a later login, made after a failure,
            // start initialisation again.
            isInitingSdk = false;
            isInitSdkOk = true;
            // Recorded during init, before any login event, so that the session ids built in the
            // account listener end with "1" for a release build and "0" otherwise.
            isRelease = GameInfoSetting.getInstance().isRelease()? "1" : "0";//0测试包,1正式包;
            Log.d("MCSDK：", "初始化成功");
            MCGClientUserCallback.initSuccessCallback("initSuccess");
        }

        @Override
        public void onFailure(int code, String msg) {
            isInitingSdk = false;
            MCGClientUserCallback.initFailCallback("initFail");
            String message = "初始化状态\n错误码:\n" + code + "\n错误信息:\n" + msg;
            Log.d("MCSDK初始化失败：",message);
        }
    };

    //sdk账号回调函数初始化
    private AccountCallBackListener mSDKAccountCallBackListener = new AccountCallBackListener() {
        @Override
        public void onAccountEventCallBack(AccountEventResult result) {
            // Events 1000 and 1003 store the player id and the session id
            // "gameId|token|isRelease", e.g. "10|abc|1", and event 1006 clears them. Both failure
            // events report login failure, and other event types are ignored.
            int eventType = result.getEventType();
            switch (eventType) {
                case 1000://登陆成功
                    //取用户账号id
                    sdk_userId = result.getPlayerInfo().getPlayerId();
                    //游戏自己拼接用户账号
                    sdk_sessionId = GameInfoSetting.getInstance().getGameId() + "|" + result.getPlayerInfo().getToken() + "|" + isRelease ;
                    Log.d("MCSDK登陆成功","sdk_sessionId= GameId+|+token:"+sdk_sessionId);
                    MCGClientUserCallback.loginSuccessCallback("登陆成功");
                    break;
                case 1001://登录失败
                    MCGClientUserCallback.loginFailCallback("登陆失败");
                    break;
                case 1003://切换账号
                    //取用户账号id
                    sdk_userId = result.getPlayerInfo().getPlayerId();
                    //游戏自己拼接用户账号
                    sdk_sessionId = GameInfoSetting.getInstance().getGameId() + "|" + result.getPlayerInfo().getToken()+"|" + isRelease;
                    MCGClientUserCallback.loginSuccessCallback("登陆成功");
                    break;
                case 1004://切换账号失败
                    MCGClientUserCallback.loginFailCallback("登陆失败");
                    break;
                // Logout restores the values the fields started with, null and "", so getUserId
                // and getSessionId again report no player.
                case 1006://退出登录
                    sdk_userId = null;
                    sdk_sessionId = "";
                    MCGClientUserCallback.logoutSuccessCallback("退出登录");

                    break;

            }

        }


    };

    /**
     * Builds GameRoleParams from the game's upper-case keys and submits it only for a known
     * DataType. CREATE_ROLE is sent as type "0", UPDATE_LEVEL as "1", ENTER_SERVER as "2" and
     * CHOOSE_SERVER as "3". Any other DataType builds the params but submits nothing, and DataType
     * itself must be present because equals is called on it.
     */
    private void upLoadUserData(Map<String, String> data) {
        String funcName = data.get("DataType");
        String roleId = data.get("ROLE_ID");
        String roleLevel = data.get("ROLE_LEVEL");
        String roleName = data.get("ROLE_NAME");
        String vipLevel = data.get("VIP_LEVEL");
        String serverName = data.get("SERVER_NAME");
        String server_id = data.get("SERVER_ID");
        String roleCreateTime = data.get("ROLE_CREATE_TIME");
        String roleUpdateTime = data.get("ROLE_UPDATE_TIME");
        String balance = data.get("BALANCE");
        String party_name = data.get("PARTY_NAME");
        // Fields the game does not supply are filled with fixed values: "" for most, and "{}" for
        // the friend list.
        GameRoleParams gameRoleParams = new GameRoleParams("");
        gameRoleParams.setRoleId(roleId);//角色id
        gameRoleParams.setRoleName(roleName);//角色名称
        gameRoleParams.setRoleLevel(roleLevel);//角色等级
        gameRoleParams.setRoleGender("");//角色性别
        gameRoleParams.setRolePower("");//角色战力
        gameRoleParams.setSavedBalance(balance);//游戏内余额
        gameRoleParams.setVipLevel(vipLevel);
        //游戏公会/帮派信息
        gameRoleParams.setPartyName(party_name);//所在帮派名字
        // There is no separate party id key, so the party name is used as the party id as well.
        gameRoleParams.setPartyId(party_name);//帮派id
        gameRoleParams.setPartyRoleId("");//角色在帮派内的id
        gameRoleParams.setPartyRoleName("");//在帮派内角色的名字
        gameRoleParams.setProfessionId("");//游戏角色职业id
        gameRoleParams.setProfessionName("");//游戏角色职业名
        gameRoleParams.setFriendList("{}");//游戏好友列表

        //游戏角色创建时间
        gameRoleParams.setRoleCreateTime(roleCreateTime);
        //游戏角色等级变化时间
        gameRoleParams.setRoleLevelTime(roleUpdateTime);

        //当前登录的游戏区服ID
        gameRoleParams.setServerId(server_id);
        //当前登录的游戏区服名称
        gameRoleParams.setServerName(serverName);

        gameRoleParams.setExt("");//扩展字段
        Log.d("MCSDK数据上报--：", " funcName:" + funcName + " roleId:" + roleId + " roleLevel:" +roleLevel+ " roleName:" + roleName + " vipLevel:" + vipLevel + " serverName:" + serverName + " serverId:" + server_id + " roleCreateTime:" + roleCreateTime+ " roleLevelTime:" + roleUpdateTime+ " party_name:" + party_name);

        if (funcName.equals("CREATE_ROLE")) {
            //创建 角色数据提交
            gameRoleParams.setType("0");//当前状态类型
            MCSDK.getInstance().submitRoleInfo(UnityPlayer.currentActivity,gameRoleParams);
        } else if (funcName.equals("ENTER_SERVER")) {
            //角色 进入服务器上传数据
            gameRoleParams.setType("2");//当前状态类型
            MCSDK.getInstance().submitRoleInfo(UnityPlayer.currentActivity,gameRoleParams);
        }else if (funcName.equals("UPDATE_LEVEL")) {
            //角色 角色升级上传数据
            gameRoleParams.setType("1");//当前状态类型
            MCSDK.getInstance().submitRoleInfo(UnityPlayer.currentActivity,gameRoleParams);
        }else if (funcName.equals("CHOOSE_SERVER")) {
            //角色 选择服务器
            gameRoleParams.setType("3");//当前状态类型
            MCSDK.getInstance().submitRoleInfo(UnityPlayer.currentActivity,gameRoleParams);
        }




    }


    /**
     * Converts null to "", the same way the payment class prepares its optional fields.
     */
    private String checkIsNull(String info){

        if(info==null){
            info="";
        }
        return info;
    }

}
