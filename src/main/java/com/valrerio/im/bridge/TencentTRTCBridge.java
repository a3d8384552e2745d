/*
 * Exposes one shared real-time audio room engine from the TRTC SDK to Lua scripts. It covers
 * joining and leaving a room, role switching, capture and playback mute, audio routing, a looping
 * background-music playlist, short sound effects, voice-changer and reverb presets, and 3D spatial
 * positions. Lua hands in callbacks that are stored by event name in the static mCallbacks map,
 * and SDK events reaching trtcCloudListener are routed through toCall to the matching callback on
 * the UI thread. The engine is created only inside enterRoom after its argument checks pass, so
 * most other bridge methods silently do nothing before that. The engine reference and callback map
 * are static and shared by every instance, while playlist, volume and spatial player-ID state
 * belong to each instance.
 */
package com.valrerio.im.bridge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.valrerio.im.App;
import com.valrerio.im.utils.AllThreeAppID;
import com.valrerio.im.utils.LogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class TencentTRTCBridge {

    /**
     * Lua端回调
     */
    private final static Map<String, LVCallback> mCallbacks = Collections.synchronizedMap(new HashMap<>());

    public static final String TAG = "TencentTRTCBridge";

    /**
     * lua类名
     */
    public static final String LUA_CLASS_NAME = "TencentTRTC";

    /**
     * 背景音乐使用的音乐ID
     */
    private static final int BACKGROUND_MUSIC_ID = 1;

    /**
     * 腾讯TRTC实例对象
     */
    private static TRTCCloud mTRTCCloud;

    public TencentTRTCBridge() {
    }

    public TencentTRTCBridge(Globals globals, LuaValue[] init) {
    }

    /**
     * Returns the context of the LuaViewManager held as the globals' Java userdata, or null when
     * no userdata is set; any other userdata type makes the cast throw ClassCastException.
     */
    protected Context getContext(Globals globals) {
        LuaViewManager luaViewManager = (LuaViewManager)globals.getJavaUserdata();
        Context context = null;
        if (luaViewManager != null) {
            context = luaViewManager.context;
        }
        return context;
    }

    /**
     * 腾讯云TRTC事件回调
     */
    private final TRTCCloudListener trtcCloudListener = new TRTCCloudListener() {

        // The result is turned into a string, so even a result of 0 becomes "0", which is
        // non-empty and reaches enterRoomCallBack as one argument.
        @Override
        public void onEnterRoom(long result) {
            toCall("enterRoomCallBack", result + "", "", "");
        }

        // The reason is discarded; with all three values empty, toCall invokes
        // leaveChannelCallBack with no arguments.
        @Override
        public void onExitRoom(int reason) {
            toCall("leaveChannelCallBack", "", "", "");
        }

        // Errors are only logged and never forwarded to a Lua callback.
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            logE("腾讯TRTC错误事件回调" + " ----->>>>> errCode: " + errCode + " , errMsg: " + errMsg + (extraInfo != null ? " , extraInfo: " + extraInfo.toString() : ""));
        }

        // Goes to the general listener with the event name first, so a change from route 0 to
        // route 1 arrives as ("onAudioRouteChanged", "0", "1").
        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            toCall("TRTCListener", "onAudioRouteChanged", newRoute + "", oldRoute + "");
        }
    };

    /**
     * Creation and registration share the null check, so the listener is added only once. It is
     * the listener of whichever instance gets here first, but because toCall reads the static map,
     * callbacks stored by any instance still receive events.
     */
    private void createTRTCCloud() {
        if (mTRTCCloud == null) {
            mTRTCCloud = TRTCCloud.sharedInstance(App.getApp());
            mTRTCCloud.addListener(trtcCloudListener);
        }
    }

    private void logE(String msg) {
        LogUtils.e("=== TencentTRTC ===:  " + msg);
    }

    /**
     * Routes an SDK event to the Lua callback registered under name, on the UI thread. The
     * argument count is set by how many leading values are non-empty. For example, ("-10001",
     * "userId is null", "") calls back with two arguments, and ("1200", "", "") with one. A
     * non-empty p3 is dropped when p2 is empty. The callback is taken when the event arrives, so
     * one removed before the posted task runs still receives that event.
     */
    private void toCall(String name, String p1, String p2, String p3) {
        LVCallback callback = mCallbacks.get(name);
        if (callback != null) {
            if (!TextUtils.isEmpty(p1) & !TextUtils.isEmpty(p2) & !TextUtils.isEmpty(p3)) {
                ThreadUtils.runOnUiThread(() -> callback.call(p1, p2, p3));
            } else if (!TextUtils.isEmpty(p1) & !TextUtils.isEmpty(p2)) {
                ThreadUtils.runOnUiThread(() -> callback.call(p1, p2));
            } else if (!TextUtils.isEmpty(p1)) {
                ThreadUtils.runOnUiThread(() -> callback.call(p1));
            } else {
                ThreadUtils.runOnUiThread(() -> callback.call());
            }
        } else {
            // A missing callback only logs; the event is not kept for a later registration.
            logE(name + "为空");
        }
    }

    /**
     * 添加TRTC事件监听回调
     * @param callback 监听回调
     */
    @LuaBridge
    public void addTRTCListener(LVCallback callback) {
        // Replaces any earlier general listener. Within this class, only onAudioRouteChanged is
        // delivered under this key.
        mCallbacks.put("TRTCListener", callback);
    }

    /**
     * 进入房间
     * @param userId 用户ID
     * @param strRoomId 频道号
     * @param userSig TRTC UserSig 加密串
     * @param privateMapKey TRTC 房间权限票据
     * @param userRole TRTC 用户角色  1 主播，其他 听众
     */
    @LuaBridge
    public void enterRoom(String userId, String strRoomId, String userSig, String privateMapKey, int userRole, LVCallback callback) {

        // Stored before validation so the -10001 errors below can reach it. The checks return at
        // the first empty argument, in the order userId, roomId, userSig, privateMapKey, so only
        // one error is reported.
        mCallbacks.put("enterRoomCallBack", callback);

        if (TextUtils.isEmpty(userId)) {
            toCall("enterRoomCallBack", "-10001", "userId is null", "");
            return;
        }

        if (TextUtils.isEmpty(strRoomId)) {
            toCall("enterRoomCallBack", "-10001", "roomId is null", "");
            return;
        }

        if (TextUtils.isEmpty(userSig)) {
            toCall("enterRoomCallBack", "-10001", "userSig is null", "");
            return;
        }

        if (TextUtils.isEmpty(privateMapKey)) {
            toCall("enterRoomCallBack", "-10001", "privateMapKey is null", "");
            return;
        }

        // Reached only when all four checks pass, so a rejected call leaves the engine uncreated
        // and later bridge calls remain no-ops.
        createTRTCCloud();

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = AllThreeAppID.TRTCAppID;
        params.userId = userId;
        params.strRoomId = strRoomId;
        // The numeric room ID is left at 0, so the room is named only by strRoomId.
        params.roomId = 0;
        params.userSig = userSig;
        params.privateMapKey = privateMapKey;
        // Any role other than 1, such as 0 or 2, joins as audience.
        params.role = userRole == 1 ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;

        // 应用场景 3
        mTRTCCloud.enterRoom(params, 3);
    }

    /**
     * The string goes to the SDK unchanged. Before enterRoom has created the engine, the call is
     * dropped without feedback.
     */
    @LuaBridge
    public void callExperimentalAPI(String params) {
        if (mTRTCCloud != null) {
            mTRTCCloud.callExperimentalAPI(params);
        }
    }

    /**
     * 离开房间
     */
    @LuaBridge
    public void exitRoom(LVCallback callback) {
        // Stored before exiting so onExitRoom can find it. If the engine was never created,
        // nothing is called and the callback never fires.
        mCallbacks.put("leaveChannelCallBack", callback);
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
    }

    @LuaBridge
    public void switchRole(int role) {
        LogTool.log(TAG, "setClientRole role=" + role);
        // Uses the same mapping as enterRoom: 1 is anchor and anything else is audience. The log
        // line is written even when the engine is absent.
        if (mTRTCCloud != null) mTRTCCloud.switchRole(role == 1 ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience);
    }

    @LuaBridge
    public void startLocalAudio(int profile) {
        if (mTRTCCloud != null) {
            // 1 selects speech quality and 3 selects music quality; every other value, including
            // 2, falls to the default quality.
            switch (profile) {
                case 1:
                    mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
                    break;
                case 3:
                    mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC);
                    break;
                default:
                    mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
                    break;
            }
        }
    }

    @LuaBridge
    public void setSystemVolumeType(int volumeType) {
        if (mTRTCCloud != null) {
            // 1 selects the VOIP volume type and any other value selects the media type.
            if (volumeType == 1) {
                mTRTCCloud.getDeviceManager().setSystemVolumeType(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP);
            } else {
                mTRTCCloud.getDeviceManager().setSystemVolumeType(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia);
            }
        }
    }

    @LuaBridge
    public void stopLocalAudio() {
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
        }
    }

    @LuaBridge
    public void muteLocalAudio(boolean muted) {
        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalAudio(muted);
        }
    }

    @LuaBridge
    public void muteAllRemoteAudio(boolean muted) {
        if (mTRTCCloud != null) {
            mTRTCCloud.muteAllRemoteAudio(muted);
        }
    }

    @LuaBridge
    public void setAudioRoute(int route) {
        if (mTRTCCloud != null) {
            // The route is passed through unchanged, so Lua must send the SDK's route constants;
            // onAudioRouteChanged reports the resulting switch.
            mTRTCCloud.setAudioRoute(route);
        }
    }

    /**
     * Position in songsList of the track now playing; onComplete advances it and wraps it.
     */
    private int songIndex = 0;
    /**
     * Filled with addAll, so later changes to the list Lua passed in do not affect the playlist.
     */
    private final List<String> songsList = new ArrayList<>();

    @LuaBridge
    public void startPlayBackgroundMusic(List<String> audioPathList, LVCallback callback) {
        // An empty list returns before anything changes, leaving any current playlist and its
        // callback as they were.
        if (audioPathList.size() > 0) {
            // Each start restarts from the first song of the new list.
            songIndex = 0;
            songsList.clear();
            songsList.addAll(audioPathList);
            mCallbacks.put("startPlayBackgroundMusic", callback);
            playBackgroundMusic(songsList.get(songIndex));
        }
    }

    @LuaBridge
    public void pausePlayBackgroundMusic() {
        if (mTRTCCloud != null) {
            mTRTCCloud.getAudioEffectManager().pausePlayMusic(BACKGROUND_MUSIC_ID);
        }
    }

    @LuaBridge
    public void resumePlayBackgroundMusic() {
        if (mTRTCCloud != null) {
            mTRTCCloud.getAudioEffectManager().resumePlayMusic(BACKGROUND_MUSIC_ID);
        }
    }

    /**
     * Stops the player but leaves songsList and songIndex as they are; a later
     * startPlayBackgroundMusic resets both.
     */
    @LuaBridge
    public void stopPlayBackgroundMusic() {
        if (mTRTCCloud != null) {
            mTRTCCloud.getAudioEffectManager().stopPlayMusic(BACKGROUND_MUSIC_ID);
        }
    }

    /**
     * -1 means no volume has been chosen; once set, playBackgroundMusic reapplies it to each track
     * it starts.
     */
    private int backgroundMusicVolume = -1;

    @LuaBridge
    public void setBackgroundMusicPublishVolume(int volume) {
        if (mTRTCCloud != null) {
            // Saved only when the engine exists, so a volume sent before enterRoom is not kept.
            // The same value is used for both the publish and the playout volume.
            backgroundMusicVolume = volume;
            mTRTCCloud.getAudioEffectManager().setMusicPublishVolume(BACKGROUND_MUSIC_ID, volume);
            mTRTCCloud.getAudioEffectManager().setMusicPlayoutVolume(BACKGROUND_MUSIC_ID, volume);
        }
    }

    /**
     * Starts url on BACKGROUND_MUSIC_ID with publish on, applies any saved volume, then registers
     * the observer whose onComplete calls this method again for the next track. It is called from
     * startPlayBackgroundMusic and from that observer.
     */
    private void playBackgroundMusic(String url) {
        if (mTRTCCloud != null) {
            TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(BACKGROUND_MUSIC_ID, url);
            param.publish = true;
            mTRTCCloud.getAudioEffectManager().startPlayMusic(param);
            // Skipped while the volume is still -1, so tracks keep whatever volume the SDK uses.
            if (backgroundMusicVolume != -1) {
                mTRTCCloud.getAudioEffectManager().setMusicPublishVolume(BACKGROUND_MUSIC_ID, backgroundMusicVolume);
                mTRTCCloud.getAudioEffectManager().setMusicPlayoutVolume(BACKGROUND_MUSIC_ID, backgroundMusicVolume);
            }
            mTRTCCloud.getAudioEffectManager().setMusicObserver(BACKGROUND_MUSIC_ID, new TXAudioEffectManager.TXMusicPlayObserver() {
                @Override
                public void onStart(int id, int errCode) {
                }

                @Override
                public void onPlayProgress(int id, long curPtsMS, long durationMS) {
                }

                // Advances through the playlist and wraps to the start. With three songs the order
                // is 0, 1, 2, 0, and so on. Each call to playBackgroundMusic registers a fresh
                // observer on the same ID. A track that ends with an error is dropped from the
                // list so it is not started again, and the playlist stops once none is left.
                @Override
                public void onComplete(int id, int errCode) {
                    if (errCode != 0) {
                        // The decrement makes the following increment land on the song that moved
                        // into the removed slot. For example, with [a, b, c] and b failing at
                        // index 1, the list becomes [a, c] and the index goes 1, 0, 1, so c plays
                        // next.
                        songsList.remove(songIndex--);
                    }
                    songIndex++;
                    // If c, now at index 1 of [a, c], also fails, the list becomes [a], the index
                    // goes 1, 0, 1, and it wraps to 0, so a plays.
                    if (songIndex >= songsList.size()) {
                        songIndex = 0;
                    }
                    // When [a] fails, the list is emptied, the index goes 0, -1, 0, and no new
                    // track is started.
                    if (songsList.size() > 0) {
                        playBackgroundMusic(songsList.get(songIndex));
                    }
                }
            });
        }
    }

    @LuaBridge
    public void startPlayShortMusic(int musicId, String audioPath, LVCallback callback) {
        // Stored before the ID check so the -10002 rejection can reach it. Within this method the
        // callback fires only on that rejection, not when playback starts.
        mCallbacks.put("startPlayShortMusic", callback);

        if (musicId == BACKGROUND_MUSIC_ID) {
            toCall("startPlayShortMusic", "-10002", "该ID已被背景音乐占用！", "");
        } else {
            if (mTRTCCloud != null) {
                // Marked short and published. Any ID other than BACKGROUND_MUSIC_ID is accepted,
                // and nothing plays if the engine is absent.
                TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(musicId, audioPath);
                param.publish = true;
                param.isShortFile = true;
                mTRTCCloud.getAudioEffectManager().startPlayMusic(param);
            }
        }
    }

    @LuaBridge
    public void setVoiceChangerType(int type) {
        if (mTRTCCloud != null) {
            // Values 1 to 13 select the matching preset; any other value, including 0 and
            // negatives, selects preset 0.
            switch (type) {
                case 1:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_1);
                    break;
                case 2:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_2);
                    break;
                case 3:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_3);
                    break;
                case 4:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_4);
                    break;
                case 5:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_5);
                    break;
                case 6:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_6);
                    break;
                case 7:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_7);
                    break;
                case 8:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_8);
                    break;
                case 9:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_9);
                    break;
                case 10:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_10);
                    break;
                case 11:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11);
                    break;
                case 12:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_12);
                    break;
                case 13:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_13);
                    break;
                default:
                    mTRTCCloud.getAudioEffectManager().setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0);
                    break;
            }
        }
    }

    @LuaBridge
    public void setVoiceReverbType(int type) {
        if (mTRTCCloud != null) {
            // Values 1 to 11 select the matching preset; any other value selects preset 0.
            switch (type) {
                case 1:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1);
                    break;
                case 2:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2);
                    break;
                case 3:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3);
                    break;
                case 4:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4);
                    break;
                case 5:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5);
                    break;
                case 6:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6);
                    break;
                case 7:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_7);
                    break;
                case 8:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_8);
                    break;
                case 9:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_9);
                    break;
                case 10:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_10);
                    break;
                case 11:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_11);
                    break;
                default:
                    mTRTCCloud.getAudioEffectManager().setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0);
                    break;
            }
        }
    }

    @LuaBridge
    public void setMusicVolumeAndCaptureVolume(int volume) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0. The clamp runs even when the
        // engine is absent, but the value is then discarded.
        if (volume < 0) {
            volume = 0;
        } else if (volume > 100) {
            volume = 100;
        }

        if (mTRTCCloud != null) {
            // The same value sets the volume of all music players and the capture volume.
            mTRTCCloud.getAudioEffectManager().setAllMusicVolume(volume);
            mTRTCCloud.setAudioCaptureVolume(volume);
        }
    }

    @LuaBridge
    public void initSpatialAudio(int distance) {
        // Turns the spatial effect on and passes distance unchanged as the receiving range.
        if (mTRTCCloud != null) {
            mTRTCCloud.enable3DSpatialAudioEffect(true);
            mTRTCCloud.set3DSpatialReceivingRange("", distance);
        }
    }

    /**
     * TRTC空间音效更新自身位置信息
     * @param x 方向坐标x单位m
     * @param y 方向坐标y单位m
     * @param fx 前方朝向坐标x单位m
     * @param fy 前方朝向坐标y单位m
     * */
    @LuaBridge
    public void updateSelfPosition(float x, float y, float fx, float fy) {
        LogUtils.e("空间  updateSelfPosition  x:" + x + "  y:" + y + "  fx:" + fx + "  fy:" + fy);
        // x and y are swapped and truncated toward zero, so x 2.7 and y -1.4 give the position
        // {-1, 2, 0}.
        int[] selfPos = new int[]{(int) y, (int) x, 0};
        float[] forward = new float[]{fy, fx, 0};
        // Built from the same two values as forward, so right is always perpendicular to it in the
        // plane. For example, fx 1 and fy 0 give forward {0, 1, 0} and right {-1, 0, 0}, while up
        // stays fixed on the third axis.
        float[] right = new float[]{-fx, fy, 0};
        float[] up = new float[]{0, 0, 1};
        if (mTRTCCloud != null) {
            mTRTCCloud.updateSelf3DSpatialPosition(selfPos, forward, right, up);
        }
    }

    /**
     * TRTC空间音效更新远端用户位置信息
     * @param userId 远端用户userId
     * @param x 方向坐标x单位m
     * @param y 方向坐标y单位m
     * @param fx 前方朝向坐标x单位m
     * @param fy 前方朝向坐标y单位m
     * */
    @LuaBridge
    public void updateRemotePosition(String userId,float x, float y, float fx, float fy) {
        LogUtils.e("空间  updateRemotePosition    x:" + x + "    y:" + y + "    fx:" + fx + "    fy:" + fy);
        // Uses the same swapped, truncated position as updateSelfPosition; only the position is
        // sent for a remote user.
        int[] position =new int[]{(int) y, (int) x, 0};
        if (mTRTCCloud != null) {
            mTRTCCloud.updateRemote3DSpatialPosition(userId,position);
        }
    }

    /**
     * TRTC空间音效更新音源位置信息
     * @param mediaPlayerId 音源ID
     * @param x 方向坐标x单位m
     * @param y 方向坐标y单位m
     * @param fx 前方朝向坐标x单位m
     * @param fy 前方朝向坐标y单位m
     * */
    @LuaBridge
    public void updateMediaPlayerPosition(int mediaPlayerId,float x, float y, float fx, float fy) {
        LogUtils.e("空间  updateMediaPlayerPosition  mediaPlayerId:" + mediaPlayerId + "   x:" + x + "  y:" + y + "  fx:" + fx + "  fy:" + fy);
        int[] position =new int[]{(int) y, (int) x, 0};
        if (mTRTCCloud != null) {
            // The player is addressed as a remote user whose ID is built from the player ID, so
            // player 5 becomes "bgm_playout_5", with the same swapped, truncated position.
            mTRTCCloud.updateRemote3DSpatialPosition("bgm_playout_"+mediaPlayerId,position);
        }
    }

    /**
     * 空间音效已播放的音乐ID列表
     * */
    private final List<Integer> spatialAudioMediaPlayerIdList = new ArrayList<>();
    /**
     * 开启音乐
     * */
    @LuaBridge
    public void playMusic(int mediaPlayerId, String url, boolean isShortFile, int startTimeMs, int loopCount){
        if (mTRTCCloud != null) {

            // Each ID is recorded once, so stopSpatialAudioMediaPlayer stops it a single time
            // however often it is replayed.
            if (!spatialAudioMediaPlayerIdList.contains(mediaPlayerId)){
                //动态添加
                spatialAudioMediaPlayerIdList.add(mediaPlayerId);
            }


            TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(mediaPlayerId, url);
            // Unlike the background and short music, publish is off. loopCount and startTimeMs are
            // passed through unchanged.
            param.publish = false;
            param.isShortFile = isShortFile;
            param.startTimeMS = startTimeMs;
            param.loopCount = loopCount;
            mTRTCCloud.getAudioEffectManager().startPlayMusic(param);
            // This observer does nothing on completion, so repetition is governed only by
            // loopCount, unlike the self-chaining background playlist.
            mTRTCCloud.getAudioEffectManager().setMusicObserver(mediaPlayerId, new TXAudioEffectManager.TXMusicPlayObserver() {
                @Override
                public void onStart(int id, int errCode) {

                }

                @Override
                public void onPlayProgress(int id, long curPtsMS, long durationMS) {

                }

                @Override
                public void onComplete(int id, int errCode) {

                }
            });
        }
    }

    /**
     * 停止播放所有空间音效的MediaPlayer
     * */
    @LuaBridge
    public void stopSpatialAudioMediaPlayer() {
        // IDs are recorded only while the engine exists, so with an empty list the loop does not
        // touch the engine. Clearing afterwards makes a second call a no-op until playMusic
        // records IDs again.
        for (int i = 0; i < spatialAudioMediaPlayerIdList.size(); i++) {
            mTRTCCloud.getAudioEffectManager().stopPlayMusic(spatialAudioMediaPlayerIdList.get(i));
        }
        spatialAudioMediaPlayerIdList.clear();
    }

    /**
     * TRTC空间音效销毁
     * */
    @LuaBridge
    public void destroySpatialAudio(){
        // Turns off only the spatial effect; it does not stop the players recorded by playMusic or
        // clear their list.
        if (mTRTCCloud != null) {
            mTRTCCloud.enable3DSpatialAudioEffect(false);
        }
    }

}
