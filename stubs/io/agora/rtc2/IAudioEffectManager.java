// Stand-in for the Agora RTC SDK (device + server, not served); see README.
package io.agora.rtc2;

import java.util.HashMap;
import java.util.Map;

/** Keeps the effects being played, by sound id. */
public class IAudioEffectManager {
    private final Map<Integer, String> playing = new HashMap<>();

    IAudioEffectManager() {
    }

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan,
                          double gain, boolean publish, int startPos) {
        if (!AgoraStandIn.canOpen(filePath)) {
            return -2;
        }
        playing.put(soundId, filePath);
        return 0;
    }

    public int stopAllEffects() {
        playing.clear();
        return 0;
    }
}
