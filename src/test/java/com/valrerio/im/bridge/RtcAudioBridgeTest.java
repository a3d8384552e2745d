/*
 * Drives the Agora, TencentTRTC, Audio and Music bridges of a freshly opened MainActivity, granted
 * the microphone permission, by calling them by name through its Globals as a Lua page does.
 * Results come back as status codes from the calls and as strings appended by recorder callbacks,
 * which are delivered on the main looper, so tests advance its clock with idle before checking
 * them. Private bridge and SDK state that no call exposes is read through ReflectionHelpers; the
 * bridges keep engines and players in static fields, so tests reset those first. Sounds come from
 * the hotfix folder, packaged assets, absolute paths or a local MockWebServer that stopServer
 * shuts down after each test.
 */
package com.valrerio.im.bridge;

import static com.valrerio.im.Screens.recorder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.Screens;
import com.valrerio.im.utils.FileUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.agora.mediaplayer.IMediaPlayer;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.spatialaudio.RemoteVoicePositionInfo;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

@RunWith(RobolectricTestRunner.class)
public class RtcAudioBridgeTest {

    private static final String SONG = "https://cdn.example/song.mp3";
    private static final String SONG2 = "https://cdn.example/song2.mp3";
    private Globals page;
    private final MockWebServer server = new MockWebServer();

