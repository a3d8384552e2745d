// Stand-in for the Agora spatial audio engine (device, not served); see README.
package io.agora.spatialaudio;

public class SpatialAudioZone {
    public int zoneSetId;
    public float[] position;
    public float[] forward;
    public float[] right;
    public float[] up;
    public float forwardLength;
    public float rightLength;
    public float upLength;
    public float audioAttenuation;
}
