// Stand-in for the Agora RTC SDK (device + server, not served): one in-process engine that keeps
// channel, local audio, route and mixing state and raises the handler events the calls cause;
// see README.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import io.agora.mediaplayer.IMediaPlayer;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Events are raised synchronously on the caller's thread, except the volume indication, which the
 * main looper raises every interval. Calls return 0 on success, -2 for an
 * invalid argument, -3 when the needed state is missing (not joined, nothing mixing) and -7 after
 * the engine is destroyed.
 */
public class RtcEngine {
    private static final int MIXING_PLAYING = 710;
    private static final int MIXING_PAUSED = 711;
    private static final int MIXING_STOPPED = 713;
    private static final int MIXING_FAILED = 714;
    private static final int MIXING_REASON_CAN_NOT_OPEN = 701;
    private static final int MIXING_REASON_STARTED = 720;
    private static final int MIXING_REASON_ONE_LOOP_COMPLETED = 721;
    private static final int MIXING_REASON_ALL_LOOPS_COMPLETED = 723;
    private static final int MIXING_REASON_STOPPED_BY_USER = 724;
    private static final int ROUTE_EARPIECE = 1;
    private static final int ROUTE_SPEAKERPHONE = 3;

    private static RtcEngine instance;
    private static int nextUid = 100000;

    private final IRtcEngineEventHandler handler;
    private boolean destroyed;
    private String channel;
    private int localUid;
    private String token;
    private boolean localAudioEnabled = true;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private int recordingVolume = 100;
    private boolean defaultToSpeaker = true;
    private boolean speakerphone = true;
    private int volumeIndicationInterval;
    private int nextStreamId = 1;
    private final List<Integer> streams = new ArrayList<>();
    private final List<IMediaPlayer> players = new ArrayList<>();
    private final IAudioEffectManager effectManager = new IAudioEffectManager();
    // Audio mixing: state is 0 when nothing was started.
    private int mixingState;
    private int mixingLoopsLeft;
    private long mixingPosition;
    private long mixingSince;
    private final Handler main = new Handler(Looper.getMainLooper());
    // In a channel, reports the local user (uid 0) while its audio is captured and not muted.
    private final Runnable volumeIndication = new Runnable() {
        @Override
        public void run() {
            if (destroyed || volumeIndicationInterval <= 0) {
                return;
            }
            if (joined() && handler != null) {
                boolean speaking = localAudioEnabled && !localAudioMuted;
                IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
                // totalVolume comes from the recording volume setting, not from captured sound as
                // in the SDK: the default 100 gives 100 * 255 / 400 = 63, and 400 gives 255.
                handler.onAudioVolumeIndication(speaking ? new IRtcEngineEventHandler.AudioVolumeInfo[]{local}
                        : new IRtcEngineEventHandler.AudioVolumeInfo[0], speaking ? recordingVolume * 255 / 400 : 0);
            }
            main.postDelayed(this, volumeIndicationInterval);
        }
    };

    private RtcEngine(RtcEngineConfig config) {
        handler = config.mEventHandler;
    }

