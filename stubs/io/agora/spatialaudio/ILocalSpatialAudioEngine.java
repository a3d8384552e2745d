// Stand-in for the Agora spatial audio engine (device, not served): keeps the remote positions it
// is given; see README.
package io.agora.spatialaudio;

import io.agora.rtc2.RtcEngine;

import java.util.HashMap;
import java.util.Map;

/** Calls return 0, -2 for an invalid argument, -7 before initialize or after destroy. */
public class ILocalSpatialAudioEngine {
    private static ILocalSpatialAudioEngine instance;

    private RtcEngine engine;
    private boolean destroyed;
    private final Map<Integer, RemoteVoicePositionInfo> remotePositions = new HashMap<>();

    private ILocalSpatialAudioEngine() {
    }

    /** The one spatial engine, until destroy. */
    public static synchronized ILocalSpatialAudioEngine create() {
        if (instance == null) {
            instance = new ILocalSpatialAudioEngine();
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.destroyed = true;
            instance = null;
        }
    }

    private boolean ready() {
        return engine != null && !destroyed;
    }

    /** Needs the RTC engine; enables spatial audio on it. */
    public int initialize(LocalSpatialAudioConfig config) {
        if (destroyed) {
            return -7;
        }
        if (config == null || config.mRtcEngine == null) {
            return -2;
        }
        engine = config.mRtcEngine;
        return engine.enableSpatialAudio(true);
    }

    public int setMaxAudioRecvCount(int maxCount) {
        if (!ready()) {
            return -7;
        }
        return 0;
    }

    public int setAudioRecvRange(float range) {
        if (!ready()) {
            return -7;
        }
        if (range <= 0) {
            return -2;
        }
        return 0;
    }

    public int setDistanceUnit(float unit) {
        if (!ready()) {
            return -7;
        }
        if (unit <= 0) {
            return -2;
        }
        return 0;
    }

    public int updateSelfPosition(float[] position, float[] axisForward, float[] axisRight, float[] axisUp) {
        if (!ready()) {
            return -7;
        }
        // Ignores the vectors; the SDK places the local listener with them.
        return 0;
    }

    public int updateRemotePosition(int uid, RemoteVoicePositionInfo posInfo) {
        if (!ready()) {
            return -7;
        }
        if (posInfo == null) {
            return -2;
        }
        remotePositions.put(uid, posInfo);
        return 0;
    }

    public int updatePlayerPositionInfo(int playerId, RemoteVoicePositionInfo posInfo) {
        if (!ready()) {
            return -7;
        }
        if (posInfo == null) {
            return -2;
        }
        // Keeps nothing; the SDK places the media player's sound at this position.
        return 0;
    }

    public int setPlayerAttenuation(int playerId, double attenuation, boolean forceSet) {
        if (!ready()) {
            return -7;
        }
        return 0;
    }

    public int setZones(SpatialAudioZone[] zones) {
        if (!ready()) {
            return -7;
        }
        // The zones are ignored here, though the SDK attenuates sound across them.
        return 0;
    }

    public int clearRemotePositions() {
        if (!ready()) {
            return -7;
        }
        remotePositions.clear();
        return 0;
    }
}
