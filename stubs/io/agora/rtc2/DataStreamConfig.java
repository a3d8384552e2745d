// Stand-in for the Agora RTC SDK (device + server, not served); see README.
package io.agora.rtc2;

public class DataStreamConfig {
    public boolean syncWithAudio;
    public boolean ordered;
}
