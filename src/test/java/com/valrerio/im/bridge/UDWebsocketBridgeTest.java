/*
 * Drives the page's Websocket bridge against a MockWebServer, with frames made of a four-byte
 * little-endian message type followed by a protobuf body. setUp builds a two-file descriptor set,
 * writes it under the hotfix path as proto/msg.pb, and registers it and the type callbacks with
 * the bridge before the server starts. connect() queues the upgrade answer, then opens the page's
 * session and waits for "open". The server listener feeds the received and serverSockets queues,
 * which next() and the tests drain. Each test must call connect(), or queue an upgrade itself,
 * before the server can answer.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Label;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorSet;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.Screens;
import com.valrerio.im.utils.FileUtils;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class UDWebsocketBridgeTest {

    /**
     * One server per test, started at the end of setUp and shut down after each test, so every
     * test gets a fresh port.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Binary frames the server received from the bridge, in arrival order; next() polls them.
     */
    private final BlockingQueue<ByteString> received = new LinkedBlockingQueue<>();
    /**
     * Server ends of upgraded sockets; tests take one to push frames to the bridge or to close the
     * session.
     */
    private final BlockingQueue<WebSocket> serverSockets = new LinkedBlockingQueue<>();
    /**
     * Connection states ("open", "closed", "error", "shutdown") that the connect callback reports.
     */
    private final List<String> states = new ArrayList<>();
    /**
     * Lua tables handed to the type 12 callback, one per decoded Chat.
     */
    private final List<LuaTable> messages = new ArrayList<>();
    /**
     * Descriptor of msg.login.Chat, resolved against item.proto so that the repeated singleMsg
     * field can build Item messages.
     */
    private Descriptor chat;
    private Globals page;

    @Before
    public void setUp() throws Exception {
        App.getApp().initSDK();
        SPStaticUtils.remove("WebSocketConnectState");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = main.getGlobals();
        // The page calls below run only once the update bridge reports the plugin ready; a timeout
        // fails setUp here.
        assertTrue(Screens.idleUntil(() -> UDUpdateBridge.getInstance().isPluginReadyForWork()));

        // as protoc --include_imports writes it: the imported file first
        FileDescriptorProto item = FileDescriptorProto.newBuilder().setName("msg/item.proto").setPackage("msg.login").setSyntax("proto3")
                .addMessageType(DescriptorProto.newBuilder().setName("Item").addField(field("msg", 1, Type.TYPE_STRING))).build();
        // Chat's singleMsg names its type fully qualified as ".msg.login.Item", so item.proto must
        // be listed as a dependency for buildFrom to resolve it.
        FileDescriptorProto file = FileDescriptorProto.newBuilder().setName("msg/login.proto").setPackage("msg.login").setSyntax("proto3")
                .addDependency("msg/item.proto")
                .addMessageType(DescriptorProto.newBuilder().setName("ClientHeartbeatRequeset"))
                .addMessageType(DescriptorProto.newBuilder().setName("Chat").addField(field("id", 1, Type.TYPE_INT32))
                        .addField(field("text", 2, Type.TYPE_STRING)).addField(field("time", 3, Type.TYPE_INT64))
                        .addField(field("singleMsg", 4, Type.TYPE_MESSAGE).setTypeName(".msg.login.Item").setLabel(Label.LABEL_REPEATED)))
                .build();
        // buildFrom needs the already built dependency descriptors, so Item's file is built first
        // from an empty dependency array.
        FileDescriptor[] imported = {FileDescriptor.buildFrom(item, new FileDescriptor[0])};
        chat = FileDescriptor.buildFrom(file, imported).findMessageTypeByName("Chat");
        File pb = new File(FileUtils.getCurrHotfixPath(main) + "proto/msg.pb");
        pb.getParentFile().mkdirs();
        Files.write(pb.toPath(), FileDescriptorSet.newBuilder().addFile(item).addFile(file).build().toByteArray());
        // The path is relative to the hotfix directory where the set was just written.
        page.call("Websocket", "registerProtoDesciptor", "proto/msg.pb");
        // Frames of type 12 are decoded as Chat and passed to this callback as a Lua table.
        page.call("Websocket", "registerMessageCallback", 12, "msg.login.Chat", new LuaFunction(args -> messages.add(args[0].toLuaTable())));
        // Type 336 gets no callback; the test below expects the Base64 frames inside its singleMsg
        // items to reach the type 12 callback.
        page.call("Websocket", "registerMessageCallback", 336, "msg.login.Chat", null);
        // Started only after registration; every URL below takes its port from here.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fields start optional; singleMsg overrides this with LABEL_REPEATED.
     */
    private static FieldDescriptorProto.Builder field(String name, int number, Type type) {
        return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type).setLabel(Label.LABEL_OPTIONAL);
    }

    private void connect() {
        // The upgrade answer is queued before the page connects, because MockWebServer answers
        // requests in queue order and holds a request while the queue is empty.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                serverSockets.add(webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                received.add(bytes);
            }
        }));
        // The same state list gathers every connect() in a test, so the later "closed" and
        // "shutdown" checks read it.
        page.call("Websocket", "connect", "ws://127.0.0.1:" + server.getPort() + "/ws", new LuaFunction(args -> states.add(args[0].toJavaString())));
        assertTrue(Screens.idleUntil(() -> states.contains("open")));
    }

    /** The next frame the server got. */
    private ByteString next() {
        // After this wait the queue is non-empty, so poll returns a frame rather than null.
        assertTrue(Screens.idleUntil(() -> !received.isEmpty()));
        return received.poll();
    }

    /** An incoming frame: little-endian type, then the body. */
    private static byte[] frame(int type, DynamicMessage body) {
        byte[] bytes = body.toByteArray();
        // Type 12 with an empty body gives the four bytes 0c 00 00 00; any body follows them
        // directly.
        return ByteBuffer.allocate(4 + bytes.length).order(ByteOrder.LITTLE_ENDIAN).putInt(type).put(bytes).array();
    }

    private DynamicMessage chat(String text) {
        // id is fixed at 6 so received tables can be checked against it; time and singleMsg stay
        // unset.
        return DynamicMessage.newBuilder(chat).setField(chat.findFieldByName("id"), 6).setField(chat.findFieldByName("text"), text).build();
    }

    @Test
    public void sessionSendsAndReceivesRegisteredMessages() throws Exception {
        connect();
        // Four bytes of type 7 and nothing after them, because the heartbeat message has no
        // fields.
        assertEquals("07000000", next().hex()); // the heartbeat, its type little-endian as received ones
        List<String> second = new ArrayList<>();
        // A second connect while a session is open: the end of the test expects this callback
        // never to run and the server to see only one request.
        page.call("Websocket", "connect", "ws://127.0.0.1:" + server.getPort() + "/again", new LuaFunction(args -> second.add(args[0].toJavaString())));

        page.call("Websocket", "sendMessage", 10, "msg.login.Chat",
                Map.of("id", 5, "text", "hi", "time", 1700000000000L, "singleMsg", List.of(Map.of("msg", "x"))));
        ByteBuffer sent = next().asByteBuffer().order(ByteOrder.LITTLE_ENDIAN);
        // getInt reads the little-endian type and moves the buffer past it, so ByteString.of(sent)
        // holds only the body.
        assertEquals(10, sent.getInt());
        // Whitespace is collapsed because the message's text form puts fields on separate lines.
        assertEquals("id: 5 text: \"hi\" time: 1700000000000 singleMsg { msg: \"x\" }",
                DynamicMessage.parseFrom(chat, ByteString.of(sent).toByteArray()).toString().replaceAll("\\s+", " ").trim());

        // Blocks until the upgrade listener's onOpen has queued the server end.
        WebSocket peer = serverSockets.take();
        peer.send(ByteString.of(frame(12, chat("yo"))));
        assertTrue(Screens.idleUntil(() -> messages.size() == 1));
        assertEquals(Arrays.asList(6, "yo"), Arrays.asList(messages.get(0).get("id").toInt(), messages.get(0).get("text").toJavaString()));
        // An inner type 12 frame, Base64-encoded into the msg string of one Item of a type 336
        // batch.
        String sub = Base64.encodeToString(frame(12, chat("sub")), Base64.NO_WRAP);
        DynamicMessage batch = DynamicMessage.newBuilder(chat).addRepeatedField(chat.findFieldByName("singleMsg"),
                DynamicMessage.newBuilder(chat.findFieldByName("singleMsg").getMessageType()).setField(chat.findFieldByName("singleMsg").getMessageType().findFieldByName("msg"), sub).build()).build();
        peer.send(ByteString.of(frame(336, batch)));
        assertTrue(Screens.idleUntil(() -> messages.size() == 2));
        // The batched frame was unwrapped and delivered as a second Chat through type 12's
        // callback.
        assertEquals("sub", messages.get(1).get("text").toJavaString());

        page.call("Websocket", "shutdown");
        assertTrue(Screens.idleUntil(() -> states.contains("shutdown")));
        // The ignored second connect reported nothing and never reached the server.
        assertEquals(List.of(), second);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void messageSentBeforeOpenGoesOutOnOpen() {
        // No upgrade answer is queued yet, so the server holds this request open while sendMessage
        // runs.
        page.call("Websocket", "connect", "ws://127.0.0.1:" + server.getPort() + "/ws", new LuaFunction(args -> states.add(args[0].toJavaString())));
        page.call("Websocket", "sendMessage", 10, "msg.login.Chat", Map.of("id", 5, "text", "hi", "time", 1L, "singleMsg", List.of()));
        // connect() also calls the page's connect again; like the second connect above, the test
        // expects that call to open nothing new.
        connect(); // the server answers the upgrade only now
        // The protobuf wire format traced: 0a000000 is type 10 little-endian, 08 05 is id 5, 12 02
        // 68 69 is text "hi", 18 01 is time 1, and the empty singleMsg list adds nothing.
        assertEquals("0a0000000805120268691801", next().hex());
    }

    @Test
    public void fieldsLeftOutOfTheMapStayUnset() {
        connect();
        // Drops the heartbeat so the next frame is the sent message.
        next();
        page.call("Websocket", "sendMessage", 10, "msg.login.Chat", Map.of("id", 5, "text", "hi")); // no time, no singleMsg
        // Same as the frame above without the trailing 18 01: an absent time key writes no field
        // at all.
        assertEquals("0a000000080512026869", next().hex());
    }

    @Test
    public void serverCloseAndFailedUpgradeAreReported() throws Exception {
        connect();
        // Close code 1000 from the server side must surface as "closed".
        serverSockets.take().close(1000, "bye");
        assertTrue(Screens.idleUntil(() -> states.contains("closed")));

        // A plain HTTP answer without an upgrade, which the client must treat as a failed
        // handshake.
        server.enqueue(new MockResponse().setBody("no websocket here"));
        states.clear();
        page.call("Websocket", "connect", server.url("/plain").toString(), new LuaFunction(args -> states.add(args[0].toJavaString())));
        // Only "error" is expected: the failed upgrade never reports "open".
        assertTrue(Screens.idleUntil(() -> states.equals(List.of("error"))));
    }
}
