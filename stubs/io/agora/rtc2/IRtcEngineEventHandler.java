// Stand-in for the Agora RTC SDK (device + server, not served); see README.
package io.agora.rtc2;

/** Receives the events the stand-in engine raises; every method does nothing by default. */
public abstract class IRtcEngineEventHandler {

    public static class ClientRole {
        public static final int CLIENT_ROLE_BROADCASTER = 1;
        public static final int CLIENT_ROLE_AUDIENCE = 2;
    }

    public static class RtcStats {
    }

    public static class AudioVolumeInfo {
        /**
         * Only uid here; the SDK's AudioVolumeInfo also carries volume, vad and voicePitch.
         */
        public int uid;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onAudioMixingStateChanged(int state, int reason) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onError(int err) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onChannelMediaRelayEvent(int code) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onChannelMediaRelayStateChanged(int state, int code) {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }
}
