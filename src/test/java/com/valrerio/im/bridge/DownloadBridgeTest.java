/*
 * Drives the Download bridge from a page's Lua globals against a local MockWebServer. serve queues
 * one response of BODY and returns its URL. Calls record their answers through cb into got, and
 * last or Screens.idleUntil waits for the expected entry. Each answer starts with a numeric code
 * followed by a comma, then a progress value or a path. The tests cover saving and reusing a file,
 * error statuses, a broken body, bad URLs, cancelling and APK installs.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.PathUtils;
import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.R;
import com.valrerio.im.Screens;
import com.valrerio.im.dialog.ProgressDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadBridgeTest {

    /**
     * 6000 bytes, all zero; the tests only compare saved file lengths against BODY.length.
     */
    private static final byte[] BODY = new byte[6000];

    private final MockWebServer server = new MockWebServer();
    /**
     * A copy-on-write list, so that reading got in wait conditions and adding to it from callbacks
     * can happen on different threads without a ConcurrentModificationException.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();
    private final LuaFunction cb = Screens.recorder(got);
    private Globals page;

    @Before
    public void openPage() throws Exception {
        App.getApp().initSDK();
        page = Robolectric.buildActivity(MainActivity.class).setup().get().getGlobals();
        // Port 0 lets the system pick a free port on the loopback address; server.url builds URLs
        // with that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Each enqueue answers exactly one request, so a test that expects two fetches must queue two
     * responses.
     */
    private String serve(String path) {
        server.enqueue(new MockResponse().setBody(new Buffer().write(BODY)));
        return server.url(path).toString();
    }

    /**
     * Waits until the most recent answer starts with prefix; earlier entries such as progress may
     * come before it.
     */
    private boolean last(String prefix) {
        return Screens.idleUntil(() -> !got.isEmpty() && got.get(got.size() - 1).startsWith(prefix));
    }

    @Test
    public void downloadReportsProgressThenThePathAndReusesTheFile() throws Exception {
        String url = serve("/files/a.bin");
        page.call("Download", "download", url, "dl", "a.bin", false, cb);
        // "200," followed by the absolute path marks success; the entry just before it is expected
        // to be the final progress entry "101,100".
        assertTrue(last("200,"));
        File saved = new File(PathUtils.getInternalAppFilesPath() + "/dl/a.bin");
        assertEquals("200," + saved.getAbsolutePath(), got.get(got.size() - 1));
        assertEquals("101,100", got.get(got.size() - 2));
        // The file lies under the app's internal files path, in the folder and name given as the
        // second and third arguments.
        assertEquals(BODY.length, saved.length());

        got.clear();
        // The same folder and name are requested again; the only answer is "200," with the path,
        // and the server still counts one request.
        page.call("Download", "download", url, "dl", "a.bin", false, cb);
        assertTrue(last("200,"));
        assertEquals(List.of("200," + saved.getAbsolutePath()), got);
        assertEquals(1, server.getRequestCount()); // already downloaded: no second request
    }

    @Test
    public void downloadWithoutFlagAndCallbackSavesTheFile() {
        // Without the flag and callback, the file is still saved; success is detected by polling
        // the file size.
        page.call("Download", "download", serve("/files/b.bin"), "dl", "b.bin");
        File saved = new File(PathUtils.getInternalAppFilesPath() + "/dl/b.bin");
        assertTrue(Screens.idleUntil(() -> saved.length() == BODY.length));
    }

    @Test
    public void anErrorStatusFailsAndSavesNothing() {
        // A 404 status is expected to answer with a "401," code and to leave no file behind.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        page.call("Download", "download", server.url("/files/gone.bin").toString(), "dl", "gone.bin", false, cb);
        assertTrue(Screens.idleUntil(() -> !got.isEmpty()));
        assertTrue(got.toString(), got.get(0).startsWith("401,"));
        assertFalse(new File(PathUtils.getInternalAppFilesPath() + "/dl/gone.bin").exists());
    }

    @Test
    public void aBrokenDownloadIsFetchedAgain() {
        // The first response drops the connection partway through the body, so the first call ends
        // with "303,". serve then queues a full response for the retry.
        server.enqueue(new MockResponse().setBody(new Buffer().write(BODY)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        String url = serve("/files/c.bin");
        page.call("Download", "download", url, "dl", "c.bin", false, cb);
        assertTrue(last("303,"));
        page.call("Download", "download", url, "dl", "c.bin", false, cb);
        // The retry must fetch again and end with the full 6000 bytes, so the partial file from
        // the broken attempt is not reused.
        assertTrue(last("200,"));
        assertEquals(BODY.length, new File(PathUtils.getInternalAppFilesPath() + "/dl/c.bin").length());
    }

    @Test
    public void badUrlAndCancel() {
        // An unparsable URL gives "301,"; downloadFile with "bad" answers "-1,0," with an empty
        // path. Both are waited on together as two entries.
        page.call("Download", "download", "not a url", "", "x", false, cb);
        page.call("Download", "downloadFile", "bad", cb);
        assertTrue(Screens.idleUntil(() -> got.size() == 2));
        assertTrue(got.get(0).startsWith("301,"));
        assertEquals("-1,0,", got.get(1));

        // The headers are held back for five seconds, so cancel runs while the request is still
        // waiting and the third answer is "401,".
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(5, TimeUnit.SECONDS));
        page.call("Download", "download", server.url("/slow.bin").toString(), "", "", false, cb);
        page.call("Download", "cancel");
        assertTrue(Screens.idleUntil(() -> got.size() == 3));
        assertTrue(got.get(2).startsWith("401,"));
    }

    @Test
    public void apkDownloadsOpenTheInstallPage() {
        // downloadFile saves to the root of the internal files path under the URL's last segment
        // and ends with "1,100," plus that path.
        page.call("Download", "downloadFile", serve("/apk/app.apk"), cb);
        assertTrue(last("1,100,"));
        String path = new File(PathUtils.getInternalAppFilesPath(), "app.apk").getAbsolutePath();
        assertEquals("1,100," + path, got.get(got.size() - 1));
        page.call("Download", "openInstallPage", path);
        // openInstallPage starts an activity on the app context with the APK MIME type and a data
        // URI ending in the file name.
        Intent install = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("/app.apk"));

        // This call shows a ProgressDialog, closes it when the download ends, and then opens the
        // install page for the new file.
        page.call("Download", "downLoadAPKAndAutoInstallApp", serve("/apk/new.apk"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(Screens.idleUntil(() -> !progress.isShowing()));
        assertTrue(shadowOf(App.getApp()).getNextStartedActivity().getDataString().endsWith("/new.apk"));

        // On a bad URL the progress dialog closes and a toast shows the app's download-failed
        // string resource.
        page.call("Download", "downLoadAPKAndAutoInstallApp", "bad");
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(Screens.idleUntil(() -> ShadowToast.getLatestToast() != null && !failed.isShowing()));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(App.getApp().getString(R.string.xia4zai3shi1bai4_d_qing3chong2xin1xia4zai3), toast.getText().toString());
    }
}
