/*
 * A singleton that a Unity game calls for device and app facts, alert and settings dialogs, APK
 * installs, restarts, the clipboard, memory and storage sizes, the network type and an in-app web
 * view. Calls that show UI do not act directly: ShowMessage, setNetworkMethod and InstallAPK post
 * a message with code 0, 1 or 2 to the Handler built in init(), and handleMessage dispatches it to
 * the matching handle method. init() must therefore run before those three, since mHandler stays
 * null until then. The battery level lives in a static field that a broadcast receiver, also
 * registered by init(), keeps updating. Most other methods reach the system through
 * UnityPlayer.currentActivity.
 */
package com.gallano.comsdk.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.igexin.sdk.PushManager;
import com.gallano.comsdk.MCWebView;
import com.gallano.comsdk.MainActivity;
import com.gallano.comsdk.PermissionUtil;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class MCGClientUtil {

    private TelephonyManager telephonyManager = null;
    private Handler mHandler;
    /**
     * Created on the first getInstance call; the Handler callbacks reach back through this
     * reference, so they act on the same instance that getInstance hands out.
     */
    private static MCGClientUtil mcUtil = null;
    /**
     * Returned by getAvailableExternalMemorySize when external storage is not mounted, so callers
     * can tell that case apart from the 0 returned on an exception.
     */
    private static final int ERROR = -1;
    /**
     * Shared by formatFileSize: "#0" rounds to a whole number, so 1.5 becomes "2" under the
     * default half-even rounding.
     */
    private static DecimalFormat fileIntegerFormat = new DecimalFormat("#0");
    /**
     * Keeps at most one fraction digit and drops a trailing zero, so 1.5 stays "1.5" and 2.0
     * becomes "2".
     */
    private static DecimalFormat fileDecimalFormat = new DecimalFormat("#0.#");
    /**
     * Battery charge in percent, written by the receiver from initBatteryListener and read by
     * getBatterLevel; it stays at 1 until the first battery broadcast arrives.
     */
    public static int BatteryLevel = 1;

    public static MCGClientUtil getInstance() {
        if (mcUtil == null) {
            mcUtil = new MCGClientUtil();
        }
        return mcUtil;
    }

    /**
     * Safe to call more than once: the receiver is registered only once, but a fresh Handler
     * replaces mHandler on each call. The no-argument Handler binds to the looper of the calling
     * thread, so the dialogs run on whichever thread called init, which should be the UI thread.
     */
    public void init() {
        // 得到系统服务
        if (telephonyManager == null) {
            try {
                telephonyManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(
                        Context.TELEPHONY_SERVICE
                );
            }
            catch (Exception ex) {
                Log.e("MCGClientUtil.init-error", ex.getMessage());
            }
        }
        // Messages already queued on an earlier Handler are still delivered by that Handler; later
        // posts go to the new one.
        initHandler();
        initBatteryListener();

    }

    /**
     * 获得电池电量
     */
    public int getBatterLevel(){
        return BatteryLevel;
    }


    private BroadcastReceiver broadcastReceiver = null;

    private void initBatteryListener() {
        // Guards against registering a second receiver when init runs again.
        if (broadcastReceiver != null) {
            return;
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras come back as -1 and fail the check below, so the previous
                // BatteryLevel is kept.
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);

                if (level >= 0 && scale > 0)
                {
                    // Integer percent, for example level 45 on scale 50 gives 4500 / 50 = 90;
                    // multiplying before dividing keeps the result from truncating to 0.
                    BatteryLevel = (level * 100) / scale;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives as soon as
        // the receiver is registered. Only the first init() call registers it, on the application,
        // so it outlives the activity.
        UnityPlayer.currentActivity.getApplicationContext().registerReceiver(broadcastReceiver,intentFilter);
    }

    /**
     * 初始化消息处理器
     */
    private void initHandler() {
        // Message codes: 0 shows an OK/Cancel alert, 1 offers the network settings screen, 2
        // installs an APK; any other code is ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        mcUtil.handleShowMessage(msg);
                    break;
                    case 1:
                        mcUtil.handleSetWorkNet();
                    break;
                    case 2:
                        mcUtil.handle_install(msg);
                    break;
                }
            }
        };
    }

    /**
     * Each button sends "CANCEL" or "OK" through UnitySendMessage to the object named CallObj and
     * its method named CallBack. If the dialog is closed another way, such as with the back key,
     * no callback is sent.
     */
    private void handleShowMessage(Message msg) {

        final AlertVO vo = (AlertVO) msg.obj;
        AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
        builder.setTitle(vo.title).setMessage(vo.message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UnityPlayer.UnitySendMessage(vo.CallObj, vo.CallBack, "CANCEL");
                    }
                }).setNeutralButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UnityPlayer.UnitySendMessage(vo.CallObj, vo.CallBack, "OK");
            }
        }).create().show();
    }

    public void handleSetWorkNet() {
        // 跳转到系统的网络设置界面
        AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
        builder.setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?").setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = null;

                // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    // For API level 10 and below the wireless settings screen is opened by naming
                    // its component explicitly, since the branch above covers only later levels.
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }

                UnityPlayer.currentActivity.startActivity(intent);
            }

        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }).show();
    }

    /**
     * The APK path travels in the message field of the AlertVO built by InstallAPK. If that file
     * does not exist, the method returns without doing anything.
     */
    public void handle_install(Message msg) {
        AlertVO vo = (AlertVO) msg.obj;
        File file = new File(vo.message);
        if (!file.exists()) {
            return;
        }

        // The flags and data set here are overwritten in both branches below.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //设置FLAG_ACTIVITY_NEW_TASK标记位
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置intent的data和Type属性
        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上使用FileProvider
            // The authority is the package name plus ".fileProvider"; FileProvider throws unless a
            // provider with exactly that authority is declared for the app.
            Uri apkUri = FileProvider.getUriForFile(UnityPlayer.currentActivity, UnityPlayer.currentActivity.getBaseContext().getPackageName() + ".fileProvider", file);
            // setFlags replaces the flags rather than adding to them, so on this path the intent
            // carries only the read-permission grant.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }

        UnityPlayer.currentActivity.startActivity(intent);
        // The process ends right after the installer is started, which also drops the singleton,
        // the handler and the battery receiver.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Brings the launch activity to the front with CLEAR_TOP, but does not end the running
     * process, unlike restartApp and restartApplication.
     */
    public void restartApp2(){
        Intent intent = UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(UnityPlayer.currentActivity.getBaseContext().getPackageName());

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        UnityPlayer.currentActivity.startActivity(intent);
    }
    // 无论是否打开应用程序，结束进程后重新启动应用程序
    public void restartApp() {
        Intent intent = UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(UnityPlayer.currentActivity.getBaseContext().getPackageName());

        // FLAG_ONE_SHOT lets the pending launch fire only once.
        PendingIntent restartIntent = PendingIntent.getActivity(
                UnityPlayer.currentActivity.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        //退出程序
        AlarmManager mgr = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device, so the relaunch can wait until
        // the device is awake.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
        // The process must end here; the alarm registered above is what starts the app again.
        System.exit(0);
    }

    /**
     * Writes the given error and the app's code, resource, cache and external cache paths to the
     * log.
     */
    public void shoss(String error){

        Log.e("error",error);
        Log.e("path1",UnityPlayer.currentActivity.getPackageCodePath());
        Log.e("path2",UnityPlayer.currentActivity.getPackageResourcePath());
        Log.e("path311",UnityPlayer.currentActivity.getCacheDir().toString());
        Log.e("path312",UnityPlayer.currentActivity.getExternalCacheDir().toString());

    }


    /**
     * Takes the parent of the app's cache directory and appends "/lib/", so a cache directory of
     * X/cache yields X/lib/.
     */
    public String GetApkDbPath(){
        File cacheDir = UnityPlayer.currentActivity.getCacheDir();
        File appDir = cacheDir.getParentFile();
        return appDir.getPath() + "/lib/";
    }


    /**
     * Only the message slot of the AlertVO is filled, with the file path; handle_install reads it
     * from there.
     */
    public void InstallAPK(String path) {
        Message m = mHandler.obtainMessage(2);
        AlertVO vo = new AlertVO("", path, "", "");
        m.obj = vo;
        mHandler.sendMessage(m);

    }

    public void ShowMessage(String title, String message, String CallObj, String CallBack) {
        Message m = mHandler.obtainMessage(0);
        AlertVO vo = new AlertVO(title, message, CallObj, CallBack);
        m.obj = vo;
        mHandler.sendMessage(m);
    }

    public void setNetworkMethod() {
        Message m = mHandler.obtainMessage(1);
        m.obj = null;
        mHandler.sendMessage(m);
    }

    /**
     * Type 1 gives the IMEI from PermissionUtil, 2 the device model and 3 the OS release string;
     * any other type, or an exception, gives "".
     */
    public String GetSystemInfo(int Type) {
        switch (Type) {
            case 1:
                try {
                    return PermissionUtil.getPhoneImei();
                } catch (Exception e) {
                    Log.e("MCGClientUtil.GetSystemInfo-error", e.getMessage());
                }
                break;
            case 2:
                try {
                    return android.os.Build.MODEL;
                } catch (Exception e) {
                    Log.e("MCGClientUtil.GetSystemInfo-error", e.getMessage());
                }
                break;
            case 3:
                try {
                    return android.os.Build.VERSION.RELEASE;
                } catch (Exception e) {
                    Log.e("MCGClientUtil.GetSystemInfo-error", e.getMessage());
                }
                break;
            default:
                return "";
        }
        return "";
    }

    public boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Multiplies available blocks by the block size in long arithmetic, for example 2,000,000
     * blocks of 4096 bytes give 8,192,000,000 bytes, which is beyond the int range. Returns 0 if
     * anything throws.
     */
    public long getAvailableInternalMemorySize() {

        try {
            File path = Environment.getDataDirectory();

            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;

        } catch (Exception e) {

            e.printStackTrace();
            return 0;
        }

    }

    public void copyStr(String s) {

        try {
            ClipboardManager cm = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(s);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same calculation as above but over all blocks, giving the full size of the data partition in
     * bytes.
     */
    public long getTotalInternalMemorySize() {

        try {
            File path = Environment.getDataDirectory();

            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;

        } catch (Exception e) {

            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Returns free bytes on mounted external storage, ERROR (-1) when it is not mounted, and 0 on
     * an exception.
     */
    public long getAvailableExternalMemorySize() {

        try {
            if (externalMemoryAvailable()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                return availableBlocks * blockSize;

            } else {
                return ERROR;
            }

        } catch (Exception e) {

            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取SIM卡运营商代码，为null时返回"0"
     */
    public String CheckSIM() {

        // A null operator string is mapped to "0"; otherwise the value is returned unchanged.
        TelephonyManager telmanager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String operators = telmanager.getSimOperator();
        if (null != operators)
            return operators;
        else
            return "0";
    }

    /**
     * Result codes: 0 for no usable network or an unknown type, 1 for Wi-Fi, 2 for 2G-era mobile
     * types, 3 for 3G-era types and 4 for LTE. Wi-Fi is checked first, so a connected or
     * connecting Wi-Fi wins even when mobile data is up.
     */
    public int GetNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            NetworkInfo netInfowifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfowifi != null) {
                NetworkInfo.State state = netInfowifi.getState();
                if (null != state && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    return 1;
                }
            }

            NetworkInfo netInfoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfoMobile != null) {
                NetworkInfo.State state = netInfoMobile.getState();
                String mobileSubtypeName = netInfoMobile.getSubtypeName();
                if (null != state && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    // The subtype comes from the active network rather than the mobile one, so for
                    // example an active LTE link gives 4.
                    switch (activeNetInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            return 2;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            return 3;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return 4;
                        default:
                            // Types not listed above fall back to the subtype name, and any of
                            // these three names counts as 3G.
                            if (mobileSubtypeName.equalsIgnoreCase("TD-SCDMA") || mobileSubtypeName.equalsIgnoreCase("WCDMA")
                                    || mobileSubtypeName.equalsIgnoreCase("CDMA2000")) {
                                return 3;
                            } else {
                                return 0;
                            }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 获取系统总内存
     */
    public long getTotalMemorySize() {
        // Expects the first line of /proc/meminfo to read like "MemTotal: 3882124 kB". Everything
        // but the digits is stripped and the count is multiplied by 1024L in long arithmetic,
        // giving 3,975,294,976 bytes. A first line without "MemTotal:" makes substring(-1) throw,
        // and any exception yields 0.
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);
            String firstLine = br.readLine();
            int index = firstLine.indexOf("MemTotal:");
            String subfirstLine = firstLine.substring(index);
            br.close();
            return Integer.parseInt(subfirstLine.replaceAll("\\D+", "")) * 1024L;
        } catch (Exception e) {

            e.printStackTrace();
            return 0;
        }
    }

    // 获取当前可用内存大小
    public long getAvailableMemory() {
        // Free RAM in bytes as reported by ActivityManager, or 0 if the query throws.
        try {
            ActivityManager am = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.availMem;
        } catch (Exception e) {


            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 转换文件大小,指定转换的类型
     *
     * @param fileS 文件大小(字节)
     * @param onlyInteger 是否只保留整数
     */
    public String formatFileSize(long fileS, boolean onlyInteger) {
        DecimalFormat df = null;
        if (onlyInteger)
            df = fileIntegerFormat;
        else
            df = fileDecimalFormat;

        String fileSizeString = "";
        if (fileS < 1024 && fileS > 0) {
            fileSizeString = df.format(fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Builds "availableMB;lowFlag;thresholdMB", with megabytes from a shift by 20; for example
     * availMem 2147483648 and threshold 226492416 without low memory give "2048;0;216". It uses
     * MainActivity.m_Context rather than the current activity. On an exception it returns whatever
     * was built so far, which may be "".
     */
    public static String getSystemMemory() {
        String memString = "";
        try {
            ActivityManager am = (ActivityManager) MainActivity.m_Context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);

            memString = String.valueOf(mi.availMem >> 20);
            if (mi.lowMemory)
                memString += ";" + "1";
            else
                memString += ";" + "0";

            memString += ";" + (mi.threshold >> 20);

            return memString;
        } catch (Exception e) {
            Log.e("MCGClient GetSystemMemory", e.toString());
        }
        return memString;
    }

    /**
     * Asks the push SDK's PushManager for this device's client id; an exception gives "".
     */
    public String getClientId() {
        String cid = "";
        try {
            cid = PushManager.getInstance().getClientid(UnityPlayer.currentActivity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return cid;
        }

        return cid;
    }

    /**
     * 获取设备的型号
     */
    public String getPhoneModel() {
        try {
            return android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取系统版本号
     */
    public String getOSVersion() {
        try {
            return android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取Assets中的图片并转为PNG字节
     */
    public byte[] getImage(String imageurl) {
        // Opens the asset at the given path, decodes it and re-encodes it as PNG; PNG is lossless,
        // so the quality value of 100 has no effect. Only IOException is caught, and it gives an
        // empty array.
        AssetManager am = UnityPlayer.currentActivity.getResources().getAssets();
        try (InputStream is = am.open(imageurl)) {
            Bitmap b = BitmapFactory.decodeStream(is);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Reads the package name back through PackageInfo, so it matches getPackageName; any failure
     * gives "".
     */
    public String getAppPackageName() {
        String packageName = "";
        try {
            packageName = UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                    .getPackageInfo(UnityPlayer.currentActivity.getBaseContext().getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return packageName;
    }

    /**
     * 获得应用名
     */
    public String getAppName() {
        String appName = "";
        try {
            appName = (String) UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                    .getApplicationLabel(UnityPlayer.currentActivity.getBaseContext().getApplicationInfo());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return appName;
    }

    /**
     * 得到版本名
     */
    public String getVersionName() {
        // 得到包管理器
        try {
            // 这里传0代表得到当前的基本的版本信息
            return UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                    .getPackageInfo(UnityPlayer.currentActivity.getBaseContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 得到程序的内部版本号
     */
    public int getVersionCode() {

        try {
            // 这里传0代表得到当前的基本的版本信息
            return UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                    .getPackageInfo(UnityPlayer.currentActivity.getBaseContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * 重启应用程序
     */
    public void restartApplication() {

        try {// 重启应用程序
            Log.d("MCSDK", "-============Reboot");

            new Thread() { // 在新线程中重新启动并结束当前进程
                @Override
                public void run() {


                    Intent intent = UnityPlayer.currentActivity.getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(UnityPlayer.currentActivity.getBaseContext().getPackageName());


                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);




                    UnityPlayer.currentActivity.startActivity(intent);

                    android.os.Process.killProcess(android.os.Process.myPid());


                }
            }.start();



            UnityPlayer.currentActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each installed package adds one record
     * "label,package,firstInstallTime,lastUpdateTime,apkBytes,versionName,versionCode" followed by
     * "|". The times are milliseconds since the epoch, and the size is File.length of the APK,
     * which is 0 if the file cannot be read. An exception partway through returns the records
     * built so far.
     */
    public String getAllAppInfo() {
        String appInfo = "";

        try {

            PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (PackageInfo packageInfo : packages) {
                String apkPath = packageInfo.applicationInfo.sourceDir;
                long length = new File(apkPath).length();
                appInfo += (String) pm.getApplicationLabel(packageInfo.applicationInfo) + ","; // 输出应用名
                appInfo += packageInfo.applicationInfo.packageName + ","; // 输出包名
                appInfo += packageInfo.firstInstallTime + ","; // 首次安装的时间
                appInfo += packageInfo.lastUpdateTime + ","; // 最近更新时间
                appInfo += length + ","; // 输出apk包大小
                appInfo += packageInfo.versionName + ","; // 输出版本号(String)
                appInfo += packageInfo.versionCode;  // 版本号(int)
                appInfo += "|";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appInfo;
    }

    /**
     * Starts MCWebView with the URL in the "MCGAMEWEBURL" extra. The class is resolved against
     * MainActivity.m_Context but started from the current activity. The method returns true
     * whether or not the page loads.
     */
    public boolean openWebView(String url) {
        Intent webIntent = new Intent();
        webIntent.putExtra("MCGAMEWEBURL", url);
        webIntent.setClass(MainActivity.m_Context, MCWebView.class);
        UnityPlayer.currentActivity.startActivity(webIntent);
        return true;
    }

    /**
     * Finishes the web view activity through its static reference, if one is set; otherwise it
     * does nothing.
     */
    public void closeWebView() {
        if (MCWebView.mcWebView != null) {
            MCWebView.mcWebView.finish();
        }
    }

    /**
     * Reports web view support as always present, with no check.
     */
    public boolean hasWebView() {
        return true;
    }
}