    /** Returns the one engine; a config without context or app id is refused like the SDK does. */
    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("invalid RtcEngineConfig");
        }
        if (instance == null) {
            instance = new RtcEngine(config);
        }
        return instance;
    }

    /** Destroys the engine and the media players it created; no event follows. */
    public static synchronized void destroy() {
        if (instance != null) {
            for (IMediaPlayer player : new ArrayList<>(instance.players)) {
                player.destroy();
            }
            instance.destroyed = true;
            instance = null;
        }
    }

    public static String getErrorDescription(int error) {
        switch (Math.abs(error)) {
            case 0:
                return "no error";
            case 2:
                return "invalid argument";
            case 3:
                return "not ready";
            case 7:
                return "not initialized";
            default:
                // Only these four codes get a text here; the SDK describes its other error codes
                // as well.
                return "error " + error;
        }
    }

    /**
     * Stand-in only: the file being mixed reaches its end, as the device would report. A loop left
     * restarts it; otherwise mixing stops with "all loops completed".
     */
    public static synchronized void completeAudioMixing() {
        RtcEngine engine = instance;
        if (engine == null || engine.mixingState != MIXING_PLAYING) {
            return;
        }
        engine.mixingPosition = 0;
        engine.mixingSince = AgoraStandIn.now();
        if (engine.mixingLoopsLeft != 1) {
            if (engine.mixingLoopsLeft > 1) {
                engine.mixingLoopsLeft--;
            }
            engine.mixingEvent(MIXING_PLAYING, MIXING_REASON_ONE_LOOP_COMPLETED);
        } else {
            engine.mixingState = MIXING_STOPPED;
            engine.mixingEvent(MIXING_STOPPED, MIXING_REASON_ALL_LOOPS_COMPLETED);
        }
    }

    private boolean joined() {
        return channel != null;
    }

    private void mixingEvent(int state, int reason) {
        if (handler != null) {
            handler.onAudioMixingStateChanged(state, reason);
        }
    }

    public int setParameters(String json) {
        if (destroyed) {
            return -7;
        }
        try {
            new JSONObject(json);
            return 0;
        } catch (JSONException | NullPointerException e) {
            return -2;
        }
    }

    public int setChannelProfile(int profile) {
        if (destroyed) {
            return -7;
        }
        // Only checks the destroyed state; the SDK applies the profile.
        return 0;
    }

    public int setAudioProfile(int profile) {
        if (destroyed) {
            return -7;
        }
        return 0;
    }

    public int setAudioScenario(int scenario) {
        if (destroyed) {
            return -7;
        }
        return 0;
    }

    public int setClientRole(int role) {
        if (destroyed) {
            return -7;
        }
        if (role != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER
                && role != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE) {
            return -2;
        }
        return 0;
    }

    /**
     * Joins at once: connection state connecting (2) then connected (3, reason 1), then
     * onJoinChannelSuccess. Uid 0 gets an assigned uid. Joining while in a channel is refused.
     */
    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (destroyed) {
            return -7;
        }
        if (channelId == null || channelId.isEmpty() || options == null) {
            return -2;
        }
        if (joined()) {
            return -17;
        }
        long start = AgoraStandIn.now();
        this.token = token;
        channel = channelId;
        localUid = uid != 0 ? uid : nextUid++;
        speakerphone = defaultToSpeaker;
        if (handler != null) {
            handler.onConnectionStateChanged(2, 0);
            handler.onConnectionStateChanged(3, 1);
            // elapsed is the time spent in this call, at least 1 ms, not a network round trip.
            handler.onJoinChannelSuccess(channel, localUid, (int) Math.max(1, AgoraStandIn.now() - start));
        }
        return 0;
    }

    /** Leaves the channel: onLeaveChannel, then connection state disconnected (1, reason 5). */
    public int leaveChannel() {
        if (destroyed) {
            return -7;
        }
        if (!joined()) {
            return -3;
        }
        channel = null;
        streams.clear();
        if (handler != null) {
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            handler.onConnectionStateChanged(1, 5);
        }
        return 0;
    }

    public int renewToken(String token) {
        if (destroyed) {
            return -7;
        }
        if (!joined()) {
            return -3;
        }
        if (token == null || token.isEmpty()) {
            return -2;
        }
        this.token = token;
        return 0;
    }

    public int updateChannelMediaOptions(ChannelMediaOptions options) {
        if (destroyed) {
            return -7;
        }
        if (!joined()) {
            return -3;
        }
        if (options == null) {
            return -2;
        }
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        if (destroyed) {
            return -7;
        }
        localAudioEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        if (destroyed) {
            return -7;
        }
        localAudioMuted = mute;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean mute) {
        if (destroyed) {
            return -7;
        }
        remoteAudioMuted = mute;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (destroyed) {
            return -7;
        }
        if (volume < 0 || volume > 400) {
            return -2;
        }
        recordingVolume = volume;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (destroyed) {
            return -7;
        }
        if (volume < 0 || volume > 400) {
            return -2;
        }
        // Only checks the range; the SDK also sets the playback volume of remote users.
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return !destroyed && speakerphone;
    }

    /** The route used from the next join on; before joining it is also the current route. */
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        if (destroyed) {
            return -7;
        }
        this.defaultToSpeaker = defaultToSpeaker;
        if (!joined()) {
            speakerphone = defaultToSpeaker;
        }
        return 0;
    }

    /** Switches the route in the channel; a change raises onAudioRouteChanged. */
    public int setEnableSpeakerphone(boolean enabled) {
        if (destroyed) {
            return -7;
        }
        if (!joined()) {
            return -3;
        }
        if (speakerphone != enabled) {
            speakerphone = enabled;
            if (handler != null) {
                handler.onAudioRouteChanged(enabled ? ROUTE_SPEAKERPHONE : ROUTE_EARPIECE);
            }
        }
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled, int includeAudioFilters) {
        if (destroyed) {
            return -7;
        }
        // Turns nothing on; the SDK starts in-ear monitoring.
        return 0;
    }

    public int setVoiceConversionPreset(int preset) {
        if (destroyed) {
            return -7;
        }
        // Accepts any preset and applies none; the SDK changes the local voice.
        return 0;
    }

    public int setVoiceBeautifierPreset(int preset) {
        if (destroyed) {
            return -7;
        }
        return 0;
    }

    public int setAudioEffectPreset(int preset) {
        if (destroyed) {
            return -7;
        }
        return 0;
    }

    /** Every interval ms (0 or less turns it off); the stand-in has no remote speakers. */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        if (destroyed) {
            return -7;
        }
        volumeIndicationInterval = interval;
        main.removeCallbacks(volumeIndication);
        if (interval > 0) {
            main.postDelayed(volumeIndication, interval);
        }
        return 0;
    }

    /**
     * Starts mixing filePath (replacing any file being mixed, without an event): playing (710,
     * 720), or failed (714, 701) when the file cannot be opened. cycle -1 loops without end.
     */
    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        if (destroyed) {
            return -7;
        }
        if (cycle == 0 || cycle < -1 || startPos < 0) {
            return -2;
        }
        if (!AgoraStandIn.canOpen(filePath)) {
            mixingState = MIXING_FAILED;
            mixingEvent(MIXING_FAILED, MIXING_REASON_CAN_NOT_OPEN);
            return 0;
        }
        mixingLoopsLeft = cycle;
        mixingPosition = startPos;
        mixingSince = AgoraStandIn.now();
        mixingState = MIXING_PLAYING;
        mixingEvent(MIXING_PLAYING, MIXING_REASON_STARTED);
        return 0;
    }

    public int pauseAudioMixing() {
        if (destroyed) {
            return -7;
        }
        if (mixingState != MIXING_PLAYING) {
            return -3;
        }
        mixingPosition = getAudioMixingCurrentPosition();
        mixingState = MIXING_PAUSED;
        mixingEvent(MIXING_PAUSED, 0);
        return 0;
    }

    public int resumeAudioMixing() {
        if (destroyed) {
            return -7;
        }
        if (mixingState != MIXING_PAUSED) {
            return -3;
        }
        mixingSince = AgoraStandIn.now();
        mixingState = MIXING_PLAYING;
        mixingEvent(MIXING_PLAYING, 0);
        return 0;
    }

    public int stopAudioMixing() {
        if (destroyed) {
            return -7;
        }
        if (mixingState != MIXING_PLAYING && mixingState != MIXING_PAUSED) {
            return -3;
        }
        mixingState = MIXING_STOPPED;
        mixingPosition = 0;
        mixingEvent(MIXING_STOPPED, MIXING_REASON_STOPPED_BY_USER);
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        if (destroyed) {
            return -7;
        }
        if (volume < 0 || volume > 100) {
            return -2;
        }
        // Only checks the range; the SDK sets the mixing volume.
        return 0;
    }

    /** Milliseconds played in the current file, counting time while playing. */
    public int getAudioMixingCurrentPosition() {
        if (destroyed) {
            return -7;
        }
        if (mixingState == MIXING_PLAYING) {
            // The position is derived from the uptime clock, not from decoded audio: started at
            // startPos 5000 and read 2000 ms later, it is 7000, and it keeps growing past the
            // file's length until completeAudioMixing is called.
            return (int) (mixingPosition + AgoraStandIn.now() - mixingSince);
        }
        if (mixingState == MIXING_PAUSED) {
            return (int) mixingPosition;
        }
        return -3;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return destroyed ? null : effectManager;
    }

    /** Relays the joined channel: relay state connecting (1, 0), then running (2, 0). */
    public int startChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        if (destroyed) {
            return -7;
        }
        if (config == null || config.getSrcChannelInfo() == null || config.getDestChannelMediaInfos().isEmpty()) {
            return -2;
        }
        if (!joined()) {
            return -3;
        }
        if (handler != null) {
            handler.onChannelMediaRelayStateChanged(1, 0);
            handler.onChannelMediaRelayStateChanged(2, 0);
        }
        // Only reports the states; no media reaches the destination channels, as it would through
        // the SDK.
        return 0;
    }

    /** Returns a new stream id; the only user in the stand-in has nobody to receive messages. */
    public int createDataStream(DataStreamConfig config) {
        if (destroyed) {
            return -7;
        }
        if (!joined()) {
            return -3;
        }
        // The config's ordered and syncWithAudio flags are ignored here.
        int id = nextStreamId++;
        streams.add(id);
        return id;
    }

    public int sendStreamMessage(int streamId, byte[] message) {
        if (destroyed) {
            return -7;
        }
        if (!joined()) {
            return -3;
        }
        if (!streams.contains(streamId) || message == null) {
            return -2;
        }
        // The message is dropped; the SDK delivers it to other users in the channel.
        return 0;
    }

    public IMediaPlayer createMediaPlayer() {
        if (destroyed) {
            return null;
        }
        IMediaPlayer player = new IMediaPlayer();
        players.add(player);
        return player;
    }

    public int enableSpatialAudio(boolean enabled) {
        if (destroyed) {
            return -7;
        }
        // Only checks the destroyed state; the SDK enables spatial audio processing.
        return 0;
    }
}