    @Before
    public void openPage() {
        App.getApp().initSDK();
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page = Robolectric.buildActivity(MainActivity.class).setup().get().getGlobals();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the first result of a bridge call, or NIL when the method returns nothing, so
     * callers can chain toInt or toBoolean without checking the array length.
     */
    private LuaValue call(String name, String method, Object... args) {
        LuaValue[] r = page.call(name, method, args);
        return r.length > 0 ? r[0] : LuaValue.NIL;
    }

    /**
     * Agora methods report a status as their first result: 0 for success and a negative code,
     * mostly -1, when the call is refused.
     */
    private int agora(String method, Object... args) {
        return call("Agora", method, args).toInt();
    }

    /**
     * Runs main-looper tasks due within the given milliseconds while advancing the looper clock;
     * idle(0) runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * An engine left in static bridge state by an earlier test is deleted first, so each test gets
     * a new engine whose listener fills the given list; createAgoraKit must succeed with a
     * non-empty app id.
     */
    private void newAgoraEngine(List<String> events) {
        AgoraBridge.deleteAgoraKit();
        page.call("Agora", "addAgoraListener", recorder(events));
        assertTrue(call("Agora", "createAgoraKit", "app-id").toBoolean());
    }

    @Test
    public void agoraChannelAndLocalAudio() {
        List<String> events = new ArrayList<>();
        List<String> joined = new ArrayList<>();
        List<String> left = new ArrayList<>();
        List<String> speakers = new ArrayList<>();
        newAgoraEngine(events);
        page.call("Agora", "setParameters");
        // Each setter returns 0 on success, so summing the codes checks several calls in one
        // assertion.
        assertEquals(0, agora("setChannelProfile", 1) + agora("setAudioProfile", 4) + agora("setAudioScenario", 5));
        assertEquals(0, agora("setDefaultAudioRouteToSpeakerphone", false));
        assertEquals(0, agora("joinChannel", "room-1", 4711, "token", recorder(joined)));
        idle(0);
        // The join callback fires only after the idle; its entry starts with the channel and uid,
        // followed by further fields.
        assertTrue(joined.get(0), joined.get(0).startsWith("room-1,4711,"));
        assertEquals(0, agora("setClientRole", 1) + agora("renewToken", "t2"));
        assertEquals(0, agora("enableLocalAudio", true) + agora("muteLocalAudioStream", false) + agora("muteAllRemoteAudioStreams", true));
        // 500 is clamped to the 400 the SDK accepts
        assertEquals(0, agora("adjustRecordingSignalVolume", 500));
        agora("adjustPlaybackSignalVolume", 100);
        // Speakerphone reads false after the default route was set to false, and true once
        // setEnableSpeakerphone(true) returns.
        assertFalse(call("Agora", "isSpeakerphoneEnabled").toBoolean());
        assertEquals(0, agora("setEnableSpeakerphone", true));
        assertTrue(call("Agora", "isSpeakerphoneEnabled").toBoolean());
        assertEquals(0, agora("enableInEarMonitoring", true));
        assertEquals(0, agora("setLocalVoiceChanger", 203) + agora("setLocalVoiceChanger", 0));
        assertEquals(0, agora("enableAudioVolumeIndication", recorder(speakers)));
        idle(1000);
        assertEquals(0, agora("muteLocalAudioStream", true));
        idle(500);
        // Two volume reports arrive in the first 1000 ms and one more in the next 500 ms after the
        // local stream is muted, each with the fields shown.
        assertEquals(Arrays.asList("0,,,", "0,,,", ",,"), speakers);
        page.call("Agora", "sssssssss", "room-1", "token", "room-2", "token2");
        int stream = agora("createDataStream", true, true);
        // A data stream id is positive, and it is that id that sendStreamMessage takes along with
        // the table to send.
        assertTrue(stream > 0);
        assertEquals(0, agora("sendStreamMessage", stream, Collections.singletonMap("seat", 3)));
        assertEquals(0, agora("leaveChannel", recorder(left)));
        idle(0);
        // The leave callback gets exactly one entry, with empty fields.
        assertEquals(Arrays.asList(",,"), left);
        // The listener passed to newAgoraEngine sees exactly these entries, in this order, over
        // the whole sequence from join to leave.
        assertEquals(Arrays.asList("2,2,0", "2,3,1", "8,3,", "3,1,0", "3,2,0", "2,1,5"), events);
    }

    @Test
    public void agoraMixingAndEffects() {
        List<String> mixing = new ArrayList<>();
        newAgoraEngine(new ArrayList<>());
        // The playlist holds a reachable song and a missing file; starting it still returns 0.
        assertEquals(0, agora("startAudioMixing", Arrays.asList(SONG, "/missing.mp3"), recorder(mixing)));
        assertEquals(0, agora("adjustAudioMixingVolume", 50) + agora("pauseAudioMixing"));
        idle(300);
        // While paused the position stays at 0 across 300 ms; after resuming it follows the looper
        // clock, reading 300 after another 300 ms.
        assertEquals(0, agora("getAudioMixingCurrentPosition"));
        assertEquals(0, agora("resumeAudioMixing"));
        idle(300);
        assertEquals(300, agora("getAudioMixingCurrentPosition"));
        RtcEngine.completeAudioMixing();
        idle(0);
        // Ending the first track gives one entry on the mixing callback, and the missing second
        // file adds none.
        assertEquals(Arrays.asList("1,,"), mixing);
        assertEquals(0, agora("startAudioMixingToKGe", SONG, false, 1, -5, recorder(mixing)));
        assertEquals(0, agora("stopAudioMixing"));
        // A fourth argument of -5 and one of 0 are both accepted, with a stop in between.
        assertEquals(0, agora("startAudioMixingToKGe", SONG, false, 1, 0, recorder(mixing)));
        // a single file: its end starts nothing from the playlist
        RtcEngine.completeAudioMixing();
        // After the single file ends, the position query gives -3 rather than a position.
        assertEquals(-3, agora("getAudioMixingCurrentPosition"));
        assertEquals(0, agora("playEffect", 1, SONG));
        // playEffect checks its source: a missing path gives -2 where the song URL gives 0.
        assertEquals(-2, agora("playEffect", 2, "/missing.wav"));
        assertEquals(0, agora("stopAllEffects"));
    }

    @Test
    public void agoraMusicContentCenter() {
        List<String> preload = new ArrayList<>();
        List<String> open = new ArrayList<>();
        List<String> play = new ArrayList<>();
        List<String> results = new ArrayList<>();
        newAgoraEngine(new ArrayList<>());
        // The music player is set up with a token and uid before preload and openMusic; on a fresh
        // engine without this step preload returns -1.
        page.call("Agora", "initIAgoraMusicPlayer", "mcc-token", 4711);
        assertEquals(0, agora("preload", 10003, recorder(preload)));
        assertEquals(0, agora("isPreloaded", 10003));
        assertEquals(0, agora("openMusic", 10003, "", 0, true, recorder(open)));
        assertEquals(0, agora("playMusic", recorder(play)));
        idle(0);
        // Preload, open and play report only after the idle; preload reports the song code and its
        // lyric location.
        assertEquals(Arrays.asList("0,10003,https://mcc.invalid/lyric/10003.xml"), preload);
        assertEquals(Arrays.asList("2,,"), open);
        assertEquals(Arrays.asList("0,,"), play);
        assertEquals(0, agora("pauseMusic") + agora("resumeMusic") + agora("selectAudioTrack", 1));
        assertEquals(0, agora("adjustPlayoutVolume", 80) + agora("adjustPublishSignalVolume", 60));
        idle(250);
        // The play position follows the looper clock, so 250 ms of idling reads 250.
        assertEquals(250, agora("getPlayPosition"));
        // The bridge keeps its music player in a static field, read here to end playback directly.
        IMediaPlayer player = ReflectionHelpers.getStaticField(AgoraBridge.class, "mIAgoraMusicPlayer");
        IMediaPlayer.completePlayback(player.getMediaPlayerId());
        assertEquals(0, agora("openMusic", 0, "/missing.mp3", 0, false, recorder(open)));
        // With code 0, a path still opens and returns 0, but with neither a code nor a path
        // openMusic gives -1.
        assertEquals(-1, agora("openMusic", 0, "", 0, false, recorder(open)));
        assertEquals(0, agora("stopMusic"));
        idle(0);
        // The open callback, shared by all three openMusic calls, has two further entries once
        // stopMusic has run and the looper is idled.
        assertEquals(Arrays.asList("2,,", "6,,", "100,,"), open);

        // Each catalogue query returns a request id at once; its callback later reports that id,
        // the JSON result and, where shown, a status, and the four results arrive in request
        // order.
        String charts = call("Agora", "getMusicCharts", recorder(results)).toJavaString();
        // Removing the search callback here does not stop the charts result already requested,
        // which is still the first entry.
        page.call("Agora", "removeSearchMusicCallBack");
        String collection = call("Agora", "getMusicCollectionByMusicChartId", 2, 1, 2, "", recorder(results)).toJavaString();
        String search = call("Agora", "searchMusic", "moon", 1, 10, "{}", recorder(results)).toJavaString();
        String lyric = call("Agora", "getLyric", 10002, 1, recorder(results)).toJavaString();
        idle(0);
        assertEquals(charts + ",[{\"chartName\":\"热歌榜\",\"id\":1},{\"chartName\":\"新歌榜\",\"id\":2}],0", results.get(0));
        assertTrue(results.get(1), results.get(1).matches(collection + ",\\{\"total\":3,.*\"songCode\":10003,.*\"songCode\":10004,.*"));
        assertTrue(results.get(2), results.get(2).matches(search + ",\\{\"total\":1,.*\"name\":\"Paper Moon\".*"));
        assertEquals(lyric + ",https://mcc.invalid/lyric/10002.lrc,0", results.get(3));
    }

    @Test
    public void agoraSpatialAudio() {
        newAgoraEngine(new ArrayList<>());
        // Clears players that an earlier test left in static bridge state, so the indexes below
        // count from zero.
        page.call("Agora", "clearMediaPlayers");
        assertEquals(0, agora("initSpatialAudio", 4, 50, 1));
        assertEquals(0, agora("updateSelfPosition", 3, 4, 1, 0) + agora("updateRemotePosition", 7, 1, 2, 0, 1));
        page.call("Agora", "setZone", "{\"data\":[{\"id\":1,\"x\":2500,\"y\":0,\"fx\":0,\"fy\":1000,"
                + "\"forward_length\":1000,\"right_length\":1000,\"up_length\":1000,\"audio_attenuation\":50}]}");
        // initMediaPlayer returns a Lua table of the new player ids, read with Lua's 1-based
        // indexes.
        LuaTable ids = call("Agora", "initMediaPlayer", 2, SONG).toLuaTable();
        int first = ids.get(1).toInt();
        int second = ids.get(2).toInt();
        // both play once opened
        assertEquals(-1, agora("getIdleSpatialMediaPlayer"));
        page.call("Agora", "playSpatialAudio", first, "/missing.mp3", 0, 50, 1, 0.5, true);
        // Opening a missing file on the first player leaves it idle, so it is the one returned.
        assertEquals(first, agora("getIdleSpatialMediaPlayer"));
        assertEquals(0, agora("updateMediaPlayerPosition", second, 1, 2, 0, 1));
        // An id the bridge does not hold gives -1.
        assertEquals(-1, agora("updateMediaPlayerPosition", 9999, 1, 2, 0, 1));
        // Passing -1 makes a new player and returns its id; passing that id back reuses the same
        // player instead of adding one.
        int third = agora("addMediaPlayer", -1, SONG, 0, 40, 1, 1, 2, 0, 1);
        assertEquals(third, agora("addMediaPlayer", third, SONG, 0, 40, 1, 1, 2, 0, 1));
        // Index 2 is the third player, counted from zero; index 3 is past the end and gives -1, as
        // does index 0 once the players are cleared.
        assertTrue(agora("getSpatialMediaPlayerByIndex", 2) > 0);
        assertEquals(-1, agora("getSpatialMediaPlayerByIndex", 3));
        page.call("Agora", "clearMediaPlayers");
        assertEquals(-1, agora("getSpatialMediaPlayerByIndex", 0));
        page.call("Agora", "destroySpatialAudio");
    }

    @Test
    public void agoraRemoteDirectionStreamTextLoopsAndAFreshEngine() throws Exception {
        List<String> events = new ArrayList<>();
        newAgoraEngine(events);
        page.call("Agora", "clearMediaPlayers");
        assertEquals(0, agora("initSpatialAudio", 4, 50, 1));
        assertEquals(0, agora("updateRemotePosition", 7, 1, 2, 1, 0));
        // The position is read from the spatial object the bridge holds statically; the direction
        // arguments 1, 0 come out as forward vector {0, 1, 0}.
        Map<Integer, RemoteVoicePositionInfo> remotes = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(AgoraBridge.class, "localSpatial"), "remotePositions");
        assertArrayEquals(new float[]{0, 1, 0}, remotes.get(7).forward, 0);

        IRtcEngineEventHandler handler = ReflectionHelpers.getStaticField(AgoraBridge.class, "mRtcEventHandler");
        // Calling the bridge's static SDK handler directly feeds in a stream message from uid 7.
        handler.onStreamMessage(7, 1, "{\"seat\":3}".getBytes(StandardCharsets.UTF_8));
        String message = events.get(events.size() - 1);
        // The recorded entry wraps a JSON object between a two-character prefix and one trailing
        // character, and its dataJson field carries the sent bytes as text.
        assertEquals("{\"seat\":3}", new JSONObject(message.substring(2, message.length() - 1)).getString("dataJson"));

        // loops left: the end of a pass plays on, in a new player and in a reused one
        int player = agora("addMediaPlayer", -1, SONG, 0, 40, 1, 1, 2, 0, 1);
        // While loops remain, ending a pass does not free the player, so no player is idle after
        // either completion.
        IMediaPlayer.completePlayback(player);
        assertEquals(-1, agora("getIdleSpatialMediaPlayer"));
        assertEquals(player, agora("addMediaPlayer", player, SONG, 0, 40, 1, 1, 2, 0, 1));
        IMediaPlayer.completePlayback(player);
        assertEquals(-1, agora("getIdleSpatialMediaPlayer"));

        page.call("Agora", "initIAgoraMusicPlayer", "mcc-token", 4711);
        AgoraBridge.deleteAgoraKit(); // as the game view does when its voice channel changes
        assertTrue(call("Agora", "createAgoraKit", "app-id").toBoolean());
        // The new engine starts with no players and no music player, so the idle lookup and
        // preload give -1, while spatial audio can be set up again.
        assertEquals(-1, agora("getIdleSpatialMediaPlayer"));
        assertEquals(-1, agora("preload", 10003, recorder(events)));
        assertEquals(0, agora("initSpatialAudio", 4, 50, 1) + agora("updateSelfPosition", 3, 4, 1, 0));
    }

