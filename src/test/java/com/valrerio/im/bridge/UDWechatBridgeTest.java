/*
 * Drives the page's Wechat bridge the way WeChat answers it: after each page call, answer() takes
 * the activity the app asked the system to start and sets it up from its intent. Setting it up is
 * what hands the response to the bridge and, through it, to the shared Lua callback. Every
 * callback call adds its argument array to results, so the tests count entries and read error
 * codes in call order. Share answers are told apart by the transaction string read back from the
 * answering intent.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.Screens;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Wechat on MainActivity's page: WeChat answers through the app's wxapi entry activities. */
@RunWith(RobolectricTestRunner.class)
public class UDWechatBridgeTest {

    private Globals page;
    private final List<LuaValue[]> results = new ArrayList<>();
    /**
     * One callback shared by every call in a test; results grows by one array per answer it
     * receives.
     */
    private final LuaFunction callback = new LuaFunction(results::add);

    @Before
    public void openPage() {
        App.getApp().initSDK();
        page = Robolectric.buildActivity(MainActivity.class).setup().get().getGlobals();
    }

    /** Starts the entry activity that WeChat asked the system for, as the system would; returns its intent. */
    private Intent answer() throws Exception {
        Intent[] next = new Intent[1];
        // Waits until the app has started an activity and keeps that intent; a timeout fails the
        // test.
        assertTrue(Screens.idleUntil(() -> (next[0] = shadowOf(App.getApp()).getNextStartedActivity()) != null));
        // Builds the activity named by the intent's component with that same intent, so its
        // creation handles the answer.
        Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup();
        return next[0];
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank ARGB_8888 bitmap of the given size compressed to PNG at quality 100, giving an
        // image file or download body of real dimensions.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String transaction(Intent answer) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // Reads the answer back as a share response; its transaction string begins with the kind
        // of message that was shared.
        resp.fromBundle(answer.getExtras());
        return resp.transaction;
    }

    @Test
    public void loginGivesTheAuthCodeUntilOnDestroy() throws Exception {
        assertTrue(page.call("Wechat", "isWXAppInstalled")[0].toBoolean());
        page.call("Wechat", "wxLogin", callback);
        answer();
        // The first argument begins with the scope and state prefix that the test expects on a
        // login answer.
        assertTrue(results.get(0)[0].toJavaString().startsWith("snsapi_userinfo:xzhd_wx_login:"));

        // After onDestroy a second login is still answered by WeChat, but the callback must no
        // longer receive it, so results stays at one entry.
        page.call("Wechat", "onDestroy");
        page.call("Wechat", "wxLogin", callback);
        answer();
        assertEquals(1, results.size());
    }

    @Test
    public void shareOfTextWebPageAndImagesIsAnswered() throws Exception {
        page.call("Wechat", "wxShare", Map.of("text", "hello", "scene", 0), callback);
        assertTrue(transaction(answer()).startsWith("text"));
        // Media type 7 with webpageUrl shares a web page; scene 1 differs from the text share's
        // scene 0.
        page.call("Wechat", "wxShare", Map.of("scene", 1, "message", Map.of("title", "t", "description", "d",
                "media", Map.of("type", 7, "webpageUrl", "https://example.org/a"))), callback);
        assertTrue(transaction(answer()).startsWith("webpage"));

        File photo = new File(App.getApp().getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png(200, 100));
        }
        // Media type 4 with a local file path shares an image.
        page.call("Wechat", "wxShare", Map.of("scene", 0, "message", Map.of("media", Map.of("type", 4, "image", photo.getPath()))), callback);
        assertTrue(transaction(answer()).startsWith("img"));

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(64, 64))));
        server.start();
        try {
            // The same image type with an http URL: the bridge must download the PNG from the mock
            // server before sharing.
            page.call("Wechat", "wxShare", Map.of("scene", 0, "message", Map.of("media", Map.of("type", 4, "image", server.url("/s.png").toString()))), callback);
            assertTrue(transaction(answer()).startsWith("img"));
        } finally {
            server.shutdown();
        }
        // Four shares give four answers, each expected to carry ERR_OK.
        assertEquals(4, results.size());
        for (LuaValue[] r : results) {
            assertEquals(BaseResp.ErrCode.ERR_OK, r[0].toInt());
        }
    }

    @Test
    public void payIsAnsweredUnpaid() throws Exception {
        page.call("Wechat", "wxPay", Map.of("appid", "wxa", "partnerid", "p1", "prepayid", "prepay-42", "weixinPackage", "Sign=WXPay",
                "noncestr", "n", "timestamp", 1700000000, "sign", "s"), callback);
        answer();
        // A pay request is answered as cancelled by the user, not as a success.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, results.get(0)[0].toInt());
    }
}
