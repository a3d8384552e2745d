/*
 * Exposes app, permission, device, file, time, word-list, log, WeChat and gamepad functions to Lua
 * pages, one @LuaBridge method per callable name. An instance is built per page from its Globals
 * and takes the page's context from the LuaViewManager kept there; context() falls back to the
 * application when there is none. Most results return directly; asynchronous ones go through
 * callResult, or for file ciphering run on an I/O pool and come back on the main thread. The
 * gamepad listener and the controller callback it calls are static and shared by every page.
 */
package com.valrerio.im.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InputDevice;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.VibrateUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrerio.im.App;
import com.valrerio.im.R;
import com.valrerio.im.utils.AllThreeAppID;
import com.valrerio.im.utils.ExcelUtils;
import com.valrerio.im.utils.HttpManager;
import com.valrerio.im.utils.LogTool;
import com.valrerio.im.utils.SensitiveWordsUtils;
import com.valrerio.im.wxapi.WXEntryActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * 通用模块暴露 lua 层桥接 | Lua class "Common": permissions, device info, files, sensitive words,
 * log and a few app-wide hooks.
 * Callbacks with a result receive (0, data) on success and (-1, message) on failure.
 */
@LuaClass
public class CommonBridge {

    public static final String LUA_CLASS_NAME = "Common";

    /**
     * 敏感词表：热更新目录下每行一个词 | The word list, one word per line, read by
     * ExcelUtils.getTextData from the current hot-update release folder.
     */
    public static final String SENSITIVE_WORDS_FILE = "sensitivewords.txt";

    /**
     * uploadLog posts to the address in this system property and only logs a line when it is
     * unset.
     */
    public static final String LOG_UPLOAD_URL_PROPERTY = "im.log.upload.url";

    // 与 Wechat 桥接使用同一个 appId
    private static final String WECHAT_APP_ID = WXEntryActivity.APP_ID;

    // AES 文件加解密的算法 | the file cipher; the key is the MD5 of the package name
    private static final String FILE_CIPHER = "AES/ECB/PKCS5Padding";

    /**
     * The last page's controller callback; a later setControllerCallback replaces it.
     */
    private static LVCallback sControllerCallback;

    /**
     * Null when the page's globals hold no LuaViewManager; uses go through context() so such pages
     * fall back to the application.
     */
    private final Context mContext;

    // 弹窗复用 ModalDialog 的 alert
    private final DialogBridge mDialogBridge;

    public CommonBridge(Globals globals, LuaValue[] args) {
        mContext = getContext(globals);
        // The dialog helper gets the same globals and args, so showDialog alerts appear on this
        // page.
        mDialogBridge = new DialogBridge(globals, args);
    }

    /**
     * Returns null when the globals carry no LuaViewManager.
     */
    protected Context getContext(Globals globals) {
        LuaViewManager manager = (LuaViewManager) globals.getJavaUserdata();
        // A manager with a null context also yields null, which context() replaces with the
        // application.
        return manager != null ? manager.context : null;
    }

    /**
     * The page's context, or the application when the page has none.
     */
    private Context context() {
        return mContext != null ? mContext : App.getApp();
    }

    /* ------ 应用与权限 ------ */

    /**
     * 获取三方 appId
     *
     * @param num 1 环信 appkey，2 腾讯 TRTC/IM SDKAppID，3 声网语音房 appId
     * @return the id, or "" for any other number
     */
    @LuaBridge
    public String getAppId(int num) {
        switch (num) {
            case 1:
                return AllThreeAppID.IMAppID;
            case 2:
                // TRTCAppID is converted with String.valueOf so Lua gets a string in every case;
                // num 0 or 4 reaches the default.
                return String.valueOf(AllThreeAppID.TRTCAppID);
            case 3:
                return AllThreeAppID.AgoraLiveRoom;
            default:
                return "";
        }
    }

    /**
     * @param permission a permission name such as android.permission.CAMERA
     */
    @LuaBridge
    public boolean checkPermission(String permission) {
        // PermissionUtils.isGranted is true only when every permission passed to it is granted.
        return PermissionUtils.isGranted(permission);
    }

    /**
     * Asks for one permission; the permission must be declared in the manifest.
     * callback(0, "success") when granted, callback(-1, message) when denied.
     */
    @LuaBridge
    public void requestPermission(String permission, LVCallback callback) {
        // A single permission goes through the same varargs path as the storage pair, so both
        // report through callResult.
        requestPermissions(callback, permission);
    }

