// Stand-in for the Agora spatial audio engine (device, not served); see README.
package io.agora.spatialaudio;

public class RemoteVoicePositionInfo {
    public float[] position;
    public float[] forward;
}
