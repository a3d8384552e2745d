// Stand-in for the Agora RTC SDK (device + server, not served); see README.
package io.agora.rtc2;

/** An effect plays from a file the stand-in device can open; any other is an invalid argument. */
public class IAudioEffectManager {

    IAudioEffectManager() {
    }

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan,
                          double gain, boolean publish, int startPos) {
        if (!AgoraStandIn.canOpen(filePath)) {
            return -2;
        }
        // Plays nothing; the SDK decodes and plays the effect.
        return 0;
    }

    public int stopAllEffects() {
        return 0;
    }
}
