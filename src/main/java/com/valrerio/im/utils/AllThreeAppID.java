package com.valrerio.im.utils;

/**
 * 三方SDK的AppID | app ids of the three SDKs (Easemob IM, Tencent TRTC/IM, Agora live room).
 * Placeholders, like the other YOUR_... ids in the code.
 */
public class AllThreeAppID {

    // 环信 appkey
    public static String IMAppID = "YOUR_EASEMOB_APP_KEY";

    // 腾讯 TRTC / IM SDKAppID
    public static int TRTCAppID = 0;

    // 声网语音房 appId
    public static String AgoraLiveRoom = "YOUR_AGORA_LIVE_ROOM_APP_ID";
}
