// Stand-in for the Tencent TRTC SDK's audio effect manager (device, not served): keeps the music
// playing by id and the voice effects, and reports start and completion; see README.
package com.tencent.liteav.audio;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.AgoraStandIn;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Music observers are called on the main thread, looked up when the event runs, so an observer set
 * right after startPlayMusic receives its onStart. Stopping reports nothing.
 */
public class TXAudioEffectManager {

    public static class AudioMusicParam {
        public int id;
        public String path;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public int loopCount;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public interface TXMusicPlayObserver {

        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0, TXLiveVoiceChangerType_1, TXLiveVoiceChangerType_2,
        TXLiveVoiceChangerType_3, TXLiveVoiceChangerType_4, TXLiveVoiceChangerType_5,
        TXLiveVoiceChangerType_6, TXLiveVoiceChangerType_7, TXLiveVoiceChangerType_8,
        TXLiveVoiceChangerType_9, TXLiveVoiceChangerType_10, TXLiveVoiceChangerType_11,
        TXLiveVoiceChangerType_12, TXLiveVoiceChangerType_13
    }

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0, TXLiveVoiceReverbType_1, TXLiveVoiceReverbType_2,
        TXLiveVoiceReverbType_3, TXLiveVoiceReverbType_4, TXLiveVoiceReverbType_5,
        TXLiveVoiceReverbType_6, TXLiveVoiceReverbType_7, TXLiveVoiceReverbType_8,
        TXLiveVoiceReverbType_9, TXLiveVoiceReverbType_10, TXLiveVoiceReverbType_11
    }

    /** onStart error code for a file that cannot be opened. */
    private static final int ERR_FILE_NOT_FOUND = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, AudioMusicParam> playing = new HashMap<>();
    private final Map<Integer, Integer> loopsLeft = new HashMap<>();
    private final Set<Integer> paused = new HashSet<>();
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private TXVoiceChangerType voiceChangerType = TXVoiceChangerType.TXLiveVoiceChangerType_0;
    private TXVoiceReverbType voiceReverbType = TXVoiceReverbType.TXLiveVoiceReverbType_0;

    private void post(int id, boolean start, int errCode) {
        main.post(() -> {
            TXMusicPlayObserver observer = observers.get(id);
            if (observer != null) {
                if (start) {
                    observer.onStart(id, errCode);
                } else {
                    observer.onComplete(id, errCode);
                }
            }
        });
    }

    /** Starts (or restarts) music id; onStart(id, 0), or an error code if the file cannot open. */
    public void startPlayMusic(AudioMusicParam param) {
        // No sound is played and onPlayProgress is never called; the SDK decodes and plays the
        // file and reports progress while it plays.
        if (param == null) {
            return;
        }
        paused.remove(param.id);
        if (!AgoraStandIn.canOpen(param.path)) {
            playing.remove(param.id);
            post(param.id, true, ERR_FILE_NOT_FOUND);
            return;
        }
        playing.put(param.id, param);
        loopsLeft.put(param.id, param.loopCount);
        post(param.id, true, 0);
    }

    /**
     * Stand-in only: music id reaches the end of its file, as the device would report. With loops
     * left (loopCount n repeats n times) it plays again; otherwise it ends with onComplete(id, 0).
     */
    public void completeMusic(int id) {
        if (!playing.containsKey(id) || paused.contains(id)) {
            return;
        }
        int left = loopsLeft.get(id);
        if (left > 0) {
            loopsLeft.put(id, left - 1);
            return;
        }
        playing.remove(id);
        post(id, false, 0);
    }

    public void pausePlayMusic(int id) {
        if (playing.containsKey(id)) {
            paused.add(id);
        }
    }

    public void resumePlayMusic(int id) {
        paused.remove(id);
    }

    public void stopPlayMusic(int id) {
        playing.remove(id);
        paused.remove(id);
    }

    /**
     * The volume setters ignore their arguments here; in the SDK they change the music volume.
     */
    public void setAllMusicVolume(int volume) {
    }

    public void setMusicPublishVolume(int id, int volume) {
    }

    public void setMusicPlayoutVolume(int id, int volume) {
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) {
            observers.remove(id);
        } else {
            observers.put(id, observer);
        }
    }

    /**
     * The voice changer and reverb types are only stored and leave the audio unchanged, unlike the
     * SDK, which applies them to the voice.
     */
    public void setVoiceChangerType(TXVoiceChangerType type) {
        voiceChangerType = type;
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
        voiceReverbType = type;
    }
}
