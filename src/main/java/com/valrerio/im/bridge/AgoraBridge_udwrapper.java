/*
 * Exposes an AgoraBridge object to Lua scripts as userdata. Each Lua-callable method takes the
 * call's arguments as a LuaValue array, converts them to Java types by position, forwards them to
 * the bridge held in javaUserdata, and wraps any result back into Lua values. String and callback
 * arguments are read defensively and become null when absent or of the wrong kind. Numeric and
 * boolean arguments are indexed directly, so a caller must supply them, passing nil as a
 * placeholder for any skipped optional value that comes earlier. The equality and
 * garbage-collection hooks at the end tie the Lua object's identity and lifetime to the wrapped
 * bridge.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

/**
 * Lua-facing userdata whose javaUserdata field holds the bridge. Every forwarding method casts
 * that field to AgoraBridge, so a target of another type fails with ClassCastException on its
 * first call, not at construction.
 */
@LuaApiUsed
public class AgoraBridge_udwrapper extends org.luaj.vm2.LuaUserdata {

	/**
	 * Names of the Lua-callable methods, at indices 0 to 61, each spelled exactly as a method
	 * declared below. The array is sized to exactly these 62 entries, so listing another name also
	 * requires raising the size, or the static initializer throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] methods = new String[62];
	static {
		methods[0] = "addAgoraListener";
		methods[1] = "createAgoraKit";
		methods[2] = "setParameters";
		methods[3] = "setChannelProfile";
		methods[4] = "setAudioProfile";
		methods[5] = "setAudioScenario";
		methods[6] = "joinChannel";
		methods[7] = "leaveChannel";
		methods[8] = "setClientRole";
		methods[9] = "renewToken";
		methods[10] = "enableLocalAudio";
		methods[11] = "adjustRecordingSignalVolume";
		methods[12] = "isSpeakerphoneEnabled";
		methods[13] = "setDefaultAudioRouteToSpeakerphone";
		methods[14] = "setEnableSpeakerphone";
		methods[15] = "startAudioMixing";
		methods[16] = "pauseAudioMixing";
		methods[17] = "resumeAudioMixing";
		methods[18] = "stopAudioMixing";
		methods[19] = "adjustAudioMixingVolume";
		methods[20] = "startAudioMixingToKGe";
		methods[21] = "getAudioMixingCurrentPosition";
		methods[22] = "adjustPlaybackSignalVolume";
		methods[23] = "muteLocalAudioStream";
		methods[24] = "muteAllRemoteAudioStreams";
		methods[25] = "setLocalVoiceChanger";
		methods[26] = "enableAudioVolumeIndication";
		methods[27] = "enableInEarMonitoring";
		// Kept exactly as written, because it has to match the method of the same name below.
		methods[28] = "sssssssss";
		methods[29] = "playEffect";
		methods[30] = "stopAllEffects";
		methods[31] = "initIAgoraMusicPlayer";
		methods[32] = "isPreloaded";
		methods[33] = "preload";
		methods[34] = "openMusic";
		methods[35] = "playMusic";
		methods[36] = "pauseMusic";
		methods[37] = "resumeMusic";
		methods[38] = "stopMusic";
		methods[39] = "getMusicCharts";
		methods[40] = "getMusicCollectionByMusicChartId";
		methods[41] = "searchMusic";
		methods[42] = "removeSearchMusicCallBack";
		methods[43] = "getLyric";
		methods[44] = "getPlayPosition";
		methods[45] = "selectAudioTrack";
		methods[46] = "adjustPlayoutVolume";
		methods[47] = "adjustPublishSignalVolume";
		methods[48] = "createDataStream";
		methods[49] = "sendStreamMessage";
		methods[50] = "initSpatialAudio";
		methods[51] = "updateSelfPosition";
		methods[52] = "updateRemotePosition";
		methods[53] = "initMediaPlayer";
		methods[54] = "playSpatialAudio";
		methods[55] = "updateMediaPlayerPosition";
		methods[56] = "getIdleSpatialMediaPlayer";
		methods[57] = "getSpatialMediaPlayerByIndex";
		methods[58] = "clearMediaPlayers";
		methods[59] = "setZone";
		methods[60] = "destroySpatialAudio";
		methods[61] = "addMediaPlayer";
	};
	
	/**
	 * Wraps an already built target object. Its type is not checked here, only later when a method
	 * casts javaUserdata.
	 */
	public AgoraBridge_udwrapper(org.luaj.vm2.Globals globals, Object target){
		super(globals, target);
	}

