/*
 * Drives the Http2 bridge from a page's Lua globals against a local MockWebServer. getData and
 * postData take a URL, a header map, a parameter map and a callback. The callback receives a
 * status code and a table parsed from the JSON body. cb turns each answer into "code:name", and
 * the tests wait on the size of got, then check both the recorded answers and the requests the
 * server took.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.Screens;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HttpBridgeTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * A copy-on-write list, so that wait conditions can read it while callbacks add to it,
     * possibly from another thread.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();
    /** Records code:name, where name is the answer's "name" field (or its size when absent). */
    private final LuaFunction cb = new LuaFunction(a -> {
        LuaTable t = a[1].toLuaTable();
        // For answers without a "name" field, the entry count of the table is recorded instead, so
        // an empty answer table gives 0.
        got.add(a[0].toInt() + ":" + (t.get("name").isNil() ? t.entries().size() : t.get("name").toJavaString()));
    });
    private Globals page;

    @Before
    public void openPage() throws Exception {
        App.getApp().initSDK();
        page = Robolectric.buildActivity(MainActivity.class).setup().get().getGlobals();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void getAndPostAnswerTheServerJson() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"got\",\"n\":2}"));
        // On GET, the parameter map is expected as a query string (/user?id=7) and the header map
        // as request headers.
        page.call("Http2", "getData", server.url("/user").toString(), Map.of("token", "t1"), Map.of("id", 7), cb);
        assertTrue(Screens.idleUntil(() -> got.size() == 1));
        RecordedRequest get = server.takeRequest();
        assertEquals("/user?id=7", get.getPath());
        assertEquals("t1", get.getHeader("token"));

        server.enqueue(new MockResponse().setBody("{\"name\":\"posted\"}"));
        // On POST, the parameter map is expected as a JSON body, {"text":"hi"}, with the header
        // map still sent as headers.
        page.call("Http2", "postData", server.url("/save").toString(), Map.of("token", "t2"), Map.of("text", "hi"), cb);
        assertTrue(Screens.idleUntil(() -> got.size() == 2));
        RecordedRequest post = server.takeRequest();
        assertEquals("{\"text\":\"hi\"}", post.getBody().readUtf8());
        assertEquals("t2", post.getHeader("token"));
        assertEquals(List.of("200:got", "200:posted"), got);
    }

    @Test
    public void badUrlGives9001AndServerError9002() {
        // Both an unparsable URL and an empty one answer 9001 with an empty table; a 500 status
        // answers 9002. Null header and parameter maps are accepted.
        page.call("Http2", "getData", "no url", null, null, cb);
        page.call("Http2", "postData", "", null, null, cb);
        server.enqueue(new MockResponse().setResponseCode(500));
        page.call("Http2", "getData", server.url("/fail").toString(), null, null, cb);
        assertTrue(Screens.idleUntil(() -> got.size() == 3));
        assertEquals(List.of("9001:0", "9001:0", "9002:0"), got);
    }
}