    @Test
    public void agoraCallsBeforeTheEngineReturnMinusOne() {
        AgoraBridge.deleteAgoraKit();
        // An empty app id makes createAgoraKit fail, so every call below finds no engine and
        // returns -1, even with a null callback.
        assertFalse(call("Agora", "createAgoraKit", "").toBoolean());
        assertEquals(-1, agora("joinChannel", "room-1", 1, "token", null));
        assertEquals(-1, agora("setClientRole", 1));
        assertEquals(-1, agora("startAudioMixingToKGe", SONG, false, 1, 0, null));
        assertEquals(-1, agora("playEffect", 1, SONG));
        assertEquals(-1, agora("createDataStream", true, true));
        assertEquals(-1, agora("enableAudioVolumeIndication"));
    }

    /**
     * TencentTRTC calls return nothing the tests check; their effects are read from fields of the
     * shared TRTCCloud instead.
     */
    private void trtc(String method, Object... args) {
        page.call("TencentTRTC", method, args);
    }

    /**
     * Reads a private field by name, for state that no bridge call returns.
     */
    private static Object state(Object standIn, String field) {
        return ReflectionHelpers.getField(standIn, field);
    }

    /**
     * The first call, with an empty user id, is refused through its callback and the second enters
     * room-9 as u1; the shared instance is returned so tests can read what the bridge set on it.
     */
    private TRTCCloud enterRoom(List<String> entered) {
        trtc("enterRoom", "", "room-9", "sig", "key", 1, recorder(entered));
        trtc("enterRoom", "u1", "room-9", "sig", "key", 1, recorder(entered));
        idle(0);
        return TRTCCloud.sharedInstance(App.getApp());
    }