	protected AgoraBridge_udwrapper(long dataPtr, org.luaj.vm2.LuaValue[] superClsUdatas) {
        super(dataPtr, superClsUdatas);
		// Set only after super returns, because newUserdata reads the inherited globals field and
		// receives the same superClsUdatas array.
		this.javaUserdata =  newUserdata(superClsUdatas);
	}

	/**
	 * Overridable factory. A subclass may return a different object, but it must still be an
	 * AgoraBridge or every forwarding cast fails.
	 */
	protected Object newUserdata(org.luaj.vm2.LuaValue[] superClsUdatas) {
		return new AgoraBridge(globals, superClsUdatas);
	}
	
	@Override
	public AgoraBridge getJavaUserdata() {
        // Unchecked cast. It returns null once __onLuaGc has cleared the field.
        return (AgoraBridge)javaUserdata;
    }

	@LuaApiUsed
	public LuaValue[] addAgoraListener(LuaValue[] vars) {
		// A missing or nil first argument registers null as the listener. Any other value is
		// converted to an LVCallback by Translator.
		LVCallback callback = vars.length > 0 && !vars[0].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[0], LVCallback.class) : null;
		((AgoraBridge)this.javaUserdata).addAgoraListener(callback);
		return null;
	}

	@LuaApiUsed
	public LuaValue[] createAgoraKit(LuaValue[] vars) {
		// A missing or non-string appId is passed on as null.
		String appId = vars.length > 0 && vars[0].isString() ? vars[0].toJavaString() : null;
		// Lua receives a boolean here, unlike most methods in this class, which return the
		// bridge's int result as a number.
		return LuaValue.varargsOf(((AgoraBridge)this.javaUserdata).createAgoraKit(appId) ? LuaValue.True() : LuaValue.False());
	}

	@LuaApiUsed
	public LuaValue[] setParameters(LuaValue[] vars) {
		((AgoraBridge)this.javaUserdata).setParameters();
		return null;
	}

	@LuaApiUsed
	public LuaValue[] setChannelProfile(LuaValue[] vars) {
		// Required argument: an empty array throws ArrayIndexOutOfBoundsException here. The same
		// holds for every method that indexes vars[0] without a length check.
		int profile = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).setChannelProfile(profile)));
	}

	@LuaApiUsed
	public LuaValue[] setAudioProfile(LuaValue[] vars) {
		int profile = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).setAudioProfile(profile)));
	}

	@LuaApiUsed
	public LuaValue[] setAudioScenario(LuaValue[] vars) {
		int scenario = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).setAudioScenario(scenario)));
	}

	@LuaApiUsed
	public LuaValue[] joinChannel(LuaValue[] vars) {
		// The channel name is optional; it becomes null when omitted or not a string.
		String channelId = vars.length > 0 && vars[0].isString() ? vars[0].toJavaString() : null;
		// The uid is read without a length check, so at least two arguments are required. Only the
		// token and callback may be omitted.
		int uid = vars[1].toInt();
		String token = vars.length > 2 && vars[2].isString() ? vars[2].toJavaString() : null;
		// Both trailing arguments are length-checked, so a call with only channel and uid passes a
		// null token and a null callback.
		LVCallback callback = vars.length > 3 && !vars[3].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[3], LVCallback.class) : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).joinChannel(channelId, uid, token,callback)));
	}

	@LuaApiUsed
	public LuaValue[] leaveChannel(LuaValue[] vars) {
		LVCallback callback = vars.length > 0 && !vars[0].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[0], LVCallback.class) : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).leaveChannel(callback)));
	}

	@LuaApiUsed
	public LuaValue[] setClientRole(LuaValue[] vars) {
		int role = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).setClientRole(role)));
	}

	@LuaApiUsed
	public LuaValue[] renewToken(LuaValue[] vars) {
		// A nil or missing token reaches the bridge as null instead of raising an error.
		String token = vars.length > 0 && vars[0].isString() ? vars[0].toJavaString() : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).renewToken(token)));
	}

	@LuaApiUsed
	public LuaValue[] enableLocalAudio(LuaValue[] vars) {
		boolean enabled = vars[0].toBoolean();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).enableLocalAudio(enabled)));
	}

	@LuaApiUsed
	public LuaValue[] adjustRecordingSignalVolume(LuaValue[] vars) {
		int volume = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).adjustRecordingSignalVolume(volume)));
	}

	@LuaApiUsed
	public LuaValue[] isSpeakerphoneEnabled(LuaValue[] vars) {
		// Takes no arguments and returns a Lua boolean.
		return LuaValue.varargsOf(((AgoraBridge)this.javaUserdata).isSpeakerphoneEnabled() ? LuaValue.True() : LuaValue.False());
	}

	@LuaApiUsed
	public LuaValue[] setDefaultAudioRouteToSpeakerphone(LuaValue[] vars) {
		boolean defaultToSpeaker = vars[0].toBoolean();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).setDefaultAudioRouteToSpeakerphone(defaultToSpeaker)));
	}

	@LuaApiUsed
	public LuaValue[] setEnableSpeakerphone(LuaValue[] vars) {
		boolean enabled = vars[0].toBoolean();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).setEnableSpeakerphone(enabled)));
	}

	@LuaApiUsed
	public LuaValue[] startAudioMixing(LuaValue[] vars) {
		// A Lua table is turned into a raw java.util.List by Translator, and the element types
		// depend on that conversion. A nil value gives null.
		List fileList = vars.length > 0 && !vars[0].isNil() ? (List) Translator.translateLuaToJava(vars[0], List.class) : null;
		LVCallback callback = vars.length > 1 && !vars[1].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[1], LVCallback.class) : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).startAudioMixing(fileList,callback)));
	}

	@LuaApiUsed
	public LuaValue[] pauseAudioMixing(LuaValue[] vars) {
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).pauseAudioMixing()));
	}

	@LuaApiUsed
	public LuaValue[] resumeAudioMixing(LuaValue[] vars) {
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).resumeAudioMixing()));
	}

	@LuaApiUsed
	public LuaValue[] stopAudioMixing(LuaValue[] vars) {
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).stopAudioMixing()));
	}

	@LuaApiUsed
	public LuaValue[] adjustAudioMixingVolume(LuaValue[] vars) {
		int volume = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).adjustAudioMixingVolume(volume)));
	}

	@LuaApiUsed
	public LuaValue[] startAudioMixingToKGe(LuaValue[] vars) {
		// The path itself is optional, but because later positions are fixed, a caller without a
		// path still passes nil at index 0.
		String filePath = vars.length > 0 && vars[0].isString() ? vars[0].toJavaString() : null;
		// The loopback flag, cycle and start position are read without length checks, so the first four
		// arguments are required. Only the callback at index 4 is optional.
		boolean loopback = vars[1].toBoolean();
		int cycle = vars[2].toInt();
		int startPos = vars[3].toInt();
		LVCallback callback = vars.length > 4 && !vars[4].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[4], LVCallback.class) : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).startAudioMixingToKGe(filePath,loopback,cycle,startPos,callback)));
	}

	@LuaApiUsed
	public LuaValue[] getAudioMixingCurrentPosition(LuaValue[] vars) {
		// The position comes back to Lua as a number, exactly as the bridge reports it.
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).getAudioMixingCurrentPosition()));
	}

	@LuaApiUsed
	public LuaValue[] adjustPlaybackSignalVolume(LuaValue[] vars) {
		int volume = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).adjustPlaybackSignalVolume(volume)));
	}

	@LuaApiUsed
	public LuaValue[] muteLocalAudioStream(LuaValue[] vars) {
		boolean muted = vars[0].toBoolean();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).muteLocalAudioStream(muted)));
	}

	@LuaApiUsed
	public LuaValue[] muteAllRemoteAudioStreams(LuaValue[] vars) {
		boolean muted = vars[0].toBoolean();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).muteAllRemoteAudioStreams(muted)));
	}

	@LuaApiUsed
	public LuaValue[] setLocalVoiceChanger(LuaValue[] vars) {
		int mode = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).setLocalVoiceChanger(mode)));
	}
	@LuaApiUsed
	public LuaValue[] enableAudioVolumeIndication(LuaValue[] vars) {
		// A nil or missing argument passes a null callback.
		LVCallback callback = vars.length > 0 && !vars[0].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[0], LVCallback.class) : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).enableAudioVolumeIndication(callback)));
	}
	@LuaApiUsed
	public LuaValue[] enableInEarMonitoring(LuaValue[] vars) {
		boolean enable = vars[0].toBoolean();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).enableInEarMonitoring(enable)));
	}

	@LuaApiUsed
	public LuaValue[] sssssssss(LuaValue[] vars) {
		// All four strings default to null independently. For example, passing only two values
		// sends a null destination name and token.
		String srcChannelName = vars.length > 0 && vars[0].isString() ? vars[0].toJavaString() : null;
		String srcToken = vars.length > 1 && vars[1].isString() ? vars[1].toJavaString() : null;
		String destChannelName = vars.length > 2 && vars[2].isString() ? vars[2].toJavaString() : null;
		String destToken = vars.length > 3 && vars[3].isString() ? vars[3].toJavaString() : null;
		((AgoraBridge)this.javaUserdata).sssssssss(srcChannelName, srcToken, destChannelName, destToken);
		// Returning null hands nothing back for Lua to unpack. The other void-style calls in this
		// class follow the same convention.
		return null;
	}

	@LuaApiUsed
	public LuaValue[] playEffect(LuaValue[] vars) {
		// The effect id at index 0 is required, while the path at index 1 may be nil or left out.
		int id = vars[0].toInt();
		String filePath = vars.length > 1 && vars[1].isString() ? vars[1].toJavaString() : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).playEffect(id,filePath)));
	}

	@LuaApiUsed
	public LuaValue[] stopAllEffects(LuaValue[] vars) {
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).stopAllEffects()));
	}

	@LuaApiUsed
	public LuaValue[] initIAgoraMusicPlayer(LuaValue[] vars) {
		String token = vars.length > 0 && vars[0].isString() ? vars[0].toJavaString() : null;
		// Read without a length check, so two values are required even when the token is nil.
		int uid = vars[1].toInt();
		((AgoraBridge)this.javaUserdata).initIAgoraMusicPlayer(token, uid);
		return null;
	}

	@LuaApiUsed
	public LuaValue[] isPreloaded(LuaValue[] vars) {
		// The Lua number is read as a double and truncated toward zero by the cast, so 12.9
		// becomes 12 and -3.7 becomes -3. Integers above 2^53 have already lost precision as
		// doubles before the cast.
		long songCode = (long) vars[0].toDouble();
		// The bridge's result is wrapped as a Lua number, not a Lua boolean.
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).isPreloaded(songCode)));
	}


	@LuaApiUsed
	public LuaValue[] preload(LuaValue[] vars) {
		long songCode = ((long) vars[0].toDouble());
		// The song code is truncated the same way as in isPreloaded, and the callback at index 1
		// is optional.
		LVCallback callback = vars.length > 1 && !vars[1].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[1], LVCallback.class) : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).preload(songCode,callback)));
	}

	@LuaApiUsed
	public LuaValue[] openMusic(LuaValue[] vars) {
		long songCode = (long) vars[0].toDouble();
		String openUrl = vars.length > 1 && vars[1].isString() ? vars[1].toJavaString() : null;
		// The start position and isUserPlay flag are required positional arguments. The URL and
		// callback may be nil.
		int startPos = vars[2].toInt();
		boolean isUserPlay = vars[3].toBoolean();
		LVCallback callback = vars.length > 4 && !vars[4].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[4], LVCallback.class) : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).openMusic(songCode,openUrl,startPos,isUserPlay,callback)));
	}

	@LuaApiUsed
	public LuaValue[] playMusic(LuaValue[] vars) {
		// A missing or nil argument starts playback with a null callback.
		LVCallback callback = vars.length > 0 && !vars[0].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[0], LVCallback.class) : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).playMusic(callback)));
	}

	@LuaApiUsed
	public LuaValue[] pauseMusic(LuaValue[] vars) {
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).pauseMusic()));
	}

	@LuaApiUsed
	public LuaValue[] resumeMusic(LuaValue[] vars) {
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).resumeMusic()));
	}

	@LuaApiUsed
	public LuaValue[] stopMusic(LuaValue[] vars) {
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).stopMusic()));
	}

	@LuaApiUsed
	public LuaValue[] getMusicCharts(LuaValue[] vars) {
		LVCallback callback = vars.length > 0 && !vars[0].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[0], LVCallback.class) : null;
		// Unlike the number-returning music calls, the bridge's result here is a String, which Lua
		// receives as a string.
		return LuaValue.varargsOf(LuaString.valueOf(((AgoraBridge)this.javaUserdata).getMusicCharts(callback)));

	}

	@LuaApiUsed
	public LuaValue[] getMusicCollectionByMusicChartId(LuaValue[] vars) {
		// Chart id, page and page size at indices 0 to 2 are required. The option string and
		// callback after them are optional.
		int musicChartId = vars[0].toInt();
		int page = vars[1].toInt();
		int pageSize = vars[2].toInt();
		String jsonOption = vars.length > 3 && vars[3].isString() ? vars[3].toJavaString() : null;
		LVCallback callback = vars.length > 4 && !vars[4].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[4], LVCallback.class) : null;
		return LuaValue.varargsOf(LuaString.valueOf(((AgoraBridge)this.javaUserdata).getMusicCollectionByMusicChartId(musicChartId,page,pageSize,jsonOption,callback)));
	}

	@LuaApiUsed
	public LuaValue[] searchMusic(LuaValue[] vars) {
		// A nil name still has to occupy index 0, because page and page size are read from the
		// fixed positions 1 and 2.
		String musicName = vars.length > 0 && vars[0].isString() ? vars[0].toJavaString() : null;
		int page = vars[1].toInt();
		int pageSize = vars[2].toInt();
		String jsonOption = vars.length > 3 && vars[3].isString() ? vars[3].toJavaString() : null;
		LVCallback callback = vars.length > 4 && !vars[4].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[4], LVCallback.class) : null;
		return LuaValue.varargsOf(LuaString.valueOf(((AgoraBridge)this.javaUserdata).searchMusic(musicName,page,pageSize,jsonOption,callback)));

	}

	@LuaApiUsed
	public LuaValue[] removeSearchMusicCallBack(LuaValue[] vars) {
		((AgoraBridge)this.javaUserdata).removeSearchMusicCallBack();
		// Takes no arguments and returns nothing to Lua.
		return null;
	}

	@LuaApiUsed
	public LuaValue[] getLyric(LuaValue[] vars) {
		// The song code is truncated as in isPreloaded. The lyric type at index 1 is required, and
		// the callback at index 2 is optional.
		long songCode = (long) vars[0].toDouble();
		int lyricType = vars[1].toInt();
		LVCallback callback = vars.length > 2 && !vars[2].isNil() ? (LVCallback) Translator.translateLuaToJava(vars[2], LVCallback.class) : null;
		// The bridge's String result is returned to Lua as a string.
		return LuaValue.varargsOf(LuaString.valueOf(((AgoraBridge)this.javaUserdata).getLyric(songCode,lyricType,callback)));
	}

	@LuaApiUsed
	public LuaValue[] getPlayPosition(LuaValue[] vars) {
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).getPlayPosition()));
	}

	@LuaApiUsed
	public LuaValue[] selectAudioTrack(LuaValue[] vars) {
		// Required index, passed through as an int without any range check here.
		int index = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).selectAudioTrack(index)));
	}

	@LuaApiUsed
	public LuaValue[] adjustPlayoutVolume(LuaValue[] vars) {
		int volume = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).adjustPlayoutVolume(volume)));
	}

	@LuaApiUsed
	public LuaValue[] adjustPublishSignalVolume(LuaValue[] vars) {
		int volume = vars[0].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).adjustPublishSignalVolume(volume)));
	}

	@LuaApiUsed
	public LuaValue[] createDataStream(LuaValue[] vars) {
		// Both flags are required positional arguments, in the order reliable then ordered.
		boolean reliable = vars[0].toBoolean();
		boolean ordered = vars[1].toBoolean();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).createDataStream(reliable,ordered)));
	}

	@LuaApiUsed
	public LuaValue[] sendStreamMessage(LuaValue[] vars) {
		int streamId = vars[0].toInt();
		// A Lua table is turned into a raw java.util.Map by Translator. A nil or missing value
		// gives null, while the stream id at index 0 stays required.
		Map map = vars.length > 1 && !vars[1].isNil() ? (Map) Translator.translateLuaToJava(vars[1], Map.class) : null;
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).sendStreamMessage(streamId,map)));
	}

	@LuaApiUsed
	public LuaValue[] initSpatialAudio(LuaValue[] vars) {
		// All three integers are required and are forwarded in order.
		int maxRecvCount = vars[0].toInt();
		int recvRange = vars[1].toInt();
		int distanceUnit = vars[2].toInt();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).initSpatialAudio(maxRecvCount,recvRange,distanceUnit)));
	}

	@LuaApiUsed
	public LuaValue[] updateSelfPosition(LuaValue[] vars) {
		// Each double is narrowed to a float, keeping about seven significant digits. For example,
		// 0.1 becomes roughly 0.10000000149.
		float x = (float) vars[0].toDouble();
		float y = (float) vars[1].toDouble();
		float fx = (float) vars[2].toDouble();
		float fy = (float) vars[3].toDouble();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge) this.javaUserdata).updateSelfPosition(x, y, fx, fy)));
	}

	@LuaApiUsed
	public LuaValue[] updateRemotePosition(LuaValue[] vars) {
		// Five required values: an int uid, then four coordinates narrowed from double to float,
		// as in updateSelfPosition.
		int uid = vars[0].toInt();
		float x = (float) vars[1].toDouble();
		float y = (float) vars[2].toDouble();
		float fx = (float) vars[3].toDouble();
		float fy = (float) vars[4].toDouble();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).updateRemotePosition(uid,x,y,fx,fy)));
	}

	@LuaApiUsed
	public LuaValue[] initMediaPlayer(LuaValue[] vars) {
		int count = vars[0].toInt();
		String songUrl = vars.length > 1 && vars[1].isString() ? vars[1].toJavaString() : null;
		// The Java List from the bridge is converted back into a Lua value using this userdata's
		// globals.
		List arrays = ((AgoraBridge)this.javaUserdata).initMediaPlayer(count,songUrl);
		return LuaValue.varargsOf(Translator.translateJavaToLua(globals,arrays));
	}

	@LuaApiUsed
	public LuaValue[] playSpatialAudio(LuaValue[] vars) {
		// Seven positional values. Only the URL at index 1 may be nil or non-string, and
		// attenuation is narrowed from double to float.
		int playerId = vars[0].toInt();
		String songUrl = vars.length > 1 && vars[1].isString() ? vars[1].toJavaString() : null;
		int startPos = vars[2].toInt();
		int volume = vars[3].toInt();
		int count = vars[4].toInt();
		float attenuation = (float) vars[5].toDouble();
		boolean forceSet = vars[6].toBoolean();
		((AgoraBridge)this.javaUserdata).playSpatialAudio(playerId,songUrl,startPos,volume,count,attenuation,forceSet);
		// The bridge is called only for its effect, so Lua receives nothing back.
		return null;
	}

	@LuaApiUsed
	public LuaValue[] updateMediaPlayerPosition(LuaValue[] vars) {
		// The player id and four coordinates are required. The coordinates are narrowed to float
		// as in updateSelfPosition.
		int playerId = vars[0].toInt();
		float x = (float) vars[1].toDouble();
		float y = (float) vars[2].toDouble();
		float fx = (float) vars[3].toDouble();
		float fy = (float) vars[4].toDouble();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge) this.javaUserdata).updateMediaPlayerPosition(playerId, x, y, fx, fy)));
	}

	@LuaApiUsed
	public LuaValue[] getIdleSpatialMediaPlayer(LuaValue[] vars) {
		// Takes no arguments; the bridge's result is returned to Lua as a number.
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).getIdleSpatialMediaPlayer()));
	}

	@LuaApiUsed
	public LuaValue[] getSpatialMediaPlayerByIndex(LuaValue[] vars) {
		int index = vars[0].toInt();
		// The index is forwarded unchecked; whatever the bridge returns for it comes back as a Lua
		// number.
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).getSpatialMediaPlayerByIndex(index)));
	}

	@LuaApiUsed
	public LuaValue[] clearMediaPlayers(LuaValue[] vars) {
		((AgoraBridge)this.javaUserdata).clearMediaPlayers();
		// Takes no arguments and returns nothing to Lua.
		return null;
	}

	@LuaApiUsed
	public LuaValue[] setZone(LuaValue[] vars) {
		// A missing or non-string zone is forwarded as null.
		String zone = vars.length > 0 && vars[0].isString() ? vars[0].toJavaString() : null;
		((AgoraBridge)this.javaUserdata).setZone(zone);
		return null;
	}

	@LuaApiUsed
	public LuaValue[] destroySpatialAudio(LuaValue[] vars) {
		((AgoraBridge)this.javaUserdata).destroySpatialAudio();
		// Takes no arguments and returns nothing to Lua.
		return null;
	}

	@LuaApiUsed
	public LuaValue[] addMediaPlayer(LuaValue[] vars) {
		// Nine positional values: player id, an optional URL, start position, volume and count,
		// then four coordinates narrowed to float. Only the URL may be nil.
		int playerId = vars[0].toInt();
		String songUrl = vars.length > 1 && vars[1].isString() ? vars[1].toJavaString() : null;
		// The same double-to-long truncation as isPreloaded applies to this start position.
		long startPos = (long) vars[2].toDouble();
		int volume = vars[3].toInt();
		int count = vars[4].toInt();
		float x = (float) vars[5].toDouble();
		float y = (float) vars[6].toDouble();
		float fx = (float) vars[7].toDouble();
		float fy = (float) vars[8].toDouble();
		return LuaValue.varargsOf(LuaNumber.valueOf(((AgoraBridge)this.javaUserdata).addMediaPlayer(playerId,songUrl,startPos,volume,count,x,y,fx,fy)));
	}


	@LuaApiUsed
	@Override
	public String toString() {
		// String.valueOf yields the text "null" after __onLuaGc has cleared the field, instead of
		// throwing.
		return String.valueOf(javaUserdata);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		// Requires an exact class match, so a subclass instance and this wrapper never compare
		// equal.
		if (obj.getClass() != getClass()) {
			return false;
		}

		// Equality is delegated to the wrapped objects, so two distinct wrappers around equal
		// bridges compare equal.
		if (javaUserdata != null) {
			return javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata());
		} else {
			// Two wrappers whose targets are both null, for example after both were collected,
			// count as equal.
			return (((LuaUserdata) obj).getJavaUserdata() == null);
		}
	};
	
	@LuaApiUsed
	@Override
	protected boolean __onLuaEq(Object obj) {
		// Routes the Lua equality hook through equals, so Lua comparison follows the wrapped
		// objects rather than wrapper identity.
		return equals(obj);
	}
	
	@LuaApiUsed
	@Override
	protected void __onLuaGc() {
		// Drops the reference first so the wrapper no longer keeps the bridge reachable, then runs
		// the superclass handler.
		this.javaUserdata = null;
		super.__onLuaGc();
	}
	
}
