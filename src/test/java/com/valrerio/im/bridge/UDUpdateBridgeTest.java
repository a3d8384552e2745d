/*
 * Tests the Update module on MainActivity's page against a MockWebServer. installed waits until
 * the bundled release is in place, then rewrites hotfix.json so that its content_url points at the
 * server's /v1 path. luaFetchUpdate then requests hotfix.json from there; when that names a
 * different release, it fetches hotfix.manifest and each listed file from the new content_url.
 * fetch checks the single result code.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.R;
import com.valrerio.im.Screens;
import com.valrerio.im.hotfix.events.NothingToUpdateEvent;
import com.valrerio.im.hotfix.utils.AssetsHelper;
import com.valrerio.im.utils.FileUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UDUpdateBridgeTest {

    private final MockWebServer server = new MockWebServer();
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Result codes are collected in the order they arrive.
     */
    private final LuaFunction onResult = new LuaFunction(args -> codes.add(args[0].toInt()));

    @Before
    public void register() {
        App.getApp().initSDK();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The main page once the bundled release is installed, its hotfix.json pointing at the server. */
    private MainActivity installed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the plugin reports ready, getReleaseVersionName returns the bundled release that
        // this config reuses.
        assertTrue(Screens.idleUntil(() -> UDUpdateBridge.getInstance().isPluginReadyForWork()));
        String release = main.getGlobals().call("Update", "getReleaseVersionName")[0].toJavaString();
        Files.write(new File(FileUtils.getCurrHotfixPath(main), "hotfix.json").toPath(), config(release, "/v1").getBytes());
        return main;
    }

    private String config(String release, String path) {
        // Every config uses the same min_native_interface and update values; only the release and
        // path change.
        return "{\"release\":\"" + release + "\",\"content_url\":\"" + server.url(path) + "\",\"min_native_interface\":1,\"update\":\"now\"}";
    }

    private void fetch(Globals page, int expected) {
        // Any stale code is dropped first, so the check sees exactly one code from this call.
        codes.clear();
        page.call("Update", "luaFetchUpdate", onResult);
        assertTrue(Screens.idleUntil(() -> !codes.isEmpty()));
        assertEquals(List.of(expected), codes);
    }

    @Test
    public void fetchBeforeTheAssetsAreInstalledGivesMinus18() {
        synchronized (AssetsHelper.class) { // holds the first-run copy back
            Globals page = Robolectric.buildActivity(MainActivity.class).setup().get().getGlobals();
            page.call("Update", "luaFetchUpdate", onResult);
            // No idling happens here: -18 is delivered during the call itself.
            assertEquals(List.of(-18), codes);
        }
    }

    @Test
    public void fetchDownloadsAndInstallsTheNewRelease() throws Exception {
        MainActivity main = installed();
        Globals page = main.getGlobals();
        String next = "2024.02.03 04.05.06";
        byte[] lua = "print('v2')".getBytes();
        // The three responses are used in order: a hotfix.json naming release next at /v2, then a
        // manifest listing main.lua with its md5, then the file's bytes.
        server.enqueue(new MockResponse().setBody(config(next, "/v2")));
        server.enqueue(new MockResponse().setBody("[{\"file\":\"main.lua\",\"hash\":\"" + ByteString.of(lua).md5().hex() + "\"}]"));
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(lua)));

        // A successful download and install is still reported as -1.
        fetch(page, -1);
        assertEquals("/v1/hotfix.json", server.takeRequest().getPath());
        assertEquals("/v2/hotfix.manifest", server.takeRequest().getPath());
        assertEquals("/v2/main.lua", server.takeRequest().getPath());
        assertEquals(next, page.call("Update", "getReleaseVersionName")[0].toJavaString());
        // The version code is the release name parsed with this pattern, in seconds.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd HH.mm.ss").parse(next).getTime() / 1000,
                (long) page.call("Update", "getReleaseVersionCode")[0].toDouble());
        assertEquals("5.2.3", page.call("Update", "getAppVersionName")[0].toJavaString());
        assertEquals("print('v2')", new String(Files.readAllBytes(new File(FileUtils.getCurrHotfixPath(main), "main.lua").toPath())));
        // The last dialog shown is the progress dialog, which shows the download text at 0% and
        // has been dismissed by the end.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.zheng4zai4xia4zai3zhong1) + "0%",
                ((TextView) progress.findViewById(R.id.tv_progress2)).getText().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void nothingNewerAndAFailedDownloadGiveTheirCodes() throws Exception {
        Globals page = installed().getGlobals();
        String current = page.call("Update", "getReleaseVersionName")[0].toJavaString();
        // A config naming the installed release gives -1, and no manifest is requested.
        server.enqueue(new MockResponse().setBody(config(current, "/v1")));
        fetch(page, -1);

        server.enqueue(new MockResponse().setBody(config("2024.03.01 00.00.00", "/v3")));
        // The manifest hash does not match, and the file request gets a 404, so the fetch gives
        // -5; the progress dialog is closed and the release is unchanged.
        server.enqueue(new MockResponse().setBody("[{\"file\":\"main.lua\",\"hash\":\"00\"}]"));
        server.enqueue(new MockResponse().setResponseCode(404));
        fetch(page, -5);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(current, page.call("Update", "getReleaseVersionName")[0].toJavaString());

        UDUpdateBridge bridge = UDUpdateBridge.getInstance();
        // onDestroy unregisters the singleton bridge from EventBus.
        page.call("Update", "onDestroy");
        assertFalse(EventBus.getDefault().isRegistered(bridge));
    }

    @Test
    public void aBridgeMadeWithAContextTakesEventsWithoutAPage() {
        // The bridge is built from a context alone; posting the event and running the main looper
        // must not throw without a page.
        new UDUpdateBridge(App.getApp());
        EventBus.getDefault().post(new NothingToUpdateEvent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
