// Stand-in for the Agora RTC SDK (device + server, not served); see README.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean publishMicrophoneTrack;
    public Boolean enableAudioRecordingOrPlayout;
    public Boolean autoSubscribeAudio;
    public Integer publishMediaPlayerId;
    public Boolean publishMediaPlayerAudioTrack;
}