    @Test
    public void trtcRoomAndLocalAudio() {
        List<String> events = new ArrayList<>();
        List<String> entered = new ArrayList<>();
        List<String> exited = new ArrayList<>();
        trtc("addTRTCListener", recorder(events));
        TRTCCloud cloud = enterRoom(entered);
        // The refusal reports -10001 with a message, while success reports a positive number.
        assertEquals("-10001,userId is null", entered.get(0));
        assertTrue(entered.get(1), entered.get(1).matches("[1-9][0-9]*"));
        assertEquals("room-9", ((TRTCCloudDef.TRTCParams) state(cloud, "room")).strRoomId);
        trtc("switchRole", 2);
        assertEquals(TRTCCloudDef.TRTCRoleAudience, state(cloud, "role"));
        trtc("callExperimentalAPI", "{\"api\":\"setAudioQuality\"}");
        trtc("startLocalAudio", 3);
        // Role 2 is expected to select audience, and quality 3 music quality.
        assertEquals(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC, state(cloud, "audioQuality"));
        trtc("muteLocalAudio", true);
        trtc("muteAllRemoteAudio", true);
        trtc("setSystemVolumeType", 1);
        assertEquals(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP, state(cloud.getDeviceManager(), "systemVolumeType"));
        trtc("setAudioRoute", 1);
        trtc("setAudioRoute", 0);
        idle(0);
        // Switching the route from 1 back to 0 makes the listener's last entry report the new
        // route first and the old one second.
        assertEquals("onAudioRouteChanged,0,1", events.get(events.size() - 1));
        trtc("setMusicVolumeAndCaptureVolume", 150);
        // 150 is clamped to the capture volume's maximum of 100.
        assertEquals(100, state(cloud, "captureVolume"));
        trtc("stopLocalAudio");
        trtc("exitRoom", recorder(exited));
        idle(0);
        assertEquals(Arrays.asList(""), exited);
    }

