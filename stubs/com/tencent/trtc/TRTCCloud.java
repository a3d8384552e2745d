// Stand-in for the Tencent TRTC SDK (device + server, not served): one in-process instance that
// keeps the room, role, audio quality, route, capture volume and 3D positions and raises the
// listener events the calls cause; see README.
package com.tencent.trtc;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Listener events are raised synchronously on the caller's thread. */
public class TRTCCloud {
    /** onEnterRoom result when the room parameters are incomplete. */
    private static final int ERR_INVALID_PARAMS = -1;
    private static final int AUDIO_ROUTE_SPEAKERPHONE = 0;
    private static final int AUDIO_ROUTE_EARPIECE = 1;

    private static TRTCCloud instance;

    private final List<TRTCCloudListener> listeners = new ArrayList<>();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private TRTCCloudDef.TRTCParams room;
    private int role;
    private int audioQuality;
    private int audioRoute = AUDIO_ROUTE_SPEAKERPHONE;
    private int captureVolume = 100;
    private Object[] selfPosition;
    private final Map<String, int[]> remotePositions = new HashMap<>();

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void addListener(TRTCCloudListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Enters at once: onEnterRoom with the time taken in ms (at least 1). Incomplete parameters
     * (no user, signature or room) give onEnterRoom(ERR_INVALID_PARAMS).
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.uptimeMillis();
        long result;
        if (params == null || isEmpty(params.userId) || isEmpty(params.userSig)
                || (params.roomId <= 0 && isEmpty(params.strRoomId))) {
            result = ERR_INVALID_PARAMS;
        } else {
            room = params;
            role = params.role;
            result = Math.max(1, SystemClock.uptimeMillis() - start);
        }
        for (TRTCCloudListener listener : new ArrayList<>(listeners)) {
            listener.onEnterRoom(result);
        }
    }

    /** Leaves the room entered: onExitRoom(0). Does nothing outside a room. */
    public void exitRoom() {
        if (room == null) {
            return;
        }
        room = null;
        for (TRTCCloudListener listener : new ArrayList<>(listeners)) {
            listener.onExitRoom(0);
        }
    }

    /** Only in a room. */
    public void switchRole(int role) {
        if (room != null) {
            this.role = role;
        }
    }

    /**
     * Returns "" and applies nothing here, unlike TRTC, which carries out the JSON command it is
     * given.
     */
    public String callExperimentalAPI(String jsonStr) {
        return "";
    }

    public void startLocalAudio(int quality) {
        audioQuality = quality;
    }

    /**
     * This and the two mute calls below do nothing here; TRTC stops or mutes capture and playback.
     */
    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    /** 0 speakerphone, 1 earpiece; a change raises onAudioRouteChanged(new, old). */
    public void setAudioRoute(int route) {
        if ((route != AUDIO_ROUTE_SPEAKERPHONE && route != AUDIO_ROUTE_EARPIECE) || route == audioRoute) {
            return;
        }
        int old = audioRoute;
        audioRoute = route;
        for (TRTCCloudListener listener : new ArrayList<>(listeners)) {
            listener.onAudioRouteChanged(route, old);
        }
    }

    public void setAudioCaptureVolume(int volume) {
        captureVolume = volume;
    }

    /**
     * Neither this nor the receiving range below has any effect here; TRTC applies them to spatial
     * audio.
     */
    public void enable3DSpatialAudioEffect(boolean enabled) {
    }

    /** An empty userId sets the own receiving range. */
    public void set3DSpatialReceivingRange(String userId, int range) {
    }

    public void updateSelf3DSpatialPosition(int[] position, float[] axisForward, float[] axisRight, float[] axisUp) {
        selfPosition = new Object[]{position, axisForward, axisRight, axisUp};
    }

    public void updateRemote3DSpatialPosition(String userId, int[] position) {
        remotePositions.put(userId, position);
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }
}
