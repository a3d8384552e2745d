/*
 * Bridges Lua scripts to the Agora RTC engine, its spatial audio engine, its music content centre
 * with its player, and a pool of media players. Every field is static, so all instances share one
 * engine, one playlist, one player map and one table of Lua callbacks keyed by name. Bridge
 * methods store a callback under a fixed key, call the SDK and return its code, or -1 when the SDK
 * object they need does not exist yet. SDK listeners later turn events into three strings and hand
 * them to toCall, which runs the stored callback on the UI thread. createAgoraKit must come first;
 * initSpatialAudio and initIAgoraMusicPlayer unlock their groups of methods, and deleteAgoraKit
 * tears everything down.
 */
package com.valrerio.im.bridge;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.valrerio.im.App;
import com.valrerio.im.bean.Zone;
import com.valrerio.im.utils.AllThreeAppID;
import com.valrerio.im.utils.LogTool;

import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.IMediaPlayer;
import io.agora.mediaplayer.IMediaPlayerObserver;
import io.agora.mediaplayer.data.PlayerUpdatedInfo;
import io.agora.mediaplayer.data.SrcInfo;
import io.agora.musiccontentcenter.IAgoraMusicContentCenter;
import io.agora.musiccontentcenter.IAgoraMusicPlayer;
import io.agora.musiccontentcenter.IMusicContentCenterEventHandler;
import io.agora.musiccontentcenter.Music;
import io.agora.musiccontentcenter.MusicChartInfo;
import io.agora.musiccontentcenter.MusicContentCenterConfiguration;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.DataStreamConfig;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.SpatialAudioParams;
import io.agora.rtc2.video.ChannelMediaInfo;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import io.agora.spatialaudio.ILocalSpatialAudioEngine;
import io.agora.spatialaudio.LocalSpatialAudioConfig;
import io.agora.spatialaudio.RemoteVoicePositionInfo;
import io.agora.spatialaudio.SpatialAudioZone;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * Both constructors keep nothing, so any number of bridge objects can exist while all of them act
 * on the same static SDK objects and the same registered callbacks.
 */
