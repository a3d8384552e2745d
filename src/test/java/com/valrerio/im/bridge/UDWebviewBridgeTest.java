/*
 * Exercises the page's Webview bridge and the FirefoxActivity it opens: the page call starts the
 * activity, and the test replays that intent into a real activity to reach its GeckoView session.
 * Page code reaches the bridge in two ways: messages on a web-extension port and text prompts
 * whose message is "=>call". Answers come back as posted port messages. Voice-channel calls fetch
 * a token from a MockWebServer reached through the im.api.base property, and the tests read the
 * RtcEngine and TtsManager fields by reflection. setUp stores the login values in preferences
 * before the SDKs and MainActivity start, because the bridge reads them later.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.R;
import com.valrerio.im.Screens;
import com.valrerio.im.firefoxwebview.FirefoxActivity;
import com.valrerio.im.firefoxwebview.TtsManager;
import com.valrerio.im.firefoxwebview.XzhdSpeechSynthesizer;

import io.agora.rtc2.RtcEngine;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSession.PromptDelegate.PromptResponse;
import org.mozilla.geckoview.GeckoSession.PromptDelegate.TextPrompt;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.WebExtension;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UDWebviewBridgeTest {

    /**
     * The page URL handed to openFirefoxView; the session must report it as loaded.
     */
    private static final String URL = "https://game.example/index.html";
    /**
     * Answers the token requests made for joinVoiceChannel, quitVoiceChannel and quitGame.
     */
    private final MockWebServer server = new MockWebServer();
    private Globals page;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Consent and login state in preferences: asx_token is expected in the token query, and
        // asx_roomId 77 is the channel that leaving rejoins.
        SPStaticUtils.put("protocolStatus", "1");
        SPStaticUtils.put("asx_token", "tk");
        SPStaticUtils.put("asx_uid", "42");
        SPStaticUtils.put("asx_roomId", "77");
        SPStaticUtils.put("asx_roleType", "2");
        App.getApp().initSDK();
        server.start();
        // Set before MainActivity is built so the token requests go to the mock server; tearDown
        // clears it so later tests don't inherit the port.
        System.setProperty("im.api.base", "http://127.0.0.1:" + server.getPort());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = main.getGlobals();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("im.api.base");
        server.shutdown();
    }

    private FirefoxActivity open(boolean showTitle, boolean ttsClose) {
        List<Integer> opened = new ArrayList<>();
        // The arguments are title, URL, init script, showTitle and ttsClose, followed by a
        // callback that the test expects to receive 0 once the view has opened.
        page.call("Webview", "openFirefoxView", "游戏", URL, "window.x=1;", showTitle, ttsClose,
                new LuaFunction(args -> opened.add(args[0].toInt())));
        // The bridge only starts the activity, so the test takes the started intent from
        // MainActivity's shadow and builds the activity from it.
        FirefoxActivity game = Robolectric.buildActivity(FirefoxActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(Screens.idleUntil(() -> opened.equals(List.of(0))));
        return game;
    }

    private static GeckoSession session(FirefoxActivity game) {
        return ((GeckoView) game.findViewById(R.id.geckoview)).getSession();
    }

    /**
     * Sends a text prompt as page script would; the answer stays null when the delegate returns no
     * result or the result has not given a value by the time accept returns.
     */
    private static String prompt(GeckoSession session, String message, String defaultValue) {
        String[] answer = new String[1];
        GeckoResult<PromptResponse> result = session.getPromptDelegate().onTextPrompt(session, new TextPrompt(message, defaultValue));
        if (result != null) {
            result.accept(response -> answer[0] = response.getValue(), null);
        }
        return answer[0];
    }

    private static JSONObject call(String method, String param) throws Exception {
        // The page message shape is {"method":"call","params":{"method":...,"param":...}}, and
        // param is itself a JSON array held in a string.
        return new JSONObject().put("method", "call").put("params", new JSONObject().put("method", method).put("param", param));
    }

    /** The token request the server got, after the engine has joined its channel. */
    private String tokenRequestAndJoin(String channel) throws Exception {
        // Waits up to ten seconds for the token request, then waits until the engine's channel
        // field shows that the join has happened.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(Screens.idleUntil(() -> channel.equals(engine("channel"))));
        return request.getPath();
    }

    /**
     * Reads a private field by reflection; a missing field becomes an AssertionError so the test
     * fails instead of throwing a checked exception.
     */
    private static Object field(Class<?> type, Object target, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of the Agora stand-in's engine. */
    private static Object engine(String name) {
        // The static instance stays null until the engine has been created, so engine() returns
        // null instead of failing.
        Object engine = field(RtcEngine.class, null, "instance");
        return engine == null ? null : field(RtcEngine.class, engine, name);
    }

    @Test
    public void pageCallsReachTheGameView() throws Exception {
        FirefoxActivity game = open(true, false);
        assertEquals("游戏", ((TextView) game.findViewById(R.id.firefox_view_title)).getText().toString());
        GeckoSession session = session(game);
        assertEquals(URL, session.getLoadedUri());
        // A prompt carrying this marker is answered with the init script that was passed to
        // openFirefoxView.
        assertEquals("window.x=1;", prompt(session, "{init_javascript_invirement}", ""));

        List<WebExtension> extensions = new ArrayList<>();
        GeckoRuntime.getDefault(game).getWebExtensionController().list().accept(extensions::addAll, null);
        // The first installed extension is connected natively under the name "browser", which is
        // how the page's port messages reach the bridge.
        WebExtension.Port port = session.getWebExtensionController().connectNative(extensions.get(0), "browser");
        port.receiveFromPage(call("readText", "[\"你好\",\"r1\"]"));
        assertTrue(Screens.idleUntil(() -> port.getPostedMessages().size() == 1));
        // A "=>call" prompt is handled as a call and answers null, yet its reply still arrives on
        // the port as the second posted message.
        assertNull(prompt(session, "=>call", "{\"method\":\"readTextUninterrupt\",\"param\":\"[\\\"再见\\\",\\\"r2\\\"]\"}"));
        assertTrue(Screens.idleUntil(() -> port.getPostedMessages().size() == 2));
        assertEquals("{\"callbackFunctionId\":\"r1\"}", port.getPostedMessages().get(0).toString());
        assertEquals("r2", port.getPostedMessages().get(1).getString("callbackFunctionId"));

        port.receiveFromPage(call("setReadSpeedPercent", "[40]"));
        port.receiveFromPage(call("setReadVolumePercent", "[70]"));
        com.iflytek.cloud.SpeechSynthesizer tts = (com.iflytek.cloud.SpeechSynthesizer) field(TtsManager.class, TtsManager.getInstance(game), "mTts");
        // The test expects a page speed of 40 percent to reach the speech engine as "80".
        assertEquals("80", tts.getParameter("speed"));

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"dataMap\":{\"token\":\"agora-1\"}}"));
        port.receiveFromPage(call("joinVoiceChannel", "[\"abc\",1]"));
        // The channel is built from the call's parameters, "abc" and 1, as "1-abc"; the same
        // string is sent as roomId in the token request.
        String path = tokenRequestAndJoin("1-abc");
        assertTrue(path, path.startsWith("/room/get_agora_token?") && path.contains("roomId=1-abc&") && path.contains("token=tk&"));
        // The engine joined with the token taken from the response's dataMap.
        assertEquals("agora-1", engine("token"));
        port.receiveFromPage(call("muteLocalVoiceChannel", "[true]"));
        port.receiveFromPage(call("muteRemoteVoiceChannel", "[true]"));
        port.receiveFromPage(call("openMic", ""));
        port.receiveFromPage(call("closeMic", ""));
        assertEquals(true, engine("remoteAudioMuted")); // closeMic mutes the others, not the microphone

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"dataMap\":{\"token\":\"agora-2\"}}"));
        port.receiveFromPage(call("quitVoiceChannel", ""));
        // Leaving the game's channel rejoins the stored room 77 with a freshly requested token.
        assertTrue(tokenRequestAndJoin("77").contains("roomId=77&"));

        page.call("Webview", "readFinishCallback", "cb9", Arrays.asList(1, "a"));
        // Page callbacks are posted to the port as callbackFunctionId plus data; this is the third
        // message after r1 and r2.
        assertEquals("{\"callbackFunctionId\":\"cb9\",\"data\":[1,\"a\"]}", port.getPostedMessages().get(2).toString());
        page.call("Webview", "closeFirefoxView");
        assertTrue(game.isFinishing());
    }

    @Test
    public void backgroundNoticeIsSpokenOnAFreshStart() {
        // Clearing the singleton means the manager used below has read nothing aloud yet.
        ReflectionHelpers.setStaticField(TtsManager.class, "mInstance", null); // nothing read aloud yet
        FirefoxActivity game = open(true, true);
        // ttsClose is true, so losing focus is expected to speak the background notice string
        // resource.
        game.onWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(game.getString(R.string.dang1qian2you2xi4jie4mian4yi3chu3yu2hou4tai2),
                field(TtsManager.class, TtsManager.getInstance(game), "mText"));
    }

    @Test
    public void quitGameLeavesTheVoiceChannelAndCloses() throws Exception {
        FirefoxActivity game = open(false, false);
        // showTitle false hides the whole title bar.
        assertEquals(View.GONE, game.findViewById(R.id.titleLl).getVisibility());
        SPStaticUtils.put("asx_isInGame", "1");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"dataMap\":{\"token\":\"agora-3\"}}"));
        // quitGame through a prompt must clear asx_isInGame, finish the activity and rejoin room
        // 77, which needs the queued token answer.
        prompt(session(game), "=>call", "{\"method\":\"quitGame\"}");
        assertEquals("0", SPStaticUtils.getString("asx_isInGame"));
        assertTrue(game.isFinishing());
        assertTrue(tokenRequestAndJoin("77").contains("roomId=77&"));
    }

    @Test
    public void speechAfterDestroyStartsAFreshEngine() {
        TtsManager tts = TtsManager.getInstance(main);
        tts.onDestroy();
        // onDestroy drops the singleton, so the next getInstance builds a new manager.
        assertNotSame(tts, TtsManager.getInstance(main));
    }

    @Test
    public void everyListenerHearsTheEndWhenOneRemovesItself() {
        XzhdSpeechSynthesizer tts = new XzhdSpeechSynthesizer(main);
        List<String> done = new ArrayList<>();
        tts.addOnSpeechSynthesizerListener(new XzhdSpeechSynthesizer.OnSpeechSynthesizerListener() {
            @Override
            public void finished(String id) {
                done.add(id);
                // Removing itself while the end is being reported must not keep the listener added
                // after it from hearing the same end.
                tts.removeOnSpeechSynthesizerListener(this);
            }
        });
        tts.addOnSpeechSynthesizerListener(done::add);
        tts.speak("你好", "u1");
        // Both listeners add the id, so two entries mean neither was skipped.
        assertTrue(Screens.idleUntil(() -> done.size() == 2));
    }
}
