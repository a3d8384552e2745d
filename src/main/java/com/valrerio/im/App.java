/*
 * Sets up the process-wide services and the MLS Lua engine, then stops or starts a foreground
 * service as the app moves between foreground and background. onCreate calls initSDK only when the
 * stored "protocolStatus" is "1". initSDK can be called again later but runs its work once per
 * process. The static fields hold state shared with other code: the App instance, listener
 * callbacks registered by type, and a LuaValue store used through saveToMap and getByMap.
 */
package com.valrerio.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.Utils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.talvetra.mls.MLSBuilder;
import com.talvetra.mls.MLSEngine;
import com.talvetra.mls.global.LVConfigBuilder;
import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Register;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMLogListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.valrerio.im.bridge.AgoraBridge;
import com.valrerio.im.bridge.AliPayBridge;
import com.valrerio.im.bridge.CommonBridge;
import com.valrerio.im.bridge.DialogBridge;
import com.valrerio.im.bridge.DownloadBridge;
import com.valrerio.im.bridge.HttpBridge;
import com.valrerio.im.bridge.IMBridge;
import com.valrerio.im.bridge.LTPreferenceUtils;
import com.valrerio.im.bridge.LTStringUtil;
import com.valrerio.im.bridge.LocaleUtils;
import com.valrerio.im.bridge.LoggerBridge;
import com.valrerio.im.bridge.MusicBridge;
import com.valrerio.im.bridge.OssBridge;
import com.valrerio.im.bridge.TencentIMBridge;
import com.valrerio.im.bridge.TencentTRTCBridge;
import com.valrerio.im.bridge.ToastBridge;
import com.valrerio.im.bridge.UDAudioBridge;
import com.valrerio.im.bridge.UDEventBridge;
import com.valrerio.im.bridge.UDImagePickerBridge;
import com.valrerio.im.bridge.UDUpdateBridge;
import com.valrerio.im.bridge.UDWebsocketBridge;
import com.valrerio.im.bridge.UDWebviewBridge;
import com.valrerio.im.bridge.UDWechatBridge;
import com.valrerio.im.provider.GlideImageProvider;
import com.valrerio.im.service.ForegroundService;
import com.valrerio.im.utils.AllThreeAppID;
import com.valrerio.im.utils.HttpManager;
import com.valrerio.im.utils.LogTool;
import com.valrerio.im.utils.SINavigator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.luaj.vm2.LuaValue;

public class App extends Application {

  /**
   * Null until the first saveToMap, which creates it. getByMap treats a null map as an empty one.
   */
  public static Map<String, LuaValue> mMap;

    /**
     * Assigned only inside initSDK, so it is null until the SDKs are initialized. Once set, it
     * always ends with "MLN_Android/aisx/".
     */
    public String SD_CARD_PATH;

    /**
     * Keyed by listener type. A second addAppListener with the same type replaces the earlier
     * callback. The status listener below reads only the "websocketListener" key.
     */
    private static Map<String, LVCallback> mCallbacks = new HashMap<>();
    /**
     * Set in onCreate, so getApp and getPackageNameImpl return null or throw if used before the
     * Application is created.
     */
    private static App app;

    // initSDK 每个进程只执行一次 | set by the first initSDK() of this process
    private boolean sdkInited;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initSDK because the service Intents built in the status listener use
        // App.getApp().
        app = this;