    @Test
    public void trtcMusicAndVoiceEffects() {
        List<String> shortMusic = new ArrayList<>();
        TRTCCloud cloud = enterRoom(new ArrayList<>());
        TXAudioEffectManager fx = cloud.getAudioEffectManager();
        Map<Integer, TXAudioEffectManager.AudioMusicParam> playing = (Map) state(fx, "playing");
        // Background music plays the two songs as a list under id 1.
        trtc("startPlayBackgroundMusic", Arrays.asList(SONG, SONG2), recorder(new ArrayList<>()));
        trtc("setBackgroundMusicPublishVolume", 40);
        idle(0);
        fx.completeMusic(1);
        idle(0);
        // Completing id 1 moves that same id on to the second song.
        assertEquals(SONG2, playing.get(1).path);
        trtc("pausePlayBackgroundMusic");
        trtc("resumePlayBackgroundMusic");
        trtc("stopPlayBackgroundMusic");
        trtc("startPlayShortMusic", 1, SONG, recorder(shortMusic));
        trtc("startPlayShortMusic", 5, SONG, recorder(shortMusic));
        idle(0);
        // Short music on id 1 collides with the background music's id and is refused through its
        // callback with -10002, while id 5 gives no entry.
        assertEquals(Arrays.asList("-10002,该ID已被背景音乐占用！"), shortMusic);
        trtc("setVoiceChangerType", 3);
        trtc("setVoiceReverbType", 20);
        assertEquals(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_3, state(fx, "voiceChangerType"));
        // Voice changer type 3 is kept as given, but reverb type 20 falls back to type 0.
        assertEquals(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0, state(fx, "voiceReverbType"));

        trtc("initSpatialAudio", 100);
        trtc("updateSelfPosition", 3.7, -2.9, 1, 0);
        trtc("updateRemotePosition", "u2", 1, 2, 0, 1);
        trtc("updateMediaPlayerPosition", 6, 4, 5, 0, 1);
        trtc("playMusic", 6, SONG, false, 1000, 2);
        assertTrue(playing.containsKey(6));
        // Positions are stored as ints with the two axes swapped and truncated toward zero: self
        // position (3.7, -2.9) becomes {-2, 3, 0}, and media player 6 at (4, 5) becomes {5, 4, 0}
        // under the key bgm_playout_6.
        assertArrayEquals(new int[]{-2, 3, 0}, (int[]) ((Object[]) state(cloud, "selfPosition"))[0]);
        assertArrayEquals(new int[]{5, 4, 0}, ((Map<String, int[]>) state(cloud, "remotePositions")).get("bgm_playout_6"));
        trtc("stopSpatialAudioMediaPlayer");
        // Stopping the spatial media player removes id 6 from the music being played.
        assertFalse(playing.containsKey(6));
        trtc("destroySpatialAudio");
    }