    /**
     * 是否有所有文件的访问权限：Android 11 起为"所有文件访问"，之前为读写存储
     */
    @LuaBridge
    public boolean checkAllFilePermission() {
        // From Android 11 all-files access is a special access switched on in Settings rather than
        // a runtime permission, so only Environment.isExternalStorageManager reflects it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // Before Android 11 both read and write storage must be granted for true.
        return PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Android 11+ opens the system's all-files-access page and answers once the app is back in
     * front; earlier versions ask for read and write storage.
     * callback(0, "success") when granted, callback(-1, message) otherwise.
     */
    @LuaBridge
    public void requestAllFilePermission(LVCallback callback) {
        if (checkAllFilePermission()) {
            // Already granted: success is reported at once without opening any page.
            callResult(callback, true, "");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestPermissions(callback, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // The listener is registered before the settings page opens so the next return to the
        // foreground is caught; the settings page gives no result back, so that return is the only
        // signal.
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                // Unregistering first makes the callback fire once, even if the app later goes
                // back and forth again.
                AppUtils.unregisterAppStatusChangedListener(this);
                // Access is checked afresh because the user may leave the settings page without
                // switching it on.
                callResult(callback, checkAllFilePermission(), "permission denied");
            }

            @Override
            public void onBackground(Activity activity) {
            }
        });
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + App.getPackageNameImpl()));
        // NEW_TASK is needed because context() may be the application, which cannot start an
        // activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }

    private void requestPermissions(LVCallback callback, String... permissions) {
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // onGranted runs only when every requested permission was granted; any
                        // refusal goes to onDenied.
                        callResult(callback, true, "");
                    }

                    @Override
                    public void onDenied() {
                        callResult(callback, false, "permission denied");
                    }
                })
                .request();
    }

    /**
     * Calls back (0, "success") or (-1, message); a null callback is skipped.
     */
    private static void callResult(LVCallback callback, boolean success, String message) {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.call(0, "success");
        } else {
            callback.call(-1, message);
        }
    }

    /**
     * 退出应用
     */
    @LuaBridge
    public void quitApp() {
        AppUtils.exitApp();
    }

    /**
     * 用系统浏览器等打开链接；没有能打开的应用时只记录日志
     */
    @LuaBridge
    public void openLink(String link) {
        if (TextUtils.isEmpty(link)) {
            // Null or empty links are dropped before Uri.parse, which throws on null.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the link; the Lua side gets no error.
            LogUtils.e("openLink: " + e.getMessage());
        }
    }

    /**
     * 复制文本到剪贴板
     */
    @LuaBridge
    public void copyText(String text) {
        ClipboardUtils.copyText(text);
    }

    /**
     * 页面文件的根目录 | the engine's root folder (App.SD_CARD_PATH, ending in "/").
     */
    @LuaBridge
    public String getPageFilePath() {
        return App.getApp().SD_CARD_PATH;
    }

    /**
     * 应用初始化（与启动时相同）| runs App.initSDK(), which does its work once per process.
     */
    @LuaBridge
    public void initSdk() {
        App.getApp().initSDK();
    }

    /**
     * 注册应用级回调，如 "websocketListener"（回到前台时收到 "onForeground"）
     */
    @LuaBridge
    public void addAppListener(String name, LVCallback callback) {
        App.addAppListener(name, callback);
    }

    /**
     * 是否为调试包（debuggable）
     */
    @LuaBridge
    public boolean isDebug() {
        return HttpManager.isDebug();
    }

    /* ------ 敏感词 ------ */

    /**
     * Loads the word list on first use; stays unloaded (and is retried) while the file is missing
     * or empty.
     */
    private static boolean initSensitiveWords() {
        // SensitiveWordsUtils stays uninitialized while the file is missing or empty, so each call
        // in that state reads the file again; once loaded, it is not read here again.
        if (!SensitiveWordsUtils.isInited()) {
            SensitiveWordsUtils.initKeyWord(ExcelUtils.getTextData(App.getApp(), SENSITIVE_WORDS_FILE));
        }
        return SensitiveWordsUtils.isInited();
    }

    /**
     * 是否包含敏感词；没有词表时返回 false
     */
    @LuaBridge
    public boolean isContainSensitiveWord(String content) {
        if (!initSensitiveWords()) {
            // With no word list nothing can match, so every text is reported as free of listed
            // words.
            return false;
        }
        return SensitiveWordsUtils.isContaintSensitiveWord(content);
    }

    /**
     * 把每个敏感词替换为等长的 replace，如 "ab" -> "**"
     */
    @LuaBridge
    public String replaceSensitiveWord(String content, String replace) {
        if (!initSensitiveWords()) {
            // Without a word list the text comes back unchanged.
            return content;
        }
        return SensitiveWordsUtils.replaceSensitiveWord(content, replace);
    }

    /* ------ 弹窗与日志 ------ */

    /**
     * 单按钮弹窗，同 ModalDialog.alert：点击按钮后 callback()
     */
    @LuaBridge
    public void showDialog(String title, String content, String button, LVCallback callback) {
        mDialogBridge.alert(title, content, button, callback);
    }

    /**
     * 写文件日志（LogTool.logF）
     */
    @LuaBridge
    public void log(String content) {
        LogTool.logF(content);
    }

    /**
     * 上传日志：把 LogTool 日志目录下的所有文件以 multipart（字段 "file"）POST 到
     * LOG_UPLOAD_URL_PROPERTY 指定的地址。The result is only written to the log.
     */
    @LuaBridge
    public void uploadLog() {
        // The address comes from a system property, so nothing is uploaded until something in the
        // process sets it.
        String url = System.getProperty(LOG_UPLOAD_URL_PROPERTY);
        String logPath = LogTool.getFileLogPath();
        // listFiles returns null when the path is missing or is not a directory, which the next
        // check treats like an empty folder.
        File[] files = logPath == null ? null : new File(logPath).listFiles();
        if (TextUtils.isEmpty(url) || files == null || files.length == 0) {
            LogTool.logF("uploadLog: nothing uploaded, url=" + url + " logPath=" + logPath);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            // Each file becomes its own part under the same field name "file", sent as text/plain.
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(file, MediaType.parse("text/plain")));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // A new client is made per upload; enqueue sends in the background and both callbacks run
        // on an OkHttp thread, reaching only the log.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogTool.logF("uploadLog failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogTool.logF("uploadLog: " + response.code());
                // The body is never read, but closing the response releases its connection.
                response.close();
            }
        });
    }

    /* ------ 时间 ------ */

    @LuaBridge
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 时间字符串转毫秒
     *
     * @param timeStr  如 "2024-01-02 10:20:30" 或 "2024-01-02"
     * @param withTime true: "yyyy-MM-dd HH:mm:ss"; false: "yyyy-MM-dd"
     * @return the milliseconds, or -1 when the text does not parse
     */
    @LuaBridge
    public long string2Millis(String timeStr, boolean withTime) {
        // The pattern must fit the text: "2024-01-02" with withTime true does not match
        // "yyyy-MM-dd HH:mm:ss" and gives -1.
        return TimeUtils.string2Millis(timeStr, withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
    }

    /* ------ 微信、Bugly ------ */

    /**
     * 分享小程序到微信会话 | shares the mini program userName (its original id) at page path to a
     * WeChat chat. A toast is shown when WeChat is not installed.
     */
    @LuaBridge
    public void shareToMiniProgram(String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context(), WECHAT_APP_ID, true);
        // The app is registered with the same appId as the Wechat bridge before any request is
        // sent.
        api.registerApp(WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(context().getResources().getString(R.string.nin2hai2wei4an1zhuang1wei1xin4ke4hu4duan1));
            return;
        }

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.userName = userName;
        miniProgram.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = UDWechatBridge.buildTransaction("miniProgram");
        req.message = msg;
        // 小程序只能分享到会话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The request is handed to WeChat; whether it was sent is not checked here.
        api.sendReq(req);
    }

    /**
     * Bugly 崩溃上报的用户 id
     */
    @LuaBridge
    public void setBuglyUserId(String id) {
        CrashReport.setUserId(id);
    }

    /* ------ 设备 ------ */

    /**
     * 震动
     *
     * @param ms 毫秒
     */
    @LuaBridge
    public void vibrate(int ms) {
        VibrateUtils.vibrate(ms);
    }

    /**
     * 通知是否已开启
     */
    @LuaBridge
    public boolean isHaveNotification() {
        return NotificationUtils.areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    @LuaBridge
    public void openNotificationPage() {
        // EXTRA_APP_PACKAGE points the settings page at this app's own notification switches.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, App.getPackageNameImpl());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity accepts that action, the app details settings page opens instead.
            AppUtils.launchAppDetailsSettings();
        }
    }

    /**
     * @return 64 when the device supports a 64-bit ABI, else 32
     */
    @LuaBridge
    public int getPhoneBit() {
        // SUPPORTED_64_BIT_ABIS is empty on a device with only 32-bit ABIs, which answers 32.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? 64 : 32;
    }

    @LuaBridge
    public String getUniqueDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    @LuaBridge
    public String getManufacturer() {
        return DeviceUtils.getManufacturer();
    }

    @LuaBridge
    public String getModel() {
        return DeviceUtils.getModel();
    }

    @LuaBridge
    public String getMacAddress() {
        return DeviceUtils.getMacAddress();
    }

    /**
     * 设备描述，如 "Xiaomi MI 9, Android 11 (API 30)"
     */
    @LuaBridge
    public String getPhoneDesc() {
        return DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()
                + ", Android " + DeviceUtils.getSDKVersionName() + " (API " + DeviceUtils.getSDKVersionCode() + ")";
    }

    /* ------ 游戏手柄 | game controller ------ */

    /**
     * Calls the last page's controller callback with the current controller's name (getController())
     * each time an input device is added, removed or changed.
     */
    private static final InputManager.InputDeviceListener CONTROLLER_LISTENER = new InputManager.InputDeviceListener() {
        @Override
        public void onInputDeviceAdded(int deviceId) {
            // Additions and removals go through onInputDeviceChanged, so all three report alike:
            // deviceId is ignored and the callback gets the first controller found at that moment,
            // or "" once none is left.
            onInputDeviceChanged(deviceId);
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            onInputDeviceChanged(deviceId);
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            // The callback is static, so it may belong to a page that has since closed; it keeps
            // being called until setControllerCallback replaces it.
            if (sControllerCallback != null) {
                sControllerCallback.call(controllerName());
            }
        }
    };

    /**
     * Keeps the page's controller callback; a later call replaces it. The listener is registered
     * once (the input manager ignores the same listener again).
     */
    @LuaBridge
    public void setControllerCallback(LVCallback callback) {
        // The static field is shared by every CommonBridge, so the page that called this most
        // recently receives every change.
        sControllerCallback = callback;
        ((InputManager) App.getApp().getSystemService(Context.INPUT_SERVICE)).registerInputDeviceListener(CONTROLLER_LISTENER, null);
    }

    /**
     * 当前连接的游戏手柄名称 | the name of the first connected gamepad or joystick, "" when none.
     */
    @LuaBridge
    public String getController() {
        return controllerName();
    }

    private static String controllerName() {
        // Devices are visited in the order getDeviceIds gives and the first gamepad or joystick
        // wins, so with two controllers only one name is reported.
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            // getDevice returns null for a device removed since the id list was read.
            if (device == null) {
                continue;
            }
            int sources = device.getSources();
            // The whole mask is compared because SOURCE_GAMEPAD and SOURCE_JOYSTICK each carry a
            // class bit shared with other sources, such as keyboards for the button class, so a
            // nonzero test would match those too.
            if ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                    || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
                return device.getName();
            }
        }
        return "";
    }

    /* ------ 文件 ------ */

    @LuaBridge
    public boolean checkFileExists(String filePath) {
        return FileUtils.isFileExists(filePath);
    }

    /**
     * @param encode 字符集，如 "UTF-8"；为空时用默认字符集
     * @return the text, or null when the file cannot be read
     */
    @LuaBridge
    public String readFile2String(String filePath, String encode) {
        return FileIOUtils.readFile2String(filePath, encode);
    }

    /**
     * @return the file's bytes in Base64, "" when the file cannot be read
     */
    @LuaBridge
    public String file2Base64(String filePath) {
        byte[] bytes = FileIOUtils.readFile2BytesByStream(filePath);
        // An unreadable file gives "" rather than null, so Lua always receives a string.
        return bytes == null ? "" : EncodeUtils.base64Encode2String(bytes);
    }

    /**
     * 覆盖写入文本文件（自动创建目录）。callback(0, "success") or callback(-1, message).
     */
    @LuaBridge
    public void writeFileFromString(String path, String content, LVCallback callback) {
        // The failure message names the path that could not be written.
        callResult(callback, FileIOUtils.writeFileFromString(path, content), "write failed: " + path);
    }

    /**
     * @return the size as text, such as "1.234KB"; "" when the file does not exist
     */
    @LuaBridge
    public String getFileSize(String filePath) {
        return FileUtils.getSize(filePath);
    }

    /**
     * @return the MD5 as upper-case hex, "" when the file cannot be read
     */
    @LuaBridge
    public String getFileMD5(String filePath) {
        return FileUtils.getFileMD5ToString(filePath);
    }

    /**
     * 在外部存储根目录下创建文件夹
     *
     * @param path 相对外部存储根目录的路径
     */
    @LuaBridge
    public boolean createFolderInRootDirectory(String path) {
        // True also when the folder already exists.
        return FileUtils.createOrExistsDir(new File(PathUtils.getExternalStoragePath(), path));
    }

    /**
     * 在应用私有目录（files）下创建文件夹
     *
     * @param path 相对私有目录的路径
     */
    @LuaBridge
    public boolean createFolderInPrivateDirectory(String path) {
        return FileUtils.createOrExistsDir(new File(PathUtils.getInternalAppFilesPath(), path));
    }

    /**
     * 删除私有目录下的文件夹及其内容；空路径不删除任何东西
     *
     * @param path 相对私有目录的路径
     */
    @LuaBridge
    public boolean deleteFolderInPrivateDirectory(String path) {
        // The empty check matters: new File(root, "") is the files folder itself, which
        // FileUtils.delete would remove with all its contents.
        return !TextUtils.isEmpty(path) && FileUtils.delete(new File(PathUtils.getInternalAppFilesPath(), path));
    }

    /**
     * @return true when the file is gone afterwards
     */
    @LuaBridge
    public boolean deleteFileByAbsolutePath(String absolutePath) {
        return FileUtils.delete(absolutePath);
    }

    @LuaBridge
    public boolean renameFileByAbsolutePath(String oldPath, String newPath) {
        // File.renameTo returns false rather than throwing, for example when the target's folder
        // is missing.
        return new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * 加密文件到外部存储（共享目录），可用 decryptFileToPrivateDirectory 还原。
     * AES with the package name's MD5 as key: it keeps the file unreadable as is, not secret.
     *
     * @param inputFile  源文件路径
     * @param outputFile 相对外部存储根目录的路径
     *                   callback(0, outputAbsolutePath) or callback(-1, message), on the main thread.
     */
    @LuaBridge
    public void encryptFileToSharedDirectory(String inputFile, String outputFile, LVCallback callback) {
        cryptFile(inputFile, PathUtils.getExternalStoragePath(), outputFile, true, callback);
    }

    /**
     * 解密 encryptFileToSharedDirectory 生成的文件到私有目录（files）
     *
     * @param inputFile  加密文件路径
     * @param outputFile 相对私有目录的路径
     *                   callback(0, outputAbsolutePath) or callback(-1, message), on the main thread.
     */
    @LuaBridge
    public void decryptFileToPrivateDirectory(String inputFile, String outputFile, LVCallback callback) {
        cryptFile(inputFile, PathUtils.getInternalAppFilesPath(), outputFile, false, callback);
    }

    private void cryptFile(String inputFile, String outputDir, String outputFile, boolean encrypt, LVCallback callback) {
        // Reading, ciphering and writing run on the I/O pool so large files do not block the main
        // thread.
        ThreadUtils.getIoPool().execute(() -> {
            byte[] data = FileIOUtils.readFile2BytesByStream(inputFile);
            // The key is the 16-byte MD5 of the package name, giving AES a 128-bit key that is the
            // same on every run of this app; getBytes uses the default charset.
            byte[] key = EncryptUtils.encryptMD5(App.getPackageNameImpl().getBytes());
            byte[] result = null;
            // An unreadable input leaves result null, which fails the whole call below.
            if (data != null) {
                // ECB takes no IV, hence null; data that does not decrypt with this key leaves
                // result null and fails too.
                result = encrypt ? EncryptUtils.encryptAES(data, key, FILE_CIPHER, null)
                        : EncryptUtils.decryptAES(data, key, FILE_CIPHER, null);
            }
            // A null outputFile becomes "", so outPath is the folder itself; the check below then
            // rejects it and the folder is never written over.
            String outPath = new File(outputDir, outputFile == null ? "" : outputFile).getAbsolutePath();
            // Success needs a cipher result, non-empty folder and file names, and a finished
            // write; && stops before writing when any earlier part fails.
            boolean success = result != null && !TextUtils.isEmpty(outputDir) && !TextUtils.isEmpty(outputFile)
                    && FileIOUtils.writeFileFromBytesByStream(outPath, result);
            // The outcome is posted to the UI thread, and success and outPath are final locals so
            // the inner lambda can read them.
            ThreadUtils.runOnUiThread(() -> {
                if (callback == null) {
                    return;
                }
                if (success) {
                    callback.call(0, outPath);
                } else {
                    callback.call(-1, (encrypt ? "encrypt" : "decrypt") + " failed: " + inputFile);
                }
            });
        });
    }
}
