/*
 * Exercises the Common and StringUtil2 Lua bridges as a page script would. Each test opens
 * MainActivity, takes its Lua Globals and calls bridge methods by name. The Android side is then
 * checked through Robolectric shadows (started intents, clipboard, vibrator, dialogs, files) or
 * through callbacks recorded as comma-joined strings in got. Callbacks from worker threads are
 * awaited with Screens.idleUntil. Native graphics mode gives text measurement and drawing real
 * sizes.
 */
package com.valrerio.im.bridge;

import static com.valrerio.im.Screens.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.InputDevice;

import com.blankj.utilcode.util.PathUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.fun.ud.UDSize;
import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.R;
import com.valrerio.im.Screens;
import com.valrerio.im.utils.FileUtils;
import com.valrerio.im.utils.LogTool;
import com.valrerio.im.utils.SensitiveWordsUtils;
import com.valrerio.im.wxapi.WXEntryActivity;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonBridgeTest {

    /**
     * Every recorder in a test appends here, so its order is the order in which callbacks arrived.
     * JUnit makes a new instance per test, so the list starts empty.
     */
    private final List<String> got = new ArrayList<>();
    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Globals page;

    @Before
    public void openPage() {
        App.getApp().initSDK();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        page = main.getGlobals();
    }

    /**
     * Returns the first result, or NIL when the method returns nothing. This lets methods without
     * results be called the same way.
     */
    private LuaValue common(String method, Object... args) {
        LuaValue[] r = page.call("Common", method, args);
        return r.length > 0 ? r[0] : LuaValue.NIL;
    }

    @Test
    public void permissions() {
        assertFalse(common("checkPermission", Manifest.permission.CAMERA).toBoolean());
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(common("checkPermission", Manifest.permission.CAMERA).toBoolean());
        common("requestPermission", Manifest.permission.CAMERA, recorder(got));
        common("requestPermission", Manifest.permission.READ_CONTACTS, recorder(got)); // not in the manifest
        // Each request answers through its recorder with a code and a message, in call order: 0
        // for the granted camera permission and -1 for the undeclared one.
        assertEquals(List.of("0,success", "-1,permission denied"), got);

        ShadowEnvironment.addExternalDir("sdcard");
        // An errored all-files app-op makes the check report false.
        allFiles(AppOpsManager.MODE_ERRORED);
        assertFalse(common("checkAllFilePermission").toBoolean());
        // a second page outlives main; creating an activity brings the app back
        Globals other = new Globals(new LuaViewManager(main));
        other.call("Common", "requestAllFilePermission", recorder(got));
        // The request opens the system's all-files settings screen instead of answering at once.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(main).getNextStartedActivity().getAction());
        // The app-op is allowed before the app returns to the foreground.
        allFiles(AppOpsManager.MODE_ALLOWED);
        other.call("Common", "addAppListener", "websocketListener", recorder(got));
        controller.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // page is read again because the old Globals belonged to the destroyed activity.
        page = main.getGlobals();
        assertTrue(got.contains("onForeground") && got.contains("0,success"));
        assertTrue(common("checkAllFilePermission").toBoolean());
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package. The all-files checks
     * in this test follow that setting.
     */
    private void allFiles(int mode) {
        shadowOf(main.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), main.getPackageName(), mode);
    }

    @Test
    public void quitOpenLinkCopyVibrate() {
        common("openLink", "http://127.0.0.1/page?a=1");
        Intent view = shadowOf(main).getNextStartedActivity();
        // Action and data are compared in one string, so a failure shows both.
        assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1/page?a=1", view.getAction() + " " + view.getDataString());

        common("copyText", "copied text");
        assertEquals("copied text", main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        common("vibrate", 123);
        // The argument is a duration in milliseconds.
        assertEquals(123, shadowOf(main.getSystemService(Vibrator.class)).getMilliseconds());

        // The stopped exit throws, so nothing quitApp does after System.exit runs. isFinishing
        // being true therefore shows the activity was finished before the exit.
        assertTrue(Screens.exitsWithZero(() -> common("quitApp")));
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationsAndDeviceFacts() {
        shadowOf(main.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(common("isHaveNotification").toBoolean());
        common("openNotificationPage");
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's package.
        assertEquals("com.valrerio.im", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Rocket 7");
        ShadowBuild.setSupported64BitAbis(new String[]{"arm64-v8a"});
        // 64 because the only supported ABI listed is a 64-bit one.
        assertEquals(64, common("getPhoneBit").toInt());
        // The description joins manufacturer and model without the spaces inside the model:
        // "Rocket 7" shows as "Rocket7".
        assertTrue(common("getPhoneDesc").toJavaString().startsWith("Acme Rocket7, Android "));
    }

    @Test
    public void sensitiveWordsFromTheHotfixList() throws Exception {
        // Called before the list file is written, so the first lookups below run without any word
        // list.
        SensitiveWordsUtils.refreshSensiMap();
        File list = new File(FileUtils.getCurrHotfixPath(App.getApp()) + CommonBridge.SENSITIVE_WORDS_FILE);
        // With no list, nothing is sensitive and replacement returns the text unchanged.
        assertFalse(common("isContainSensitiveWord", "a bad word").toBoolean());
        assertEquals("a bad word", common("replaceSensitiveWord", "a bad word", "#").toJavaString());

        list.getParentFile().mkdirs();
        // The list holds one word per line. The same calls pick it up without another refresh.
        Files.write(list.toPath(), "bad\nworse".getBytes(StandardCharsets.UTF_8));
        assertTrue(common("isContainSensitiveWord", "a bad word").toBoolean());
        assertFalse(common("isContainSensitiveWord", "a good word").toBoolean());
        // Each match is replaced character by character: "bad" becomes "###" and "worse" becomes
        // "#####".
        assertEquals("a ### or #####", common("replaceSensitiveWord", "a bad or worse", "#").toJavaString());
    }

    @Test
    public void sensitiveWordsAreReplacedAsPlainText() throws Exception {
        SensitiveWordsUtils.refreshSensiMap();
        File list = new File(FileUtils.getCurrHotfixPath(App.getApp()) + CommonBridge.SENSITIVE_WORDS_FILE);
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), "f**k\nbad".getBytes(StandardCharsets.UTF_8));
        // The "*" characters in f**k are matched as plain text, and the four-character match
        // becomes four "*".
        assertEquals("oh **** it", common("replaceSensitiveWord", "oh f**k it", "*").toJavaString());
        // "$" is inserted literally as a replacement, giving "$$$" for "bad".
        assertEquals("a $$$ day", common("replaceSensitiveWord", "a bad day", "$").toJavaString());
    }

    @Test
    public void showDialogLogAndUpload() throws Exception {
        common("showDialog", "Title", "Body", "OK", recorder(got));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The confirm button calls back with no arguments, which the recorder stores as one empty
        // string.
        assertEquals(List.of(""), got);

        // nanoTime makes the line unique, so finding it in the file proves this call wrote it.
        String line = "log line " + System.nanoTime();
        common("log", line);
        File[] logs = new File(LogTool.getFileLogPath()).listFiles();
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains(line));

        MockWebServer server = new MockWebServer();
        server.start();
        // The bridge takes its upload address from this system property, so the upload goes to the
        // local MockWebServer.
        System.setProperty(CommonBridge.LOG_UPLOAD_URL_PROPERTY, server.url("/logs").toString());
        try {
            common("uploadLog");
            // Waits up to 10 seconds because the upload may be sent from another thread.
            RecordedRequest upload = server.takeRequest(10, TimeUnit.SECONDS);
            assertTrue(upload.getBody().readUtf8().contains(line));
        } finally {
            // The property is cleared and the server stopped even when the assertion fails.
            System.clearProperty(CommonBridge.LOG_UPLOAD_URL_PROPERTY);
            server.shutdown();
        }
    }

    @Test
    public void timeWechatAndBugly() throws Exception {
        // A tolerance of 1000 ms allows for the time between the two clock reads.
        assertEquals(System.currentTimeMillis(), common("getCurrentTimeMillis").toDouble(), 1000);
        // Both sides parse in the default time zone, so the comparison holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 10:20:30").getTime(),
                (long) common("string2Millis", "2024-01-02 10:20:30", true).toDouble());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-02").getTime(), common("string2Millis", "2024-01-02", false).toDouble(), 0);
        // Text that does not parse gives -1.
        assertEquals(-1, common("string2Millis", "yesterday", true).toInt());

        common("shareToMiniProgram", "gh_0001", "pages/index?id=3");
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper is idle, the next activity started from main is WXEntryActivity, the
        // page that receives WeChat's answers.
        Intent answer = shadowOf(main).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());

        common("setBuglyUserId", "user-42");
        // The id set through the bridge is the one Bugly reports.
        assertEquals("user-42", CrashReport.getUserId());
    }

    @Test
    public void controllerCallbackHearsInputDeviceChanges() {
        common("setControllerCallback", recorder(got));
        InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("Pad 1");
        // The named device starts with no input sources. Setting SOURCE_GAMEPAD makes the bridge
        // treat it as a controller.
        ReflectionHelpers.setField(pad, "mSources", InputDevice.SOURCE_GAMEPAD);
        // the system tells of a new device, and knows it when asked
        ReflectionHelpers.callInstanceMethod(InputManagerGlobal.getInstance(), "onInputDevicesChanged",
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{pad.getId(), 0}));
        shadowOf(main.getSystemService(InputManager.class)).addInputDevice(pad);
        // The change is delivered through the main looper, which is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The callback receives the device name once.
        assertEquals(List.of("Pad 1"), got);
    }

    @Test
    public void filesWriteReadEncryptAndRemove() {
        // External storage is marked as mounted for the file operations in this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The nanoTime suffix keeps the folder unique across runs.
        String dir = "common-" + System.nanoTime();
        assertTrue(common("createFolderInPrivateDirectory", dir).toBoolean());
        String path = PathUtils.getInternalAppFilesPath() + "/" + dir + "/a.txt";
        common("writeFileFromString", path, "hello", recorder(got));
        // The write answers through its callback with "0,success".
        assertEquals(List.of("0,success"), got);
        assertEquals("hello", common("readFile2String", path, "UTF-8").toJavaString());
        // file2Base64 returns the file's bytes as Base64.
        assertEquals("aGVsbG8=", common("file2Base64", path).toJavaString());
        // The size comes with three decimals and a unit. Replacing "," accepts locales that use a
        // decimal comma.
        assertEquals("5.000B", common("getFileSize", path).toJavaString().replace(",", "."));
        // The file's MD5 must match StringUtil2's md5 of the same text.
        assertEquals(page.call("StringUtil2", "md5", "hello")[0].toJavaString(), common("getFileMD5", path).toJavaString());

        common("encryptFileToSharedDirectory", path, dir + "/a.enc", recorder(got));
        assertTrue(Screens.idleUntil(() -> got.size() == 2));
        // Results arrive as "code,path", so substring(2) removes the "0," and keeps the path of
        // the encrypted file.
        String encrypted = got.get(1).substring(2);
        common("decryptFileToPrivateDirectory", encrypted, dir + "/b.txt", recorder(got));
        assertTrue(Screens.idleUntil(() -> got.size() == 3));
        // Decrypting the encrypted file restores the original text at the path the callback
        // returns.
        assertEquals("hello", common("readFile2String", got.get(2).substring(2), "UTF-8").toJavaString());
        common("decryptFileToPrivateDirectory", path, dir + "/c.txt", recorder(got)); // not encrypted
        assertTrue(Screens.idleUntil(() -> got.size() == 4));
        // A plain file fails to decrypt with -1, and the message carries its path.
        assertEquals("-1,decrypt failed: " + path, got.get(3));
        assertTrue(common("createFolderInRootDirectory", dir).toBoolean());

        String renamed = path.replace("a.txt", "r.txt");
        assertTrue(common("renameFileByAbsolutePath", path, renamed).toBoolean());
        assertTrue(common("deleteFileByAbsolutePath", renamed).toBoolean());
        assertFalse(common("checkFileExists", renamed).toBoolean());
        // Deleting the folder removes everything the test wrote.
        assertTrue(common("deleteFolderInPrivateDirectory", dir).toBoolean());
        // An empty folder name is refused.
        assertFalse(common("deleteFolderInPrivateDirectory", "").toBoolean());
    }

    @Test
    public void stringUtil2() {
        // md5 returns uppercase hexadecimal.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", page.call("StringUtil2", "md5", "abc")[0].toJavaString());
        LuaValue map = page.call("StringUtil2", "jsonToMap", "{\"b\":{\"c\":\"d\"}}")[0];
        // Nested JSON objects become nested Lua tables.
        assertEquals("d", map.toLuaTable().get("b").toLuaTable().get("c").toJavaString());
        LuaValue list = page.call("StringUtil2", "jsonToArray", "[3,\"x\"]")[0];
        // Lua tables are 1-based, so index 2 holds the second element.
        assertEquals("x", list.toLuaTable().get(2).toJavaString());
        // Text that is not JSON gives nil.
        assertTrue(page.call("StringUtil2", "jsonToMap", "not json")[0].isNil());
        // An array converts back to the same compact JSON.
        assertEquals("[3,\"x\"]", page.call("StringUtil2", "arrayToJSON", list)[0].toJavaString());
        // A Java Map can be passed directly as the argument.
        assertEquals("{\"a\":1}", page.call("StringUtil2", "mapToJSON", Map.of("a", 1))[0].toJavaString());

        UDSize one = (UDSize) page.call("StringUtil2", "sizeWithContentFontSize", "abcd", 20)[0];
        UDSize two = (UDSize) page.call("StringUtil2", "sizeWithContentFontSize", "abcd\nab", 20)[0];
        UDSize big = (UDSize) page.call("StringUtil2", "sizeWithContentFontNameSize", "abcd", "monospace", 40)[0];
        assertTrue(one.getWidth() > 0);
        // The second line is shorter than the first, so the width stays that of the widest line.
        assertEquals(one.getWidth(), two.getWidth(), 0.01);
        // Two lines are twice as tall as one.
        assertEquals(2 * one.getHeight(), two.getHeight(), 0.01);
        // A 40-point font measures taller than a 20-point font.
        assertTrue(big.getHeight() > one.getHeight());
    }
}