        // A missing key reads as "0", so on a first launch nothing is initialized here. A later
        // call to initSDK must do that work.
        String protocolStatus = SPStaticUtils.getString("protocolStatus", "0");
        if(Objects.equals(protocolStatus, "1")){
            initSDK();
        }
    }

    public static App getApp() {
        return app;
    }

    public void initSDK(){
        // Makes repeated calls a no-op, whether they come from onCreate or from a later caller.
        if (sdkInited) {
            return;
        }
        // Set before any step runs. If a later step throws, the flag stays true and the setup is
        // never retried in this process.
        sdkInited = true;
        LogTool.init();

        // 初始化BUGLY
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);
        CrashReport.setDeviceId(this, DeviceUtils.getUniqueDeviceId());
        CrashReport.setDeviceModel(this, DeviceUtils.getModel());

        // 初始化网络请求
        HttpManager.initDebug(this);

        // 初始化环信IM
        initHuanXin();

        // 初始化腾讯IM
        initTengXunIM();

        SD_CARD_PATH = getExternalFilesDir(null).getAbsolutePath();
        // Normalizes the separator so the appended suffix and the engine subdirectories form valid
        // paths.
        if(!SD_CARD_PATH.endsWith("/")) {
            SD_CARD_PATH += "/";
        }
        // For example, "/x/files" becomes "/x/files/MLN_Android/aisx/". The engine's cache, image
        // and g_res directories below all sit under this root.
        SD_CARD_PATH += "MLN_Android/aisx/";

        // 初始化MLSEngine并注册桥接类
        MLSEngine.init(this, true).setLVConfig(
                new LVConfigBuilder(this)
                .setRootDir(SD_CARD_PATH)
                .setCacheDir(SD_CARD_PATH + "cache")
                .setImageDir(SD_CARD_PATH + "image")
                .setGlobalResourceDir(SD_CARD_PATH + "g_res")
                .build())
                .setImageProvider(new GlideImageProvider())
                .setDefaultLazyLoadImage(false)
                .registerSC()
                .registerUD(Register.newUDHolderWithLuaClass("Logger", LoggerBridge.class, true))
                .registerSingleInsance(new MLSBuilder.SIHolder("Agora", AgoraBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("TencentTRTC", TencentTRTCBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("IM", IMBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("TencentIM", TencentIMBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("AliPay", AliPayBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Common", CommonBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("ModalDialog", DialogBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Download", DownloadBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Http2", HttpBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Music", MusicBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Locale", LocaleUtils.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("PreferenceUtils2", LTPreferenceUtils.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("StringUtil2", LTStringUtil.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Oss", OssBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Navigator2", SINavigator.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("mToast", ToastBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Audio", UDAudioBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Event", UDEventBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("ImagePicker", UDImagePickerBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Update", UDUpdateBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Websocket", UDWebsocketBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Webview", UDWebviewBridge.class))
                .registerSingleInsance(new MLSBuilder.SIHolder("Wechat", UDWechatBridge.class))
                .build(true);

        // 设置应用切换前后台回调函数
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            // Runs on the main thread each time the app returns to the foreground, and undoes the
            // service started in onBackground.
            @Override
            public void onForeground(Activity activity) {
                try {
                    LogUtils.e("onForeground");

                    // 关闭前台服务
                    if (ServiceUtils.isServiceRunning(ForegroundService.class)) {
                        // The running check avoids a stop request when the service was never
                        // started, for example when notifications were disabled.
                        ServiceUtils.stopService(ForegroundService.class);
                    }

                    // 通知长连接监听者应用回到前台
                    if(App.mCallbacks.get("websocketListener")!=null){
                        // The listener is looked up twice, so a concurrent removal between the
                        // check and the call would end up in the catch below.
                        App.mCallbacks.get("websocketListener").call("onForeground");
                    }
                } catch (Exception e) {
                    // The exception is logged rather than thrown, so a failing listener cannot
                    // break the status-change dispatch.
                    LogUtils.e("onForeground：" + e.getMessage());
                }
            }

            @Override
            public void onBackground(Activity activity) {
                // A foreground service needs a visible notification. It is started only when
                // areNotificationsEnabled, which requires API 24, reports true.
                try {
                    LogUtils.e("onBackground");

                    // 开启前台服务
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // 仅在7.0及以上且通知已开启时启动
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && notificationManager.areNotificationsEnabled()) {
                        // From API 26, starting a service while the app is in the background
                        // requires startForegroundService. Older releases use plain startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            App.this.startForegroundService(new Intent(App.getApp(), ForegroundService.class));
                        } else {
                            App.this.startService(new Intent(App.getApp(), ForegroundService.class));
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("onBackground：" + e.getMessage());
                }
            }
        });

    }

    /**
     * 初始化环信IM
     */
    private void initHuanXin() {
        EMOptions options = new EMOptions();
        options.setAppKey(AllThreeAppID.IMAppID);
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);

        // The check below keeps EMClient from being initialized in any process other than the main
        // one.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // If the process name cannot be found, or differs from the package name (for example a
        // ":push" process), initialization is skipped even though the log text says it already
        // happened.
        if (processAppName == null || !processAppName.equalsIgnoreCase(getPackageName())) {
            Log.e("Application", "环信SDK已经初始化过了！！！");
            return;
        }
        // Runs with friend requests needing confirmation, attachments uploaded automatically and
        // thumbnails downloaded.
        EMClient.getInstance().init(this, options);
        EMClient.getInstance().setDebugMode(true);
    }

    /**
     * 初始化腾讯IM
     */
    private void initTengXunIM(){
        V2TIMSDKConfig config =  new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_INFO);
        // The empty onLog drops every SDK log line delivered through this listener.
        config.setLogListener(new V2TIMLogListener(){
            @Override
            public void onLog(int level, String logContent) {
            }
        });
        // Uses the same config object, so the INFO log level and the empty listener both take
        // effect.
        V2TIMManager.getInstance().initSDK(this, AllThreeAppID.TRTCAppID, config);
    }

    public static String getPackageNameImpl() {
        String packName = app.getPackageName();
        // Cuts at the last colon, so "com.valrerio.im:remote" gives "com.valrerio.im". A name
        // without a colon is returned unchanged.
        if (packName.contains(":")) {
            return packName.substring(0, packName.lastIndexOf(":"));
        }

        return packName;
    }

    public static void addAppListener(String type, LVCallback callback) {
        // Neither argument is checked. A null callback stored under "websocketListener" is simply
        // skipped by onForeground.
        mCallbacks.put(type, callback);
    }

    public static void saveToMap(String key, LuaValue value) {
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        // Overwrites any earlier value stored under the same key.
        mMap.put(key, value);
    }

    public static LuaValue getByMap(String key) {
        if (mMap == null) {
            return null;
        } else {
            // Returns null in three cases: no map yet, an absent key, or a key stored with a null
            // value. Callers cannot tell these cases apart.
            if (mMap.containsKey(key)) {
                return mMap.get(key);
            }
            return null;
        }
    }

    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // Scans the running processes for the one whose pid matches and returns its name. It
        // returns null if there is no match.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = iterator.next();
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }
}