    /**
     * Writes the given number of zero bytes, creating parent folders, and registers a 2000 ms
     * duration for the path so ShadowMediaPlayer can prepare and play the file.
     */
    private static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return file;
    }

    /** Lets the stand-in SoundPool finish loading path (once it is asked to), and tells whether it played. */
    private boolean soundPlayed(String path) {
        // The pool is the Audio bridge's private mPool; notifyPathLoaded throws until the bridge
        // has asked to load the path, so the loop keeps retrying until then.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(((LuaUserdata) page.get("Audio")).getJavaUserdata(), "mPool"));
        return Screens.idleUntil(() -> {
            try {
                pool.notifyPathLoaded(path, true);
            } catch (IllegalArgumentException notLoadedYet) {
                return false;
            }
            return pool.wasPathPlayed(path);
        });
    }

    @Test
    public void audioPlaysHotfixAndHttpSounds() throws Exception {
        String hotfix = FileUtils.getCurrHotfixPath(App.getApp());
        // The hotfix folder is ready once its manifest exists, so tests wait for it before writing
        // sounds there.
        assertTrue(Screens.idleUntil(() -> new File(hotfix, "hotfix.manifest").isFile()));
        File click = write(new File(hotfix, "click.mp3"), 2048);
        // The name is given with surrounding spaces and still resolves to click.mp3 in the hotfix
        // folder.
        page.call("Audio", "playAudio", " click.mp3 ", 0.5);
        assertTrue(soundPlayed(click.getPath()));

        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[4096])));
        server.start();
        String url = server.url("/res/audio/ding.mp3").toString();
        page.call("Audio", "playAudio", url, 1);
        File ding = new File(hotfix, "audio/ding.mp3");
        // A URL whose path starts with /res/ is saved in the hotfix folder under the rest of the
        // path, here audio/ding.mp3, with the whole 4096-byte body.
        assertTrue(soundPlayed(ding.getPath()));
        assertEquals(4096, ding.length());
        page.call("Audio", "playAudio", url, 1);
        // Once the file is saved, playing the URL again uses it without a second request.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void audioPlaysAHotfixSoundRightAfterOneThatIsNowhere() throws Exception {
        String hotfix = FileUtils.getCurrHotfixPath(App.getApp());
        assertTrue(Screens.idleUntil(() -> new File(hotfix, "hotfix.manifest").isFile()));
        File ding = write(new File(hotfix, "sounds/ding.wav"), 2048);
        // A name found nowhere must not keep the next sound from playing.
        page.call("Audio", "playAudio", "sounds/unknown.wav", 1);
        page.call("Audio", "playAudio", "sounds/ding.wav", 0.5);
        assertTrue(soundPlayed(ding.getPath()));
    }

    /** The device's sound pool, which also loads from a file's descriptor: known here by where it starts and its length. */
    @Implements(SoundPool.class)
    public static class DescriptorSoundPool extends ShadowSoundPool {
        @Implementation
        protected int load(AssetFileDescriptor file, int priority) {
            // A descriptor has no path, so its start offset and length joined by "+" form the key
            // that soundPlayed waits for.
            return load(file.getStartOffset() + "+" + file.getLength(), priority);
        }
    }

    @Test
    @Config(shadows = DescriptorSoundPool.class)
    public void audioPlaysAnAssetNotInTheHotfixFolder() throws Exception {
        // beep.wav is not in the hotfix folder, so the bridge falls back to the packaged asset,
        // loaded through its file descriptor.
        page.call("Audio", "playAudio", "beep.wav", 1);
        AssetFileDescriptor asset = App.getApp().getAssets().openFd("beep.wav");
        assertTrue(soundPlayed(asset.getStartOffset() + "+" + asset.getLength()));
    }

    @Test
    public void audioPlaysFilesByAbsolutePath() throws Exception {
        File dir = App.getApp().getCacheDir();
        File small = write(new File(dir, "small.mp3"), 10 * 1024);
        // The 10 KB file goes to the sound pool, while the 600 KB one is played by a media player,
        // which is why isPlaying turns true and then false after the 2000 ms duration.
        File large = write(new File(dir, "large.mp3"), 600 * 1024);
        List<String> done = new ArrayList<>();
        page.call("Audio", "playMusicByAbsolutePath", small.getPath(), recorder(done));
        assertTrue(soundPlayed(small.getPath()));
        page.call("Audio", "playMusicByAbsolutePath", large.getPath(), recorder(done));
        assertTrue(call("Audio", "isPlaying").toBoolean());
        idle(2000);
        assertFalse(call("Audio", "isPlaying").toBoolean());
        page.call("Audio", "playAudioByAbsolutePath", large.getPath(), false, recorder(done));
        page.call("Audio", "stopAudio");
        page.call("Audio", "playMusicByAbsolutePath", "/missing.mp3", recorder(done));
        page.call("Audio", "playAudioByAbsolutePath", "/missing.mp3", true, recorder(done));
        // Of the five calls, one completion entry arrives and then one error entry for each
        // missing path; the play stopped early adds nothing.
        assertEquals(Arrays.asList("0,complete", "-1,本地文件不存在", "-1,本地文件不存在"), done);
        // The duration comes from the file's metadata, so it is registered first, and a missing
        // file gives -1.
        ShadowMediaMetadataRetriever.addMetadata(large.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        assertEquals(2000, call("Audio", "getMusicDurationByAbsolutePath", large.getPath()).toInt());
        assertEquals(-1, call("Audio", "getMusicDurationByAbsolutePath", "/missing.mp3").toInt());
    }

    /** Instrumenting the bridges makes their System.currentTimeMillis() follow the looper's clock. */
    @Test
    @Config(instrumentedPackages = "com.valrerio.im.bridge")
    public void recordCountsDownAndSavesWav() throws Exception {
        // a microphone that gives 10 ms of silence every 10 ms
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                reads.incrementAndGet();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Each read waits 10 ms of real time and fills at most 882 bytes; reads counts the
                // calls so the test can tell that recording has begun.
                return Math.min(size, 882);
            }
        });
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        List<String> stopped = new ArrayList<>();
        page.call("Audio", "startRecord", "a.wav", 7, recorder(first));
        // Waiting for a second read ensures the recording thread runs before the looper clock is
        // advanced.
        assertTrue(Screens.idleUntil(() -> reads.get() > 1));
        // Idling 7000 ms uses up the first recording's seven seconds, and the second recording
        // then runs out its six.
        idle(7000);
        page.call("Audio", "startRecord", "b.wav", 6, recorder(second));
        idle(6000);
        File wav = new File(App.getApp().getFilesDir(), "shaishaiVoice/a.wav");
        String countdown = "daojishi,5 daojishi,4 daojishi,3 daojishi,2 daojishi,1 ";
        // Each callback gets maikefeng,-1 entries, two for the first recording and one for the
        // second, then the countdown from 5 to 1, then the saved path and the requested seconds.
        assertEquals("maikefeng,-1 maikefeng,-1 " + countdown + wav.getPath() + ",7", String.join(" ", first));
        assertEquals("maikefeng,-1 " + countdown + wav.getPath().replace("a.wav", "b.wav") + ",6", String.join(" ", second));
        byte[] data = Files.readAllBytes(wav.toPath());
        // The file starts with a RIFF header and is longer than the 44 header bytes, so audio was
        // written after the header.
        assertEquals("RIFF", new String(data, 0, 4, "US-ASCII"));
        assertTrue(data.length > 44);

        // The file given a duration is b.wav, the recording that playRecord is expected to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath().replace("a.wav", "b.wav")), new ShadowMediaPlayer.MediaInfo(6000, 0));
        page.call("Audio", "playRecord");
        Object recordBridge = ReflectionHelpers.getField(((LuaUserdata) page.get("Audio")).getJavaUserdata(), "recordBridge");
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(recordBridge, "mMediaPlayer")).isPlaying());
        page.call("Audio", "stopPlayRecord");
        // Stopping playback also clears the bridge's media player field.
        assertEquals(null, ReflectionHelpers.getField(recordBridge, "mMediaPlayer"));
        page.call("Audio", "startRecord", "c.wav", 60, recorder(first));
        idle(500);
        page.call("Audio", "stopRecord", recorder(stopped));
        // A recording stopped after 500 ms is reported as short with 0, and its file is not kept.
        assertEquals(Arrays.asList("timeShort,0"), stopped);
        assertFalse(new File(wav.getParentFile(), "c.wav").exists());
    }

    @Test
    @Config(instrumentedPackages = "com.valrerio.im.bridge")
    public void audioCallsWithTheirLastArgumentsLeftOut() throws Exception {
        String hotfix = FileUtils.getCurrHotfixPath(App.getApp());
        assertTrue(Screens.idleUntil(() -> new File(hotfix, "hotfix.manifest").isFile()));
        File click = write(new File(hotfix, "click.mp3"), 2048);
        // With the volume left out the sound still plays.
        page.call("Audio", "playAudio", "click.mp3");
        assertTrue(soundPlayed(click.getPath()));
        File large = write(new File(App.getApp().getCacheDir(), "large.mp3"), 600 * 1024);
        // With the flag and callback left out the large file still starts playing.
        page.call("Audio", "playAudioByAbsolutePath", large.getPath());
        assertTrue(call("Audio", "isPlaying").toBoolean());
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                // Every read fails with -1, yet startRecord runs with its seconds and callback
                // left out, and stopping at once gives the same short-recording report.
                return -1;
            }
        });
        List<String> stopped = new ArrayList<>();
        page.call("Audio", "startRecord", "d.wav");
        page.call("Audio", "stopRecord", recorder(stopped));
        assertEquals(Arrays.asList("timeShort,0"), stopped);
    }

    @Test
    public void audioDownloadsAgainAfterAnErrorAnswerOrACutOffBody() throws Exception {
        String hotfix = FileUtils.getCurrHotfixPath(App.getApp());
        assertTrue(Screens.idleUntil(() -> new File(hotfix, "hotfix.manifest").isFile()));
        // Three answers are served in order: a 404, a body cut off part way, then the whole 4096
        // bytes; after the first two no file is left, so a third play fetches again and only that
        // answer is saved.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[4096])).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[4096])));
        server.start();
        String url = server.url("/res/audio/ring.mp3").toString();
        File ring = new File(hotfix, "audio/ring.mp3");
        for (int requests = 1; requests <= 3; requests++) {
            // A copy of the loop counter, because the lambda below can only use an effectively
            // final variable.
            int n = requests;
            // a play while no file is saved fetches it again, once the previous fetch is over
            assertTrue(Screens.idleUntil(() -> {
                if (!ring.exists() && server.getRequestCount() < n) page.call("Audio", "playAudio", url, 1);
                return server.getRequestCount() == n;
            }));
        }
        // The file from the third answer is the one played, at its full length.
        assertTrue(soundPlayed(ring.getPath()));
        assertEquals(4096, ring.length());
    }

    /** The device's sound pool, noting how long each file is when it is loaded. */
    @Implements(SoundPool.class)
    public static class SizeSoundPool extends ShadowSoundPool {
        /**
         * Static so the test can read what the shadow noted; it outlives each test, so the test
         * clears it first.
         */
        static final List<Long> sizes = new ArrayList<>();

        @Implementation
        protected int load(String path, int priority) {
            // The length is taken when load is called, so a partly written file would show up as a
            // smaller number.
            sizes.add(new File(path).length());
            return super.load(path, priority);
        }
    }

    @Test
    @Config(shadows = SizeSoundPool.class)
    public void audioPlayedAgainWhileDownloadingLoadsOnlyTheWholeFile() throws Exception {
        SizeSoundPool.sizes.clear();
        String hotfix = FileUtils.getCurrHotfixPath(App.getApp());
        assertTrue(Screens.idleUntil(() -> new File(hotfix, "hotfix.manifest").isFile()));
        // The body is sent 1024 bytes every 300 ms, so the 4096-byte download takes about 1200 ms.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[4096])).throttleBody(1024, 300, TimeUnit.MILLISECONDS));
        server.start();
        String url = server.url("/res/audio/ring.mp3").toString();
        File ring = new File(hotfix, "audio/ring.mp3");
        page.call("Audio", "playAudio", url, 1);
        assertTrue(Screens.idleUntil(ring::exists));
        page.call("Audio", "playAudio", url, 1);
        assertTrue(soundPlayed(ring.getPath()));
        // Every load saw the whole 4096 bytes; loading a partial file would have put a smaller
        // length in the set.
        assertEquals(Collections.singleton(4096L), new HashSet<>(SizeSoundPool.sizes));
    }

    /** The device's media store: one audio table. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * create is given no path, so the database is in memory and lives as long as the provider.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE audio (_data TEXT, title TEXT, artist TEXT, duration INTEGER, _size INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored: every query goes to the one audio table with the caller's
            // columns, filter and order.
            return db.query("audio", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri it was given rather than one for the new row.
            db.insert("audio", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void musicListsTheMediaStoreBySize() {
        // Registering under MediaStore.AUTHORITY routes the content resolver's media store inserts
        // and queries to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Object[][] songs = {{"/music/a.mp3", "晴天", "林一", 215000, 4_000_000}, {"/music/b.mp3", "Ring", "Mia", 3000, 200_000}};
        for (Object[] song : songs) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATA, (String) song[0]);
            values.put(MediaStore.Audio.Media.TITLE, (String) song[1]);
            values.put(MediaStore.Audio.Media.ARTIST, (String) song[2]);
            values.put(MediaStore.Audio.Media.DURATION, (Integer) song[3]);
            values.put(MediaStore.Audio.Media.SIZE, (Integer) song[4]);
            App.getApp().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        List<String> found = new ArrayList<>();
        page.call("Music", "getMusics", recorder(found));
        page.call("Music", "getMusicsBySize", 100_000, 300_000, recorder(found));
        // getMusics yields the first song, and getMusicsBySize only the second, whose 200,000
        // bytes lie between 100,000 and 300,000 while the first's 4,000,000 do not; each entry
        // holds five one-item tables: title, artist, path, duration and size.
        assertEquals(Arrays.asList("table{1=晴天},table{1=林一},table{1=/music/a.mp3},table{1=215000},table{1=4000000}",
                "table{1=Ring},table{1=Mia},table{1=/music/b.mp3},table{1=3000},table{1=200000}"), found);
    }

    /** An SDK event raised on the SDK's own thread, whose callback Lua drops before the UI thread delivers it. */
    @Test
    public void eventsQueuedBeforeTheirCallbackIsDroppedStillArrive() throws Exception {
        List<String> mixing = new ArrayList<>();
        newAgoraEngine(new ArrayList<>());
        assertEquals(0, agora("startAudioMixingToKGe", SONG, false, 1, 0, recorder(mixing)));
        IRtcEngineEventHandler handler = ReflectionHelpers.getStaticField(AgoraBridge.class, "mRtcEventHandler");
        // The mixing state change is raised off the main thread, and its delivery waits on the
        // main looper.
        Thread sdk = new Thread(() -> handler.onAudioMixingStateChanged(714, 701));
        sdk.start();
        sdk.join();
        // Stopping mixing drops the Lua callback before the posted event runs, yet the event still
        // reaches the callback that was set when it was raised.
        assertEquals(0, agora("stopAudioMixing"));
        idle(0);
        assertEquals(Arrays.asList("1,,"), mixing);

        List<String> events = new ArrayList<>();
        TRTCCloud cloud = enterRoom(new ArrayList<>());
        trtc("setAudioRoute", 0);
        trtc("addTRTCListener", recorder(events));
        // The route change is raised on another thread while the listener is set; addTRTCListener
        // with no argument then drops it, yet the queued change still arrives as new route 1 and
        // old route 0.
        sdk = new Thread(() -> cloud.setAudioRoute(1));
        sdk.start();
        sdk.join();
        trtc("addTRTCListener");
        idle(0);
        assertEquals("onAudioRouteChanged,1,0", events.get(0));
    }

    @Test
    public void trtcCallsBeforeAnyRoomDoNothing() {
        // With the static cloud cleared no room exists, so each call below must return without
        // throwing, and entering a room afterwards must still work.
        ReflectionHelpers.setStaticField(TencentTRTCBridge.class, "mTRTCCloud", null);
        trtc("setSystemVolumeType", 1);
        trtc("setMusicVolumeAndCaptureVolume", 50);
        trtc("initSpatialAudio", 100);
        trtc("callExperimentalAPI", "{}");
        trtc("updateSelfPosition", 1, 2, 0, 1);
        trtc("updateRemotePosition", "u2", 1, 2, 0, 1);
        trtc("updateMediaPlayerPosition", 6, 4, 5, 0, 1);
        trtc("destroySpatialAudio");
        TRTCCloud cloud = enterRoom(new ArrayList<>());
        assertEquals("room-9", ((TRTCCloudDef.TRTCParams) state(cloud, "room")).strRoomId);
    }

    /** The game view drops the engine and makes a new one (FirefoxController) while the page still moves voices and players. */
    @Test
    public void agoraSpatialCallsAfterTheKitIsRecreated() {
        newAgoraEngine(new ArrayList<>());
        // Spatial audio was not set up on this new engine, so position updates return -1 instead
        // of failing.
        assertEquals(-1, agora("updateSelfPosition", 3, 4, 1, 0));
        assertEquals(-1, agora("updateRemotePosition", 7, 1, 2, 1, 0));
        call("Agora", "initMediaPlayer", 1, SONG);
        int player = agora("addMediaPlayer", -1, SONG, 0, 40, 1, 1, 2, 0, 1);
        assertEquals(player, agora("addMediaPlayer", player, SONG, 0, 40, 1, 1, 2, 0, 1));
        page.call("Agora", "playSpatialAudio", player, SONG, 0, 50, 1, 0.5, true);
        // Players made and started on this engine play, but without spatial audio their positions
        // cannot be set, so the update gives -1.
        assertEquals(-1, agora("updateMediaPlayerPosition", player, 1, 2, 0, 1));
        // the players play, without a position
        assertEquals(-1, agora("getIdleSpatialMediaPlayer"));
    }
}
