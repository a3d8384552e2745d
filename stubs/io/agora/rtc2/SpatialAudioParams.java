// Stand-in for the Agora RTC SDK (device + server, not served); see README.
package io.agora.rtc2;

public class SpatialAudioParams {
    // Primitive double, so the app's int 0 assignments compile.
    public double speaker_azimuth;
    public double speaker_elevation;
    public boolean enable_air_absorb;
}
