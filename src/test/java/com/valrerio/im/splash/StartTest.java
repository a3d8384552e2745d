/*
 * Walks the app's start as a user would: the launcher activity shows a consent dialog, its links
 * open the agreement page, and accepting it leads to MainActivity, whose Lua page must hold every
 * bridge global. Other tests cover declining, starting with stored consent, and retrying a failed
 * agreement load. SPStaticUtils is cleared before each test so consent always starts unset, and
 * the agreement server is shut down after each test. launch() and open() both turn an intent into
 * a set-up activity by loading the class named in its component.
 */
package com.valrerio.im.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.R;
import com.valrerio.im.Screens;
import com.valrerio.im.bridge.*;
import com.valrerio.im.utils.SINavigator;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start, as a user goes through it. firstLaunch is also README's start command: it saves a PNG of
 * each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** pom.xml points UrlUtils' agreement pages at this port (im.agreement.base). */
    static final int AGREEMENT_PORT = 18321;

    /**
     * Started only by the tests that need it, on the fixed agreement port or on any free port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void clearConsent() {
        SPStaticUtils.clear();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private ActivityController<? extends Activity> launch() {
        // Uses whatever activity the package declares as launcher instead of naming the splash
        // class, so the test follows the real entry point.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valrerio.im");
        try {
            Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, launcher).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstLaunch() throws Exception {
        // The agreement text holds two lines separated by "@@", which the agreement page is
        // expected to show as separate views.
        server.enqueue(new MockResponse().setBody("{\"content\":\"第一条@@第二条\"}"));
        server.start(AGREEMENT_PORT);

        Activity splash = launch().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof AgreementDialog);
        assertTrue(consent.isShowing());
        Screens.save(consent.getWindow().getDecorView(), "1-consent-dialog");

        consent.findViewById(R.id.tv_agreement_1).performClick();
        Activity agreement = open(shadowOf(splash).getNextStartedActivity());
        ViewGroup lines = agreement.findViewById(R.id.ll_view);
        // The page loads asynchronously; two children show that the content was split at "@@".
        assertTrue(Screens.idleUntil(() -> lines.getChildCount() == 2));
        assertEquals("第二条", ((TextView) lines.getChildAt(1)).getText().toString());
        assertTrue(server.takeRequest().getPath().endsWith("/useragreement.txt"));
        Screens.save(agreement.getWindow().getDecorView(), "2-agreement");
        agreement.finish();

        consent.findViewById(R.id.tv_right).performClick();
        // Accepting stores protocolStatus "1", finishes the splash and starts MainActivity.
        assertEquals("1", SPStaticUtils.getString("protocolStatus"));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = (MainActivity) open(next);
        Screens.save(main.getWindow().getDecorView(), "3-main");

        Globals page = main.getGlobals();
        // Each global named in registered() must be a Lua userdata wrapping an instance of the
        // mapped class.
        for (Map.Entry<String, Class<?>> e : registered().entrySet()) {
            LuaValue global = page.get(e.getKey());
            assertTrue(e.getKey(), global instanceof LuaUserdata);
            assertTrue(e.getKey(), e.getValue().isInstance(((LuaUserdata) global).getJavaUserdata()));
        }
        page.call("Logger", "e", "constructed by the page");
    }

    @Test
    public void declineExits() {
        Activity splash = launch().get();
        // Declining must end the process with status zero, and consent must stay unstored.
        assertTrue(Screens.exitsWithZero(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick()));
        assertTrue(splash.isFinishing());
        assertNull(SPStaticUtils.getString("protocolStatus", (String) null));
    }

    /** Opens and closes an activity while none is open: how many foreground events that gave. */
    private static int openedAgain(List<Object> foreground) {
        int before = foreground.size();
        // A plain activity taken through its whole lifecycle, so each registered app listener
        // reports one foreground event.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        return foreground.size() - before;
    }

    @Test
    public void storedConsentGoesStraightToMainAndStartsTheSdksOnce() {
        SPStaticUtils.put("protocolStatus", "1");
        List<Object> foreground = new ArrayList<>();
        App.addAppListener("websocketListener", args -> foreground.add(args[0]));
        // Listeners left by apps built in earlier tests also add events, so this baseline is taken
        // before this start.
        int earlierApps = openedAgain(foreground); // the listeners of earlier tests' apps

        // With protocolStatus already "1", the splash must skip the dialog and go straight to
        // MainActivity.
        App.getApp().onCreate(); // a start with consent stored
        ActivityController<? extends Activity> splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The page starts the SDKs again after App.onCreate has run.
        main.get().getGlobals().call("Common", "initSdk");
        main.pause().stop().destroy();
        // Exactly one more event per open than the baseline: together, the stored-consent start
        // and initSdk must leave a single new listener.
        assertEquals(earlierApps + 1, openedAgain(foreground));
    }

    @Test
    public void agreementShowsRetryOnFailedAnswer() throws Exception {
        // The first answer fails with status 500 and the second succeeds, so the retry gets fresh
        // content.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"content\":\"ok\"}"));
        server.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class)
                .putExtra("pageTitle", "t").putExtra("pageUrl", server.url("/a.txt").toString());
        Activity agreement = open(intent);
        ViewGroup lines = agreement.findViewById(R.id.ll_view);
        String retry = agreement.getString(R.string.lian2jie1fu2wu4qi4shi1bai4qing3jian3cha2);
        // After the failure the list holds one line showing the connection-failure string, with no
        // content.
        assertTrue(Screens.idleUntil(() -> lines.getChildCount() == 1
                && retry.equals(((TextView) lines.getChildAt(0)).getText().toString())));

        // Clicking the failure line requests the page again, and its single line is replaced by
        // the content "ok".
        lines.getChildAt(0).performClick();
        assertTrue(Screens.idleUntil(() -> "ok".equals(((TextView) lines.getChildAt(0)).getText().toString())));
    }

    static Map<String, Class<?>> registered() {
        // Insertion order is kept so the checks in firstLaunch walk the globals in this order;
        // keys are Lua global names, values the classes their userdata must wrap.
        Map<String, Class<?>> m = new LinkedHashMap<>();
        m.put("Agora", AgoraBridge.class);
        m.put("TencentTRTC", TencentTRTCBridge.class);
        m.put("IM", IMBridge.class);
        m.put("TencentIM", TencentIMBridge.class);
        m.put("AliPay", AliPayBridge.class);
        m.put("Common", CommonBridge.class);
        m.put("ModalDialog", DialogBridge.class);
        m.put("Download", DownloadBridge.class);
        m.put("Http2", HttpBridge.class);
        m.put("Music", MusicBridge.class);
        m.put("Locale", LocaleUtils.class);
        m.put("PreferenceUtils2", LTPreferenceUtils.class);
        m.put("StringUtil2", LTStringUtil.class);
        m.put("Oss", OssBridge.class);
        m.put("Navigator2", SINavigator.class);
        m.put("mToast", ToastBridge.class);
        m.put("Audio", UDAudioBridge.class);
        m.put("Event", UDEventBridge.class);
        m.put("ImagePicker", UDImagePickerBridge.class);
        m.put("Update", UDUpdateBridge.class);
        m.put("Websocket", UDWebsocketBridge.class);
        m.put("Webview", UDWebviewBridge.class);
        m.put("Wechat", UDWechatBridge.class);
        return m;
    }
}