@LuaClass
public class AgoraBridge {
    public static final String LUA_CLASS_NAME = "Agora";
    public static final String TAG = "AgoraBridge";
    //Lua回调
    private static final Map<String, LVCallback> mCallbacks = Collections.synchronizedMap(new HashMap<>());
    /**
     * The one RTC engine behind almost every method. It is null until createAgoraKit succeeds and
     * again after deleteAgoraKit; while it is null, most methods return -1 without calling the
     * SDK.
     */
    private static RtcEngine mRtcEngine;
    /**
     * Set by initSpatialAudio and set back to null by destroySpatialAudio or deleteAgoraKit.
     * Position, zone and attenuation calls check it and either do nothing or return -1 while it is
     * null, so media players created in that time get no spatial position.
     */
    private static ILocalSpatialAudioEngine localSpatial;
    /**
     * Created once by initIAgoraMusicPlayer with the token and uid of that first call. Later calls
     * reuse it, so a new token passed there has no effect until deleteAgoraKit drops it.
     */
    private static IAgoraMusicContentCenter mIAgoraMusicContentCenter;
    /**
     * The music player made from the content centre. isPreloaded, preload, openMusic and the
     * playback methods test whether it exists before doing anything, and its events go to
     * mIMediaPlayerObserver.
     */
    private static IAgoraMusicPlayer mIAgoraMusicPlayer;
    //点歌列表
    private static final List<String> songsList = new ArrayList<>();
    //播放的下标
    private static int songIndex = 0;
    /**
     * Runs on SDK threads and only forwards: each event becomes one toCall with three strings.
     * Events for the shared agoraListener carry a kind code as the first string: 1 network type, 2
     * connection state and reason, 3 relay state, 4 relay event, 5 token about to expire, 6 error,
     * 7 stream message, 8 audio route.
     */
    private static final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The uid and the elapsed time reach Lua as decimal strings; for example uid 1234
            // arrives as "1234".
            toCall("joinChannelCallBack", channel, "" + uid, "" + elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // The stats object is not forwarded, so the leave callback always gets three empty
            // strings.
            toCall("leaveChannelCallBack", "", "", "");
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            // Only states 713 and 714 lead to any action; 710, 711 and every other state fall
            // through without a callback.
            switch (state) {
                case 710:
                case 711:
                    break;
                case 713:
                    //播放结束，切到下一首
                    if (songIndex != -1 && songsList.size() > 0) {
                        // Advances the playlist after a track ends and wraps to the start. With
                        // three songs and index 2, the index becomes 3, is reset to 0, and the
                        // first song plays again, so a list loops until it is stopped. A songIndex
                        // of -1, set by startAudioMixingToKGe, or an empty list skips this.
                        songIndex++;
                        if (songIndex >= songsList.size()) {
                            songIndex = 0;
                        }
                        // Goes through the private helper, which plays nothing and returns -1 once
                        // stopAudioMixing has cleared startAudioMixingCallBack, so stopping also
                        // ends the automatic advance.
                        startAudioMixing(songsList.get(songIndex));
                    }
                    break;
                case 714:
                    //打开文件报错
                    switch (errorCode) {
                        // Under state 714 only error code 701 is reported, as "1" on
                        // startAudioMixingCallBack; other error codes pass silently.
                        case 701:
                            toCall("startAudioMixingCallBack", "1", "", "");
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // Every reported uid is followed by a comma, so uids 7 and 9 arrive as "7,9," with a
            // trailing comma. An empty report sends an empty string instead.
            if (speakers.length > 0) {
                StringBuilder uids = new StringBuilder();
                for (AudioVolumeInfo speaker : speakers) {
                    uids.append(speaker.uid).append(",");
                }
                toCall("speakerCallBack", uids.toString(), "", "");
            } else {
                toCall("speakerCallBack", "", "", "");
            }
        }

        @Override
        public void onError(int err) {
            // Kind 6 carries the numeric code as text plus the SDK's description of that code.
            toCall("agoraListener", "6", "" + err, RtcEngine.getErrorDescription(err));
        }

        @Override
        public void onNetworkTypeChanged(int type) {
            super.onNetworkTypeChanged(type);
            //网络变化
            toCall("agoraListener", "1", "" + type, "");
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            //连接变化
            toCall("agoraListener", "2", "" + state, "" + reason);
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            // Kinds 3 and 4 report on the relay started by sssssssss: first the state with its
            // code, then single event codes.
            toCall("agoraListener", "3", "" + state, "" + code);
        }

        @Override
        public void onChannelMediaRelayEvent(int code) {
            toCall("agoraListener", "4", "" + code, "");
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
            // Kind 5 passes the expiring token itself; renewToken is the bridge method that
            // accepts the replacement.
            toCall("agoraListener", "5", "" + token, "");
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
            // data is the UTF-8 JSON text the sender sent. The whole map is then serialized, which
            // makes dataJson a string inside the outer JSON. uid and streamId stay numbers.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("uid", uid);
            hashMap.put("streamId", streamId);
            hashMap.put("dataJson", new String(data, StandardCharsets.UTF_8));
            toCall("agoraListener", "7", new Gson().toJson(hashMap), "");
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            // Routes 0 to 5 pass through unchanged and any other value is sent as "-1"; for
            // example routing 7 reaches Lua as kind 8 with "-1".
            long routingType = -1;
            switch (routing) {
                case 0:
                    routingType = 0;
                    break;
                case 1:
                    routingType = 1;
                    break;
                case 2:
                    routingType = 2;
                    break;
                case 3:
                    routingType = 3;
                    break;
                case 4:
                    routingType = 4;
                    break;
                case 5:
                    routingType = 5;
                    break;
            }
            toCall("agoraListener", "8", "" + routingType, "");
        }
    };

    /**
     * Reads the context from the LuaViewManager stored as the Globals' Java userdata and returns
     * null when there is none. A userdata of any other type makes the cast throw
     * ClassCastException.
     */
    protected Context getContext(Globals globals) {
        LuaViewManager luaViewManager = (LuaViewManager) globals.getJavaUserdata();
        if (luaViewManager != null) {
            return luaViewManager.context;
        }
        return null;
    }

    /**
     * 给 Lua 封装的类构造函数，第一个参数为 Globals ，第二个参数为传进来的可变参数。
     */
    public AgoraBridge(Globals g, LuaValue[] v) {

    }

    public AgoraBridge() {

    }

    //声网监听回调
    @LuaBridge
    public void addAgoraListener(LVCallback callback) {
        // Holds a single listener for every kind listed on mRtcEventHandler; calling again
        // replaces the previous one.
        mCallbacks.put("agoraListener", callback);
    }

    @LuaBridge
    public boolean createAgoraKit(String appId) {
        // Builds the engine on the application context with mRtcEventHandler, so every engine
        // event flows into the static handler. On an exception the method returns false and
        // mRtcEngine keeps whatever it held before, which is null on first use.
        try {
            //基础设置
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = App.getApp();
            config.mAppId = appId;
            config.mEventHandler = mRtcEventHandler;
            mRtcEngine = RtcEngine.create(config);
            return true;
        } catch (Exception e) {
            LogUtils.e("初始化声网 RtcEngine 对象异常：" + e.getLocalizedMessage());
            return false;
        }
    }

    @LuaBridge
    public void setParameters() {
        //混音相关配置
        if (mRtcEngine != null) {
            // Each call sends one JSON key and value to the engine. Nothing happens before
            // createAgoraKit, and because the method returns void, failures are not reported to
            // Lua.
            mRtcEngine.setParameters("{\"che.audio.stereo.capture\":true}");
            mRtcEngine.setParameters("{\"che.audio.keep.audiosession\":true}");
            mRtcEngine.setParameters("{\"che.audio.opensl\":false}");
            //设置蓝牙播放
            mRtcEngine.setParameters("{\"che.audio.force_bluetooth_a2dp\":true}");
        }
    }

    /****************************************频道相关设置*************************************************/
    /**
     * 0：通信频道；其他值：直播频道。
     */
    @LuaBridge
    public int setChannelProfile(final int profile) {
        // Any profile other than 0 is sent as 1; for example 2 and -1 both become 1. Returns the
        // SDK result, or -1 without an engine.
        if (mRtcEngine != null) {
            switch (profile) {
                case 0:
                    return mRtcEngine.setChannelProfile(0);
                default:
                    return mRtcEngine.setChannelProfile(1);
            }
        }
        return -1;
    }

    /**
     * 设置音频编码属性。
     * 1：AUDIO_PROFILE_SPEECH_STANDARD
     * 2：AUDIO_PROFILE_MUSIC_STANDARD
     * 3：AUDIO_PROFILE_MUSIC_STANDARD_STEREO
     * 4：AUDIO_PROFILE_MUSIC_HIGH_QUALITY
     * 5：AUDIO_PROFILE_MUSIC_HIGH_QUALITY_STEREO
     * 其他值：AUDIO_PROFILE_DEFAULT
     */
    @LuaBridge
    public int setAudioProfile(final int profile) {
        // Only 1 to 5 pass through unchanged; 0, 6 or a negative value all send 0.
        if (mRtcEngine != null) {
            switch (profile) {
                case 1:
                    return mRtcEngine.setAudioProfile(1);
                case 2:
                    return mRtcEngine.setAudioProfile(2);
                case 3:
                    return mRtcEngine.setAudioProfile(3);
                case 4:
                    return mRtcEngine.setAudioProfile(4);
                case 5:
                    return mRtcEngine.setAudioProfile(5);
                default:
                    return mRtcEngine.setAudioProfile(0);
            }
        }
        return -1;
    }

    /**
     * 3、5、7、8 原样传给 SDK，其他值使用默认场景 0。
     */
    @LuaBridge
    public int setAudioScenario(final int scenario) {
        // A value outside the listed four, such as 4 or -1, sends 0 rather than being passed on;
        // the SDK code is returned.
        if (mRtcEngine != null) {
            switch (scenario) {
                case 3:
                    return mRtcEngine.setAudioScenario(3);
                case 5:
                    return mRtcEngine.setAudioScenario(5);
                case 7:
                    return mRtcEngine.setAudioScenario(7);
                case 8:
                    return mRtcEngine.setAudioScenario(8);
                default:
                    return mRtcEngine.setAudioScenario(0);
            }
        }
        return -1;
    }

    @LuaBridge
    public int joinChannel(String channelId, int uid, String token, LVCallback callback) {
        LogTool.log(TAG, "joinChannel channelName=" + channelId);
        // The callback is stored before the join call so that onJoinChannelSuccess finds it, and
        // it stays registered until the next joinChannel replaces it. The return value is only the
        // SDK's immediate result; success itself arrives through the callback with channel, uid
        // and elapsed.
        if (mRtcEngine != null) {
            //加入回调
            mCallbacks.put("joinChannelCallBack", callback);
            //配置信息
            ChannelMediaOptions options = new ChannelMediaOptions();
            //将通过麦克风采集的音频发布到频道中
            options.publishMicrophoneTrack = true;
            options.enableAudioRecordingOrPlayout = true;
            return mRtcEngine.joinChannel(token, channelId, uid, options);
        }
        return -1;
    }

    @LuaBridge
    public int leaveChannel(LVCallback callback) {
        if (mRtcEngine != null) {
            // The callback stays stored after it fires. Passing null stores null, which silences
            // onLeaveChannel for this and later leaves.
            mCallbacks.put("leaveChannelCallBack", callback);
            return mRtcEngine.leaveChannel();
        }
        return -1;
    }

    @LuaBridge
    public int setClientRole(int role) {
        LogTool.log(TAG, "setClientRole role=" + role);
        if (mRtcEngine != null) {
            // Role 1 makes the user a broadcaster and turns local capture on first; any other
            // value, 0 included, makes the user audience with capture off. The enableLocalAudio
            // result is ignored, and only setClientRole's code is returned.
            if (role == 1) {
                //开启音频采集和编码传输功能
                enableLocalAudio(true);
                return mRtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
            } else {
                //关闭本地音频采集和编码传输
                enableLocalAudio(false);
                return mRtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
            }
        }
        return -1;
    }

    @LuaBridge
    public int renewToken(String token) {
        if (mRtcEngine != null) {
            return mRtcEngine.renewToken(token);
        }
        return -1;
    }

    @LuaBridge
    public int enableLocalAudio(boolean isEnabled) {
        if (mRtcEngine != null) {
            return mRtcEngine.enableLocalAudio(isEnabled);
        }
        return -1;
    }

    /**
     * 设置录音音量 收麦
     *
     * @param volume [0,400]  低于0时传0进去，高于400时，传400进去
     */
    @LuaBridge
    public int adjustRecordingSignalVolume(int volume) {
        // Clamping happens before the engine check, so -20 becomes 0 and 450 becomes 400; without
        // an engine the result is still -1.
        if (volume < 0) {
            volume = 0;
        } else if (volume > 400) {
            volume = 400;
        }
        if (mRtcEngine != null) {
            return mRtcEngine.adjustRecordingSignalVolume(volume);
        }
        return -1;
    }

    /**
     * 检查扬声器处于开启还是关闭状态
     *
     * @return true：扬声器处于开启状态；没有录音权限时返回 false
     */
    @LuaBridge
    public boolean isSpeakerphoneEnabled() {
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO) && mRtcEngine != null) {
            return mRtcEngine.isSpeakerphoneEnabled();
        }
        return false;
    }

    /**
     * 设置默认的音频播放设备
     *
     * @param defaultToSpeaker true：将默认音频播放设备设置为扬声器，false：将默认音频播放设置为听筒
     */
    @LuaBridge
    public int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker) {
        if (mRtcEngine != null) {
            return mRtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
        }
        return -1;
    }

    /**
     * 设置是否使用扬声器播放
     *
     * @param enabled true：使用扬声器播放，false：使用听筒播放
     */
    @LuaBridge
    public int setEnableSpeakerphone(boolean enabled) {
        if (mRtcEngine != null) {
            return mRtcEngine.setEnableSpeakerphone(enabled);
        }
        return -1;
    }

    /****************************************混音点歌*************************************************/
    @LuaBridge
    public int startAudioMixing(List<String> paths, LVCallback callback) {
        // A null list throws NullPointerException here. An empty list returns -1 and leaves the
        // old playlist and index alone. Otherwise the paths are copied into songsList, replacing
        // any earlier queue, and playback starts from the first path.
        if (paths.size() > 0) {
            songIndex = 0;
            songsList.clear();
            songsList.addAll(paths);
            //播放回调
            mCallbacks.put("startAudioMixingCallBack", callback);
            // The callback must be stored first, because the helper returns -1 without playing
            // while startAudioMixingCallBack is null. Passing a null callback therefore plays
            // nothing even though songsList was filled.
            return startAudioMixing(songsList.get(songIndex));
        }
        return -1;
    }

    @LuaBridge
    public int pauseAudioMixing() {
        if (mRtcEngine != null) {
            return mRtcEngine.pauseAudioMixing();
        }
        return -1;
    }

    @LuaBridge
    public int resumeAudioMixing() {
        if (mRtcEngine != null) {
            return mRtcEngine.resumeAudioMixing();
        }
        return -1;
    }

    //停止混音
    @LuaBridge
    public int stopAudioMixing() {
        if (mRtcEngine != null) {
            // Storing null has the same effect on lookups as removing the entry: toCall drops
            // later mixing events, and the playlist stops advancing when the current track ends.
            // songsList and songIndex are kept.
            mCallbacks.put("startAudioMixingCallBack", null);
            return mRtcEngine.stopAudioMixing();
        }
        return -1;
    }

    @LuaBridge
    public int adjustAudioMixingVolume(int volume) {
        if (mRtcEngine != null) {
            //调整混音音量
            return mRtcEngine.adjustAudioMixingVolume(volume);
        }
        return -1;
    }

    /**
     * @param filePath 音乐文件路径
     * @param loopback 是否只在本地播放
     * @param cycle    循环次数
     * @param startPos 开始播放的位置，小于0时从0开始
     * @param callback 播放回调，打开文件失败时回调 1
     */
    @LuaBridge
    public int startAudioMixingToKGe(String filePath, boolean loopback, int cycle, int startPos, LVCallback callback) {
        if (mRtcEngine != null) {
            // -1 marks single-file mode, so the end-of-track handler does not start a queued
            // playlist song afterwards; the next startAudioMixing with a list sets it back to 0.
            songIndex = -1;
            //播放回调
            mCallbacks.put("startAudioMixingCallBack", callback);
            // Negative start positions are raised to 0, so -300 becomes 0; cycle and loopback go
            // to the SDK unchanged.
            if (startPos < 0) {
                startPos = 0;
            }
            return mRtcEngine.startAudioMixing(filePath, loopback, cycle, startPos);
        }
        return -1;
    }

    @LuaBridge
    public int getAudioMixingCurrentPosition() {
        if (mRtcEngine != null) {
            return mRtcEngine.getAudioMixingCurrentPosition();
        }
        return -1;
    }

    @LuaBridge
    public int adjustPlaybackSignalVolume(int volume) {
        if (mRtcEngine != null) {
            //调节播放音量
            return mRtcEngine.adjustPlaybackSignalVolume(volume);
        }
        return -1;
    }

    //禁麦
    @LuaBridge
    public int muteLocalAudioStream(boolean mute) {
        if (mRtcEngine != null) {
            // Muting also turns local capture off, and unmuting turns it back on. Only the
            // muteLocalAudioStream code is returned, so a failure of enableLocalAudio goes
            // unreported.
            enableLocalAudio(!mute);
            return mRtcEngine.muteLocalAudioStream(mute);
        }
        return -1;
    }

    //拒绝订阅与播放其他用户的音频
    @LuaBridge
    public int muteAllRemoteAudioStreams(boolean mute) {
        if (mRtcEngine != null) {
            return mRtcEngine.muteAllRemoteAudioStreams(mute);
        }
        return -1;
    }

    @LuaBridge
    public int setLocalVoiceChanger(final int voiceChanger) {
        if (mRtcEngine != null) {
            //101-104 变声，201-211 美声，301-310 及 401-408 音效，其他值全部关闭
            switch (voiceChanger) {
                // Each recognised code calls exactly one SDK setter with a fixed value and returns
                // that setter's result. Presets set earlier through the other two setters are not
                // reset by these cases.
                case 101:
                    return mRtcEngine.setVoiceConversionPreset(50397440);
                case 102:
                    return mRtcEngine.setVoiceConversionPreset(50397696);
                case 103:
                    return mRtcEngine.setVoiceConversionPreset(50397952);
                case 104:
                    return mRtcEngine.setVoiceConversionPreset(50398208);
                case 201:
                    return mRtcEngine.setVoiceBeautifierPreset(android.R.attr.transcriptMode);
                case 202:
                    return mRtcEngine.setVoiceBeautifierPreset(android.R.attr.foregroundGravity);
                case 203:
                    return mRtcEngine.setVoiceBeautifierPreset(android.R.attr.popupMenuStyle);
                case 204:
                    return mRtcEngine.setVoiceBeautifierPreset(android.R.style.TextAppearance_Holo_Medium_Inverse);
                case 205:
                    return mRtcEngine.setVoiceBeautifierPreset(android.R.style.TextAppearance_Material_Notification_Info);
                case 206:
                    return mRtcEngine.setVoiceBeautifierPreset(16974592);
                case 207:
                    return mRtcEngine.setVoiceBeautifierPreset(16974848);
                case 208:
                    return mRtcEngine.setVoiceBeautifierPreset(16975104);
                case 209:
                    return mRtcEngine.setVoiceBeautifierPreset(16975360);
                case 210:
                    return mRtcEngine.setVoiceBeautifierPreset(16975616);
                case 211:
                    return mRtcEngine.setVoiceBeautifierPreset(16975872);
                case 301:
                    return mRtcEngine.setAudioEffectPreset(33621504);
                case 302:
                    return mRtcEngine.setAudioEffectPreset(33621760);
                case 303:
                    return mRtcEngine.setAudioEffectPreset(33622016);
                case 304:
                    return mRtcEngine.setAudioEffectPreset(33685760);
                case 305:
                    return mRtcEngine.setAudioEffectPreset(33686016);
                case 306:
                    return mRtcEngine.setAudioEffectPreset(33686272);
                case 307:
                    return mRtcEngine.setAudioEffectPreset(33686528);
                case 308:
                    return mRtcEngine.setAudioEffectPreset(33686784);
                case 309:
                    return mRtcEngine.setAudioEffectPreset(33687040);
                case 310:
                    return mRtcEngine.setAudioEffectPreset(33687296);
                case 401:
                    return mRtcEngine.setAudioEffectPreset(33620224);
                case 402:
                    return mRtcEngine.setAudioEffectPreset(33620480);
                case 403:
                    return mRtcEngine.setAudioEffectPreset(33620736);
                case 404:
                    return mRtcEngine.setAudioEffectPreset(33620992);
                case 405:
                    return mRtcEngine.setAudioEffectPreset(33621248);
                case 406:
                    return mRtcEngine.setAudioEffectPreset(33751296);
                case 407:
                    return mRtcEngine.setAudioEffectPreset(33751552);
                case 408:
                    return mRtcEngine.setAudioEffectPreset(33816832);
                default:
                    // Any unlisted code, 0 included, resets all three preset kinds. All three
                    // calls run even if one fails, and the first non-zero code in the order
                    // conversion, effect, beautifier is returned: results 0, -2, -7 return -2, and
                    // three zeros return 0.
                    int conversionResult = mRtcEngine.setVoiceConversionPreset(0);
                    int effectResult = mRtcEngine.setAudioEffectPreset(0);
                    int beautifierResult = mRtcEngine.setVoiceBeautifierPreset(0);
                    if (conversionResult != 0) {
                        return conversionResult;
                    }
                    if (effectResult != 0) {
                        return effectResult;
                    }
                    return beautifierResult;
            }
        }
        return -1;
    }

    //说话回调
    @LuaBridge
    public int enableAudioVolumeIndication(LVCallback callback) {
        if (mRtcEngine != null) {
            mCallbacks.put("speakerCallBack", callback);
            // Results come back through onAudioVolumeIndication as a comma-joined uid string under
            // speakerCallBack; calling again replaces the callback.
            return mRtcEngine.enableAudioVolumeIndication(500, 3, true);
        }
        return -1;
    }

    //耳返
    @LuaBridge
    public int enableInEarMonitoring(boolean enabled) {
        if (mRtcEngine != null) {
            return mRtcEngine.enableInEarMonitoring(enabled, 1);
        }
        return -1;
    }

    //跨频道媒体流转发
    @LuaBridge
    public void sssssssss(String srcChannelName, String srcToken, String destChannelName, String destToken) {
        // Relays the source channel's media into the destination channel. Both channel entries use
        // uid 0, the destination is keyed by its own channel name, and the SDK result is not
        // returned; progress arrives as agoraListener kinds 3 and 4. An engine from createAgoraKit
        // must already exist.
        ChannelMediaInfo srcInfo = new ChannelMediaInfo(srcChannelName, srcToken, 0);
        ChannelMediaRelayConfiguration srcRelayConfig = new ChannelMediaRelayConfiguration();
        srcRelayConfig.setSrcChannelInfo(srcInfo);

        ChannelMediaInfo destInfo = new ChannelMediaInfo(destChannelName, destToken, 0);
        srcRelayConfig.setDestChannelInfo(destChannelName, destInfo);
        mRtcEngine.startChannelMediaRelay(srcRelayConfig);
    }

    private static int startAudioMixing(String path) {
        // Plays one file once from position 0, with loopback false. It needs both an engine and a
        // registered startAudioMixingCallBack; otherwise it returns -1 and nothing plays, which is
        // how stopAudioMixing halts the playlist.
        if (mRtcEngine != null && mCallbacks.get("startAudioMixingCallBack") != null) {
            return mRtcEngine.startAudioMixing(path, false, 1, 0);
        }
        return -1;
    }

    /**
     * The spatial singleton and the media players are destroyed before the RTC engine they were
     * created with, and the music centre is dropped, so the next init builds fresh ones.
     */
    public static void deleteAgoraKit() {
        if (localSpatial != null) {
            ILocalSpatialAudioEngine.destroy();
            localSpatial = null;
        }
        for (IMediaPlayer mediaPlayer : mMediaPlayers.values()) {
            mediaPlayer.destroy();
        }
        mMediaPlayers.clear();
        mIAgoraMusicContentCenter = null;
        mIAgoraMusicPlayer = null;
        // Registered Lua callbacks, songsList and songIndex are left as they are, so after a new
        // createAgoraKit the old callbacks still receive events.
        RtcEngine.destroy();
        mRtcEngine = null;
    }

    //播放音效
    @LuaBridge
    public int playEffect(final int type, String path) {
        if (mRtcEngine != null) {
            // The type argument doubles as the effect's sound id. The file is played with loop
            // count 0, pitch 1.0, pan 0.0 and gain 100.0, is published, and starts at position 0.
            // Without an engine the result is -1.
            return mRtcEngine.getAudioEffectManager().playEffect(type, path, 0, 1.0, 0.0, 100.0, true, 0);
        }
        return -1;
    }

    @LuaBridge
    public int stopAllEffects() {
        if (mRtcEngine != null) {
            return mRtcEngine.getAudioEffectManager().stopAllEffects();
        }
        return -1;
    }

    //初始化AgoraMusicPlayer
    @LuaBridge
    public void initIAgoraMusicPlayer(String token, int uid) {
        // Needs createAgoraKit first, because the content centre is built on mRtcEngine. The app
        // id comes from AllThreeAppID, not from the id passed to createAgoraKit, and maxCacheSize
        // is 20. The token and uid are used only on the first call.
        if (mIAgoraMusicContentCenter == null) {
            mIAgoraMusicContentCenter = IAgoraMusicContentCenter.create(mRtcEngine);

            MusicContentCenterConfiguration config = new MusicContentCenterConfiguration();
            config.appId = AllThreeAppID.AgoraLiveRoom;
            config.token = token;
            config.mccUid = uid;
            config.eventHandler = mIMusicContentCenterEventHandler;
            config.maxCacheSize = 20;
            mIAgoraMusicContentCenter.initialize(config);
        }
        if (mIAgoraMusicPlayer == null) {
            // The player is made once and registers the static mIMediaPlayerObserver, so open and
            // play results arrive under openMusicCallback and playMusicCallback.
            mIAgoraMusicPlayer = mIAgoraMusicContentCenter.createMusicPlayer();
            mIAgoraMusicPlayer.registerPlayerObserver(mIMediaPlayerObserver);
        }
    }

    /**
     * Returns the SDK's preload status for songCode, or -1 before initIAgoraMusicPlayer has made
     * the player.
     */
    @LuaBridge
    public int isPreloaded(long songCode) {
        if (mIAgoraMusicPlayer != null) {
            return IAgoraMusicContentCenter.create(mRtcEngine).isPreloaded(songCode);
        }
        return -1;
    }

    @LuaBridge
    public int preload(long songCode, LVCallback callback) {
        if (mIAgoraMusicPlayer != null) {
            mCallbacks.put("preloadCallback", callback);
            String res = IAgoraMusicContentCenter.create(mRtcEngine).preload(songCode);
            // An empty request id from the SDK becomes -2, and any other id becomes 0. Progress
            // and completion come later through preloadCallback with status 2, 0 or 1.
            return TextUtils.isEmpty(res) ? -2 : 0;
        }
        return -1;
    }

    @LuaBridge
    public int openMusic(long songCode, String url, int startPos, boolean isUserPlay, LVCallback callback) {
        if (mIAgoraMusicPlayer != null) {
            mCallbacks.put("openMusicCallback", callback);
            ChannelMediaOptions channelMediaOptions = new ChannelMediaOptions();
            channelMediaOptions.autoSubscribeAudio = true;
            channelMediaOptions.publishMicrophoneTrack = true;
            channelMediaOptions.enableAudioRecordingOrPlayout = true;
            // Points channel publishing at this player, and isUserPlay decides whether its audio
            // goes out to the channel; the microphone stays published either way. The options are
            // applied before opening, even when nothing ends up being opened.
            channelMediaOptions.publishMediaPlayerId = mIAgoraMusicPlayer.getMediaPlayerId();
            //是否发布音乐音轨
            channelMediaOptions.publishMediaPlayerAudioTrack = isUserPlay;
            mRtcEngine.updateChannelMediaOptions(channelMediaOptions);
            // songCode wins over url: code 12 with a url opens the song code, 0 with a url opens
            // the url, and 0 with an empty url returns -1. startPos goes to the SDK unchanged.
            if (songCode != 0) {
                return mIAgoraMusicPlayer.open(songCode, startPos);
            } else if (!TextUtils.isEmpty(url)) {
                return mIAgoraMusicPlayer.open(url, startPos);
            }
        }
        return -1;
    }

    @LuaBridge
    public int playMusic(LVCallback callback) {
        if (mIAgoraMusicPlayer != null) {
            mCallbacks.put("playMusicCallback", callback);
            // After play, position updates arrive on playMusicCallback as milliseconds in a
            // string.
            return mIAgoraMusicPlayer.play();
        }
        return -1;
    }

    @LuaBridge
    public int pauseMusic() {
        if (mIAgoraMusicPlayer != null) {
            return mIAgoraMusicPlayer.pause();
        }
        return -1;
    }

    @LuaBridge
    public int resumeMusic() {
        if (mIAgoraMusicPlayer != null) {
            return mIAgoraMusicPlayer.resume();
        }
        return -1;
    }

    @LuaBridge
    public int stopMusic() {
        if (mIAgoraMusicPlayer != null) {
            return mIAgoraMusicPlayer.stop();
        }
        return -1;
    }

    @LuaBridge
    public String getMusicCharts(LVCallback callback) {
        mCallbacks.put("musicChartsCallback", callback);
        // Returns the SDK request id at once. The charts arrive later on musicChartsCallback as
        // Gson JSON of the chart array, with that id as the first string.
        return IAgoraMusicContentCenter.create(mRtcEngine).getMusicCharts();
    }

    @LuaBridge
    public String getMusicCollectionByMusicChartId(int musicChartId, int page, int pageSize, String jsonOption, LVCallback callback) {
        mCallbacks.put("musicCollectionByMusicChartIdCallback", callback);
        // An empty or null jsonOption selects the overload without options. Results arrive through
        // onMusicCollectionResult, which sends them to this callback only while no
        // searchMusicCallBack is registered.
        if (TextUtils.isEmpty(jsonOption)) {
            return IAgoraMusicContentCenter.create(mRtcEngine).getMusicCollectionByMusicChartId(musicChartId,
                    page, pageSize);
        } else {
            return IAgoraMusicContentCenter.create(mRtcEngine).getMusicCollectionByMusicChartId(musicChartId,
                    page, pageSize, jsonOption);
        }
    }

    @LuaBridge
    public String searchMusic(String keyWord, int page, int pageSize, String jsonOption, LVCallback callback) {
        mCallbacks.put("searchMusicCallBack", callback);
        // Search results share onMusicCollectionResult with chart collections, and a registered
        // search callback takes priority. removeSearchMusicCallBack must therefore run before a
        // chart collection request expects its results.
        if (TextUtils.isEmpty(jsonOption)) {
            return IAgoraMusicContentCenter.create(mRtcEngine).searchMusic(keyWord, page, pageSize);
        } else {
            return IAgoraMusicContentCenter.create(mRtcEngine).searchMusic(keyWord, page, pageSize, jsonOption);
        }
    }

    @LuaBridge
    public void removeSearchMusicCallBack() {
        // Removing the entry lets onMusicCollectionResult route later results to
        // musicCollectionByMusicChartIdCallback again.
        if (mCallbacks.get("searchMusicCallBack") != null) {
            mCallbacks.remove("searchMusicCallBack");
        }
    }

    @LuaBridge
    public String getLyric(long songCode, int lyricType, LVCallback callback) {
        mCallbacks.put("getLyricCallBack", callback);
        // Returns the request id; onLyricResult later sends that id, the lyric URL and the error
        // code to getLyricCallBack.
        return IAgoraMusicContentCenter.create(mRtcEngine).getLyric(songCode, lyricType);
    }

    @LuaBridge
    public long getPlayPosition() {
        if (mIAgoraMusicPlayer != null) {
            return mIAgoraMusicPlayer.getPlayPosition();
        }
        return -1;
    }

    @LuaBridge
    public int selectAudioTrack(int index) {
        if (mIAgoraMusicPlayer != null) {
            return mIAgoraMusicPlayer.selectAudioTrack(index);
        }
        return -1;
    }

    @LuaBridge
    public int adjustPlayoutVolume(int volume) {
        if (mIAgoraMusicPlayer != null) {
            return mIAgoraMusicPlayer.adjustPlayoutVolume(volume);
        }
        return -1;
    }

    @LuaBridge
    public int adjustPublishSignalVolume(int volume) {
        if (mIAgoraMusicPlayer != null) {
            return mIAgoraMusicPlayer.adjustPublishSignalVolume(volume);
        }
        return -1;
    }

    @LuaBridge
    public int createDataStream(boolean reliable, boolean ordered) {
        if (mRtcEngine != null) {
            DataStreamConfig config = new DataStreamConfig();
            // Messages on this stream are synced with audio, and ordering follows the argument.
            // The SDK's return value is what sendStreamMessage takes as streamId.
            config.syncWithAudio = true;
            config.ordered = ordered;
            return mRtcEngine.createDataStream(config);
        }
        return -1;
    }

    @LuaBridge
    public int sendStreamMessage(int streamId, Map<String, Object> map) {
        if (mRtcEngine != null) {
            JSONObject jsonObject = new JSONObject(map);
            // The map goes out as UTF-8 JSON text. Receivers get it back through agoraListener
            // kind 7 as that text.
            return mRtcEngine.sendStreamMessage(streamId, jsonObject.toString().getBytes(StandardCharsets.UTF_8));
        }
        return -1;
    }
    /**************************************************************************************/
    //初始化空间音频引擎
    //maxRecvCount  设置最大接收音频流的个数
    //recvRange   设置听的范围
    //distanceUnit 设置距离单位长度
    @LuaBridge
    public int initSpatialAudio(int maxRecvCount, int recvRange, int distanceUnit) {
        // These go through the bridge's own setters, so profile 5 and scenario 3 are passed on
        // unchanged; without an engine both return -1, and the results are ignored either way.
        setAudioProfile(5);
        setAudioScenario(3);

        // Each call creates the engine again and overwrites localSpatial. It must follow
        // createAgoraKit because the config carries mRtcEngine. Only initialize's code is
        // returned; the results of the three setters are discarded.
        localSpatial = ILocalSpatialAudioEngine.create();
        LocalSpatialAudioConfig audioConfig = new LocalSpatialAudioConfig();
        audioConfig.mRtcEngine = mRtcEngine;
        int result = localSpatial.initialize(audioConfig);
        //设置最大接收 x 个音频流
        localSpatial.setMaxAudioRecvCount(maxRecvCount);
        localSpatial.setAudioRecvRange(recvRange);
        localSpatial.setDistanceUnit(distanceUnit);
        return result;
    }

    @LuaBridge
    public int updateSelfPosition(float x, float y, float fx, float fy) {
        LogUtils.e("空间  updateSelfPosition  x:" + x + "  y:" + y + "  fx:" + fx + "  fy:" + fy);
        // Lua's x and y are swapped into the SDK vectors, and right is forward turned a quarter
        // turn. For example x=3, y=4, fx=1, fy=0 gives position (4,3,0), forward (0,1,0) and right
        // (-1,0,0), and up is always +z. The log line runs even when no spatial engine exists.
        float[] tempPosition = new float[]{y, x, 0};
        float[] tempForward = new float[]{fy, fx, 0};
        float[] tempRight = new float[]{-fx, fy, 0};
        float[] tempUp = new float[]{0, 0, 1};
        if (localSpatial != null) {
            return localSpatial.updateSelfPosition(tempPosition, tempForward, tempRight, tempUp);
        }
        return -1;
    }

    @LuaBridge
    public int updateRemotePosition(int uid, float x, float y, float fx, float fy) {
        LogUtils.e("空间  updateRemotePosition    x:" + x + "    y:" + y + "    fx:" + fx + "    fy:" + fy);
        // Uses the same x and y swap as updateSelfPosition; only position and forward are sent for
        // the remote user.
        float[] tempPosition = new float[]{y, x, 0};
        float[] tempForward = new float[]{fy, fx, 0};
        RemoteVoicePositionInfo remotePosition = genPositionInfo(tempPosition, tempForward);
        if (localSpatial != null) {
            return localSpatial.updateRemotePosition(uid, remotePosition);
        }
        return -1;
    }

    //多媒体
    private static final Map<String, IMediaPlayer> mMediaPlayers = new HashMap<>();

    /**
     * A count of 0 or less returns an empty list. Creation fails before createAgoraKit, so the
     * list may hold fewer ids than count. With a url, each player is opened muted (volume 0) and
     * starts playing once open completes. Players get their position only while the spatial
     * engine exists (after initSpatialAudio).
     */
    @LuaBridge
    public List initMediaPlayer(int count, String url) {
        List<Integer> list = new ArrayList<Integer>();
        //初始化 count 个多媒体播放器
        for (int i = 0; i < count; i++) {
            int mediaPlayerId = -1;
            IMediaPlayer mediaPlayer = createMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayerId = mediaPlayer.getMediaPlayerId();
                if (!TextUtils.isEmpty(url)) {
                    // Volume 0 is set right after open, so the playback that starts when opening
                    // completes stays silent until playSpatialAudio or addMediaPlayer sets a
                    // volume.
                    mediaPlayer.open(url, 0);
                    mediaPlayer.adjustPlayoutVolume(0);
                }
                //为多媒体播放者设置位置
                float[] playerPosition = new float[]{1, 0, 0};
                float[] playerForward = new float[]{1, 1, 0};
                RemoteVoicePositionInfo mediaPosition = getVoicePositionInfo(playerPosition, playerForward);
                if (localSpatial != null) {
                    localSpatial.updatePlayerPositionInfo(mediaPlayer.getMediaPlayerId(), mediaPosition);
                }
                // Keys are built with getMediaPlayerKey, so later calls find the player by its SDK
                // id. The id goes into the returned list only when creation succeeded.
                mMediaPlayers.put(getMediaPlayerKey(mediaPlayerId), mediaPlayer);
                list.add(mediaPlayerId);
            }
        }
        return list;
    }

    @LuaBridge
    public void playSpatialAudio(int mediaPlayerId, String url, int startPos, int volume, int count, float attenuation, boolean forceSet) {
        LogUtils.e("空间  playSpatialAudio  mediaPlayerId:" + mediaPlayerId + "   url:" + url);
        IMediaPlayer agoraMediaPlayer = mMediaPlayers.get(getMediaPlayerKey(mediaPlayerId));
        // An unknown id or an empty url does nothing. stop comes before open so that a player
        // still playing can take the new source, and playback restarts from the createMediaPlayer
        // observer when opening completes. Attenuation is applied only while the spatial engine
        // exists.
        if (agoraMediaPlayer != null && !TextUtils.isEmpty(url)) {
            agoraMediaPlayer.stop();
            agoraMediaPlayer.open(url, startPos);
            agoraMediaPlayer.setLoopCount(count);
            agoraMediaPlayer.adjustPlayoutVolume(volume);
            if (localSpatial != null) {
                localSpatial.setPlayerAttenuation(mediaPlayerId, attenuation, forceSet);
            }
        }
    }

    /**
     * 更新媒体矩阵位置
     *
     * @param mediaPlayerId 多媒体播放器Id
     * @param x             X轴坐标
     * @param y             Y轴坐标
     * @param fx            x方向的正方向
     * @param fy            Y轴正方向
     */
    @LuaBridge
    public int updateMediaPlayerPosition(int mediaPlayerId, float x, float y, float fx, float fy) {
        LogUtils.e("空间  updateMediaPlayerPosition  mediaPlayerId:" + mediaPlayerId + "   x:" + x + "  y:" + y + "  fx:" + fx + "  fy:" + fy);
        IMediaPlayer agoraMediaPlayer = mMediaPlayers.get(getMediaPlayerKey(mediaPlayerId));
        // Returns -1 for an unknown id or when no spatial engine exists; otherwise it returns the
        // SDK code.
        if (agoraMediaPlayer != null && localSpatial != null) {
            //语音坐标与游戏坐标调换下
            float[] playerPosition = new float[]{fy, fx, 0};
            float[] playerForward = new float[]{y, x, 0};
            RemoteVoicePositionInfo mediaPosition = getVoicePositionInfo(playerPosition, playerForward);
            return localSpatial.updatePlayerPositionInfo(mediaPlayerId, mediaPosition);
        }
        return -1;
    }

    //查询空闲的多媒体播放id
    @LuaBridge
    public int getIdleSpatialMediaPlayer() {
        int mediaPlayerId = -1;
        for (IMediaPlayer mediaPlayer : mMediaPlayers.values()) {
            // Returns the first player in HashMap iteration order whose state is in this list, so
            // opening, open-completed and playing players are passed over. That order is not
            // creation order, so which idle player comes back can change as players are added.
            // Returns -1 when no player qualifies or the map is empty.
            if (mediaPlayer.getState() == Constants.MediaPlayerState.PLAYER_STATE_UNKNOWN
                    || mediaPlayer.getState() == Constants.MediaPlayerState.PLAYER_STATE_IDLE
                    || mediaPlayer.getState() == Constants.MediaPlayerState.PLAYER_STATE_PAUSED
                    || mediaPlayer.getState() == Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED
                    || mediaPlayer.getState() == Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED
                    || mediaPlayer.getState() == Constants.MediaPlayerState.PLAYER_STATE_STOPPED
                    || mediaPlayer.getState() == Constants.MediaPlayerState.PLAYER_STATE_FAILED) {
                mediaPlayerId = mediaPlayer.getMediaPlayerId();
                break;
            }
        }
        return mediaPlayerId;
    }

    @LuaBridge
    public int getSpatialMediaPlayerByIndex(int index) {
        int mediaPlayerId = -1;
        // The index counts keys in HashMap iteration order, not creation order, so index 0 is not
        // necessarily the first player created. An index equal to or beyond the size returns -1.
        if (mMediaPlayers.size() > index) {
            IMediaPlayer myMediaPlayer = mMediaPlayers.get(new ArrayList<>(mMediaPlayers.keySet()).get(index));
            if (myMediaPlayer != null) {
                mediaPlayerId = myMediaPlayer.getMediaPlayerId();
            }
        }
        return mediaPlayerId;
    }

    @LuaBridge
    public void clearMediaPlayers() {
        // Each player is stopped and then destroyed. Afterwards no earlier id resolves, so
        // addMediaPlayer with an old id creates a new player.
        if (mMediaPlayers.size() <= 0) {
            return;
        }
        for (IMediaPlayer mediaPlayer : mMediaPlayers.values()) {
            mediaPlayer.stop();
            mediaPlayer.destroy();
        }
        mMediaPlayers.clear();
    }

    /**
     * 设置隔声区域
     */
    @LuaBridge
    public void setZone(String json) {
        if (localSpatial != null) {
            LogUtils.e("空间  设置隔声区域");
            // Each zone's coordinates and lengths are divided by 1000 and its attenuation by 100,
            // with x and y swapped as in updateSelfPosition. For example x 2500 and y 1000 give
            // position (1.0, 2.5, 0), and attenuation 40 gives 0.4. The SDK result is only logged,
            // and nothing happens without the spatial engine.
            Zone zones = new Gson().fromJson(json, Zone.class);
            SpatialAudioZone[] spatialAudioZones = new SpatialAudioZone[zones.getData().size()];
            for (int i = 0; i < zones.getData().size(); i++) {
                Zone.DataDTO data = zones.getData().get(i);
                SpatialAudioZone spatialAudioZone = new SpatialAudioZone();
                spatialAudioZone.zoneSetId = data.getId();
                //隔声区域的位置 ( X , Y , Z )，坐标按千分之一换算
                spatialAudioZone.position = new float[]{data.getY() / 1000f, data.getX() / 1000f, 0};
                //正前方向量 ( X , Y , Z )
                spatialAudioZone.forward = new float[]{data.getFy() / 1000f, data.getFx() / 1000f, 0};
                //正右方向量 ( X , Y , Z )
                spatialAudioZone.right = new float[]{-data.getFx() / 1000f, data.getFy() / 1000f, 0};
                spatialAudioZone.up = new float[]{0, 0, 1};
                //区域沿前、右、上方向的长度
                spatialAudioZone.forwardLength = data.getForward_length() / 1000f;
                spatialAudioZone.rightLength = data.getRight_length() / 1000f;
                spatialAudioZone.upLength = data.getUp_length() / 1000f;
                //衰减系数按百分比换算
                spatialAudioZone.audioAttenuation = data.getAudio_attenuation() / 100f;
                spatialAudioZones[i] = spatialAudioZone;
            }
            LogUtils.e("空间  设置隔声区域，spatialAudioZones.length：" + spatialAudioZones.length);
            int result = localSpatial.setZones(spatialAudioZones);
            LogUtils.e("空间  设置隔声区域，结果：" + result);
        }
    }

    @LuaBridge
    public void destroySpatialAudio() {
        if (localSpatial != null) {
            // Remote positions are cleared and spatial audio is switched off on the RTC engine
            // while the spatial engine still exists; after this, initSpatialAudio must run again.
            // Players in mMediaPlayers are kept.
            localSpatial.clearRemotePositions();
            mRtcEngine.enableSpatialAudio(false);
            //销毁单例对象
            ILocalSpatialAudioEngine.destroy();
            localSpatial = null;
        }
    }

    /**
     * Both branches use the same (fy, fx) and (y, x) arrays as updateMediaPlayerPosition, and they
     * set loop count and volume right after open, before the observer starts playback.
     */
    @LuaBridge
    public int addMediaPlayer(int mediaPlayerId, String url, long startPos, int volume, int count, float x, float y, float fx, float fy) {
        // An existing player is stopped and reopened in place. A new one replaces mediaPlayerId
        // with the id the SDK assigned, and that id is returned. If creation fails, the id passed
        // in comes back unchanged.
        if (mMediaPlayers.get(getMediaPlayerKey(mediaPlayerId)) != null) {
            LogUtils.e("复用");
            IMediaPlayer agoraMediaPlayer = mMediaPlayers.get(getMediaPlayerKey(mediaPlayerId));
            if (agoraMediaPlayer != null) {
                LogUtils.e("复用 no空");
                mediaPlayerId = agoraMediaPlayer.getMediaPlayerId();
                agoraMediaPlayer.stop();
                agoraMediaPlayer.open(url, startPos);
                agoraMediaPlayer.setLoopCount(count);
                agoraMediaPlayer.adjustPlayoutVolume(volume);
                //为多媒体播放者设置位置
                float[] playerPosition = new float[]{fy, fx, 0};
                float[] playerForward = new float[]{y, x, 0};
                RemoteVoicePositionInfo mediaPosition = getVoicePositionInfo(playerPosition, playerForward);
                if (localSpatial != null) {
                    localSpatial.updatePlayerPositionInfo(agoraMediaPlayer.getMediaPlayerId(), mediaPosition);
                }
                mMediaPlayers.put(getMediaPlayerKey(mediaPlayerId), agoraMediaPlayer);
            } else {
                LogUtils.e("复用 空");
            }
        } else {
            LogUtils.e("新建");
            IMediaPlayer mediaPlayer = createMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayerId = mediaPlayer.getMediaPlayerId();
                mediaPlayer.open(url, startPos);
                mediaPlayer.setLoopCount(count);
                mediaPlayer.adjustPlayoutVolume(volume);
                //为多媒体播放者设置位置
                float[] playerPosition = new float[]{fy, fx, 0};
                float[] playerForward = new float[]{y, x, 0};
                RemoteVoicePositionInfo mediaPosition = getVoicePositionInfo(playerPosition, playerForward);
                if (localSpatial != null) {
                    localSpatial.updatePlayerPositionInfo(mediaPlayer.getMediaPlayerId(), mediaPosition);
                }
                mMediaPlayers.put(getMediaPlayerKey(mediaPlayerId), mediaPlayer);
            }
        }
        return mediaPlayerId;
    }

    private String getMediaPlayerKey(int mediaPlayerId) {
        // Prefixes the SDK id, so 3 becomes "mp_s_3". Every lookup in mMediaPlayers goes through
        // this method so that keys match.
        return "mp_s_" + mediaPlayerId;
    }

    public RemoteVoicePositionInfo genPositionInfo(float[] position, float[] forward) {
        // Builds the remote position for updateRemotePosition with position and forward placed as
        // given; it keeps no state.
        RemoteVoicePositionInfo remotePosition = new RemoteVoicePositionInfo();
        remotePosition.position = position;
        remotePosition.forward = forward;
        return remotePosition;
    }

    private RemoteVoicePositionInfo getVoicePositionInfo(float[] forward, float[] position) {
        RemoteVoicePositionInfo mediaPosition = new RemoteVoicePositionInfo();
        mediaPosition.forward = forward;
        mediaPosition.position = position;
        return mediaPosition;
    }

    //创建带空间音频参数的多媒体播放器，打开完成后自动播放
    private IMediaPlayer createMediaPlayer() {
        // Returns null without an engine, and callers treat null as a failed creation.
        if (mRtcEngine == null) {
            return null;
        }
        //创建及获取多媒体设备 IMediaPlayer 对象
        IMediaPlayer mediaPlayer = mRtcEngine.createMediaPlayer();
        //设置多媒体设备空间音频参数
        SpatialAudioParams params = new SpatialAudioParams();
        //多媒体设备朝向的方位角，0 表示不调整
        params.speaker_azimuth = 0;
        //多媒体设备朝向的仰角，0 表示不调整
        params.speaker_elevation = 0;
        //开启空气吸收衰减
        params.enable_air_absorb = true;
        // Every pooled player gets the same spatial parameters: no azimuth or elevation change,
        // and air absorption on.
        mediaPlayer.setSpatialAudioParams(params);
        int mediaPlayerId = mediaPlayer.getMediaPlayerId();
        mediaPlayer.registerPlayerObserver(new IMediaPlayerObserver() {
            @Override
            public void onPlayerStateChanged(Constants.MediaPlayerState mediaPlayerState, Constants.MediaPlayerError mediaPlayerError) {
                // Open completion triggers play, which is why open alone starts playback in
                // initMediaPlayer, playSpatialAudio and addMediaPlayer. The observer holds the
                // player it was made for, and all other events are ignored.
                if (mediaPlayerState != null) {
                    if (mediaPlayerState.equals(Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED)) {
                        mediaPlayer.play();
                    } else if (mediaPlayerState.equals(Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED)) {
                    }
                }
            }

            @Override
            public void onPositionChanged(long positionMs) {

            }

            @Override
            public void onPlayerEvent(Constants.MediaPlayerEvent mediaPlayerEvent, long elapsedTime, String message) {

            }

            @Override
            public void onMetaData(Constants.MediaPlayerMetadataType mediaPlayerMetadataType, byte[] bytes) {

            }

            @Override
            public void onPlayBufferUpdated(long playCachedBuffer) {

            }

            @Override
            public void onPreloadEvent(String src, Constants.MediaPlayerPreloadEvent mediaPlayerPreloadEvent) {

            }

            @Override
            public void onAgoraCDNTokenWillExpire() {

            }

            @Override
            public void onPlayerSrcInfoChanged(SrcInfo from, SrcInfo to) {

            }

            @Override
            public void onPlayerInfoUpdated(PlayerUpdatedInfo playerUpdatedInfo) {

            }

            @Override
            public void onAudioVolumeIndication(int volume) {

            }
        });
        return mediaPlayer;
    }

    /*****************************回调********************************/
    //歌曲监听
    private static final IMediaPlayerObserver mIMediaPlayerObserver = new IMediaPlayerObserver() {

        @Override
        public void onPlayerStateChanged(Constants.MediaPlayerState mediaPlayerState, Constants.MediaPlayerError mediaPlayerError) {
            LogUtils.e("onPlayerStateChanged  " + mediaPlayerState + "   " + mediaPlayerError);
            // Only some states reach Lua, as the first string of openMusicCallback: unknown -1,
            // open completed 2, playback completed 5, all loops completed 6, failed 100. Idle,
            // opening, playing, paused and stopped send nothing.
            if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_UNKNOWN) {
                //播放器状态未知
                toCall("openMusicCallback", "-1", "", "");
            } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_IDLE
                    || mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_OPENING) {
                //播放器空闲或正在打开音源中，不处理
            } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED) {
                //音源打开完成
                toCall("openMusicCallback", "2", "", "");
            } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_PLAYING
                    || mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_PAUSED) {
            } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED) {
                //播放完毕
                toCall("openMusicCallback", "5", "", "");
            } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED) {
                //循环播放全部结束
                toCall("openMusicCallback", "6", "", "");
            } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_STOPPED) {
                //停止播放
            } else if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_FAILED) {
                //播放失败
                toCall("openMusicCallback", "100", "", "");
            }
        }

        // The position goes out as whole milliseconds in a string; 15000 ms arrives as "15000".
        @Override
        public void onPositionChanged(long positionMs) {
            //播放位置变化回调，用于更新进度条
            toCall("playMusicCallback", "" + positionMs, "", "");
        }

        @Override
        public void onPlayerEvent(Constants.MediaPlayerEvent mediaPlayerEvent, long elapsedTime, String message) {
            //播放器事件回调
            LogUtils.e("onPlayerEvent");
        }

        @Override
        public void onMetaData(Constants.MediaPlayerMetadataType mediaPlayerMetadataType, byte[] bytes) {
            //播放器媒体信息回调
            LogUtils.e("onMetaData");
        }

        @Override
        public void onPlayBufferUpdated(long playCachedBuffer) {
            //播放缓冲进度
        }

        @Override
        public void onPreloadEvent(String src, Constants.MediaPlayerPreloadEvent mediaPlayerPreloadEvent) {
            LogUtils.e("onPreloadEvent");
        }

        @Override
        public void onAgoraCDNTokenWillExpire() {
            //token即将过期
            LogUtils.e("onAgoraCDNTokenWillExpire");
        }

        @Override
        public void onPlayerSrcInfoChanged(SrcInfo from, SrcInfo to) {
            //当前音源或者码率发生变化时回调
            LogUtils.e("onPlayerSrcInfoChanged");
        }

        @Override
        public void onPlayerInfoUpdated(PlayerUpdatedInfo playerUpdatedInfo) {
            //播放器信息发生变更回调
            LogUtils.e("onPlayerInfoUpdated");
        }

        @Override
        public void onAudioVolumeIndication(int volume) {
            //音量回调
        }
    };
    //内容监听
    private static final IMusicContentCenterEventHandler mIMusicContentCenterEventHandler = new IMusicContentCenterEventHandler() {
        @Override
        public void onPreLoadEvent(String requestId, long songCode, int percent, String lyricUrlOrMessage, int status, int errorCode) {
            // The status decides what preloadCallback receives: 0 sends the song code with
            // lyricUrlOrMessage, 2 the percent, 1 the error code. Other statuses send nothing.
            if (status == 0) {
                //预加载完成
                toCall("preloadCallback", "0", "" + songCode, lyricUrlOrMessage);
            } else if (status == 2) {
                //预加载百分比
                toCall("preloadCallback", "2", "" + songCode, "" + percent);
            } else if (status == 1) {
                //预加载失败
                toCall("preloadCallback", "1", "" + songCode, "" + errorCode);
            }
        }

        @Override
        public void onMusicCollectionResult(String requestId, int page, int pageSize, int total, Music[] music, int errorCode) {
            // The page details and the raw Music array are serialized together by Gson, so Lua
            // gets the request id, one JSON string with total, page, pageSize and list, and the
            // error code.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("total", total);
            hashMap.put("page", page);
            hashMap.put("pageSize", pageSize);
            hashMap.put("list", music);
            // Routing depends only on whether a search callback is registered, not on which
            // request this result answers.
            if (mCallbacks.get("searchMusicCallBack") != null) {
                toCall("searchMusicCallBack", requestId, new Gson().toJson(hashMap), "" + errorCode);
            } else {
                toCall("musicCollectionByMusicChartIdCallback", requestId, new Gson().toJson(hashMap), "" + errorCode);
            }
        }

        @Override
        public void onMusicChartsResult(String requestId, MusicChartInfo[] list, int errorCode) {
            // Gson turns the whole chart array into a single JSON string for Lua.
            toCall("musicChartsCallback", requestId, new Gson().toJson(list), "" + errorCode);
        }

        @Override
        public void onLyricResult(String requestId, long songCode, String lyricUrl, int errorCode) {
            toCall("getLyricCallBack", requestId, lyricUrl, "" + errorCode);
        }

        // Song info results are not forwarded to Lua.
        @Override
        public void onSongSimpleInfoResult(String requestId, long songCode, String simpleInfo, int errorCode) {

        }
    };

    /**************************************************************/
    //使用 ui 线程来回调消息到 lua
    //执行回调
    private static void toCall(String key, String data1, String data2, String data3) {
        // All arguments are strings and the Lua call always runs on the UI thread, even though the
        // SDK raises events on its own threads. Events with no registered callback are dropped.
        // The callback is taken when the event arrives, so removing it before the UI thread runs
        // still delivers that event.
        LVCallback callback = mCallbacks.get(key);
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> {
                callback.call(data1, data2, data3);
            });
        }
    }
}
