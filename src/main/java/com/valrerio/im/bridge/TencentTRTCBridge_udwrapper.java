/*
 * Exposes the methods of a TencentTRTCBridge object to Lua scripts. The Lua runtime finds a script
 * call by the names in methods and invokes the matching method here, passing the call's arguments
 * as a LuaValue array. Each method converts those arguments to Java types and forwards them to the
 * bridge returned by getJavaUserdata. Every forwarding method returns null, so Lua receives no
 * return values; any results must reach the script another way, such as the LVCallback arguments
 * some methods take. The wrapped bridge is built by the pointer constructor or handed in through
 * the Globals constructor, and the reference is dropped when Lua collects the userdata.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class TencentTRTCBridge_udwrapper extends LuaUserdata {


    /**
     * Names Lua may call on this userdata; each entry has a same-named public method below that
     * takes and returns LuaValue[], so bridging a new method means adding it both here and as a
     * method.
     */
    public static final String[] methods = new String[]{
            "addTRTCListener",
            "enterRoom",
            "callExperimentalAPI",
            "exitRoom",
            "switchRole",
            "startLocalAudio",
            "setSystemVolumeType",
            "stopLocalAudio",
            "muteLocalAudio",
            "muteAllRemoteAudio",
            "setAudioRoute",
            "startPlayBackgroundMusic",
            "pausePlayBackgroundMusic",
            "resumePlayBackgroundMusic",
            "stopPlayBackgroundMusic",
            "setBackgroundMusicPublishVolume",
            "startPlayShortMusic",
            "setVoiceChangerType",
            "setVoiceReverbType",
            "setMusicVolumeAndCaptureVolume",
            "initSpatialAudio",
            "updateSelfPosition",
            "updateRemotePosition",
            "updateMediaPlayerPosition",
            "playMusic",
            "stopSpatialAudioMediaPlayer",
            "destroySpatialAudio",
    };

    /**
     * Wraps a bridge object that already exists in Java, so no TencentTRTCBridge is created here.
     */
    public TencentTRTCBridge_udwrapper(Globals g, Object ud) {
        super(g, ud);
    }

    /**
     * Used when Lua constructs the object; newUserdata reads the globals field, so it runs only
     * after super has set the wrapper up.
     */
    protected TencentTRTCBridge_udwrapper(long ptr, LuaValue[] values) {
        super(ptr, values);
        javaUserdata = newUserdata(values);
    }

    /**
     * Overridable factory that hands the whole Lua constructor argument array unchanged to the
     * TencentTRTCBridge constructor.
     */
    protected Object newUserdata(LuaValue[] values) {
        return new TencentTRTCBridge(globals, values);
    }


    @Override
    public TencentTRTCBridge getJavaUserdata() {
        return (TencentTRTCBridge) javaUserdata;
    }

    @LuaApiUsed
    public LuaValue[] callExperimentalAPI(LuaValue[] values) {
        // Optional string slots all follow one rule: a missing or non-string argument becomes null
        // instead of raising an error, and that null is what the bridge receives.
        String jsonStr = values.length > 0 && values[0].isString()
                ? values[0].toJavaString() : null;

        getJavaUserdata().callExperimentalAPI(jsonStr);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] updateSelfPosition(LuaValue[] values) {
        // Numeric slots are read without a length check, so the caller must pass all four values;
        // each Lua number is read as a double and narrowed to float, which keeps about seven
        // significant digits.
        float x = (float) (values[0].toDouble());

        float y = (float) (values[1].toDouble());

        float fx = (float) (values[2].toDouble());

        float fy = (float) (values[3].toDouble());

        getJavaUserdata().updateSelfPosition(x, y, fx, fy);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] stopLocalAudio(LuaValue[] values) {
        getJavaUserdata().stopLocalAudio();

        return null;
    }

    @LuaApiUsed
    public LuaValue[] muteLocalAudio(LuaValue[] values) {
        // Converted with toBoolean, so a nil argument gives false rather than an error, but the
        // slot itself must still be present.
        boolean mute = values[0].toBoolean();

        getJavaUserdata().muteLocalAudio(mute);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] muteAllRemoteAudio(LuaValue[] values) {
        boolean mute = values[0].toBoolean();

        getJavaUserdata().muteAllRemoteAudio(mute);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] setAudioRoute(LuaValue[] values) {
        // The int is passed through as-is with no range check; what each route value means is left
        // to the bridge.
        int route = values[0].toInt();

        getJavaUserdata().setAudioRoute(route);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] setBackgroundMusicPublishVolume(LuaValue[] values) {
        int volume = values[0].toInt();

        getJavaUserdata().setBackgroundMusicPublishVolume(volume);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] setVoiceChangerType(LuaValue[] values) {
        int type = values[0].toInt();

        getJavaUserdata().setVoiceChangerType(type);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] setVoiceReverbType(LuaValue[] values) {
        int type = values[0].toInt();

        getJavaUserdata().setVoiceReverbType(type);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] setMusicVolumeAndCaptureVolume(LuaValue[] values) {
        int musicVolume = values[0].toInt();

        getJavaUserdata().setMusicVolumeAndCaptureVolume(musicVolume);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] stopSpatialAudioMediaPlayer(LuaValue[] values) {
        getJavaUserdata().stopSpatialAudioMediaPlayer();

        return null;
    }

    @LuaApiUsed
    public LuaValue[] destroySpatialAudio(LuaValue[] values) {
        getJavaUserdata().destroySpatialAudio();

        return null;
    }

    @LuaApiUsed
    public LuaValue[] enterRoom(LuaValue[] values) {
        // The user id, room id, signature and privateMapKey each fall back to null, but role at
        // index 4 is read directly, so a call must supply at least five arguments even when the
        // string slots are nil.
        String userId = values.length > 0 && values[0].isString()
                ? values[0].toJavaString() : null;
        String strRoomId = values.length > 1 && values[1].isString()
                ? values[1].toJavaString() : null;
        String userSig = values.length > 2 && values[2].isString()
                ? values[2].toJavaString() : null;
        String privateMapKey = values.length > 3 && values[3].isString()
                ? values[3].toJavaString() : null;
        int role = values[4].toInt();

        // A nil or absent sixth argument yields a null callback; otherwise Translator converts the
        // Lua value to an LVCallback before it is handed to the bridge.
        LVCallback callback = values.length > 5 && !values[5].isNil()
                ? Translator.translateLuaToJava(values[5], LVCallback.class) : null;

        getJavaUserdata().enterRoom(userId, strRoomId, userSig, privateMapKey, role, callback);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] switchRole(LuaValue[] values) {
        int role = values[0].toInt();

        getJavaUserdata().switchRole(role);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] updateRemotePosition(LuaValue[] values) {
        // Only userId is optional here; the four coordinates at indexes 1 to 4 are read unchecked
        // and must be present.
        String userId = values.length > 0 && values[0].isString()
                ? values[0].toJavaString() : null;

        float x = (float) (values[1].toDouble());

        float y = (float) (values[2].toDouble());

        float fx = (float) (values[3].toDouble());

        float fy = (float) (values[4].toDouble());

        getJavaUserdata().updateRemotePosition(userId, x, y, fx, fy);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] addTRTCListener(LuaValue[] values) {
        // A nil or missing listener is forwarded as null rather than rejected.
        LVCallback callback = values.length > 0 && !values[0].isNil()
                ? Translator.translateLuaToJava(values[0], LVCallback.class) : null;

        getJavaUserdata().addTRTCListener(callback);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] initSpatialAudio(LuaValue[] values) {
        int audioDistance = values[0].toInt();

        getJavaUserdata().initSpatialAudio(audioDistance);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] exitRoom(LuaValue[] values) {
        LVCallback callback = values.length > 0 && !values[0].isNil()
                ? Translator.translateLuaToJava(values[0], LVCallback.class) : null;

        getJavaUserdata().exitRoom(callback);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] setSystemVolumeType(LuaValue[] values) {
        int type = values[0].toInt();

        getJavaUserdata().setSystemVolumeType(type);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] playMusic(LuaValue[] values) {
        // musicId, isShortFile, startTimeMs and loopCount are read unchecked, while path at index
        // 1 may be nil and becomes null; all five positions must still be passed.
        int musicId = values[0].toInt();

        String path = values.length > 1 && values[1].isString()
                ? values[1].toJavaString() : null;
        boolean isShortFile = values[2].toBoolean();

        int startTimeMs = values[3].toInt();

        int loopCount = values[4].toInt();

        getJavaUserdata().playMusic(musicId, path, isShortFile, startTimeMs, loopCount);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] pausePlayBackgroundMusic(LuaValue[] values) {
        getJavaUserdata().pausePlayBackgroundMusic();

        return null;
    }

    @LuaApiUsed
    public LuaValue[] resumePlayBackgroundMusic(LuaValue[] values) {
        getJavaUserdata().resumePlayBackgroundMusic();

        return null;
    }

    @LuaApiUsed
    public LuaValue[] stopPlayBackgroundMusic(LuaValue[] values) {
        getJavaUserdata().stopPlayBackgroundMusic();

        return null;
    }

    @LuaApiUsed
    public LuaValue[] startLocalAudio(LuaValue[] values) {
        int profile = values[0].toInt();

        getJavaUserdata().startLocalAudio(profile);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] startPlayShortMusic(LuaValue[] values) {
        // musicId is required, while both the path and the completion callback are optional and
        // become null when left out.
        int musicId = values[0].toInt();

        String path = values.length > 1 && values[1].isString()
                ? values[1].toJavaString() : null;
        LVCallback callback = values.length > 2 && !values[2].isNil()
                ? Translator.translateLuaToJava(values[2], LVCallback.class) : null;

        getJavaUserdata().startPlayShortMusic(musicId, path, callback);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] updateMediaPlayerPosition(LuaValue[] values) {
        int playerId = values[0].toInt();

        float x = (float) (values[1].toDouble());

        float y = (float) (values[2].toDouble());

        float fx = (float) (values[3].toDouble());

        float fy = (float) (values[4].toDouble());

        getJavaUserdata().updateMediaPlayerPosition(playerId, x, y, fx, fy);

        return null;
    }

    @LuaApiUsed
    public LuaValue[] startPlayBackgroundMusic(LuaValue[] values) {
        // Translator yields a raw List whose element types are whatever the Lua-to-Java conversion
        // produced; a nil or absent argument gives null.
        List paths = values.length > 0 && !values[0].isNil()
                ? Translator.translateLuaToJava(values[0], List.class) : null;
        LVCallback callback = values.length > 1 && !values[1].isNil()
                ? Translator.translateLuaToJava(values[1], LVCallback.class) : null;

        getJavaUserdata().startPlayBackgroundMusic(paths, callback);

        return null;
    }

    @Override
    @LuaApiUsed
    public String toString() {
        // Delegates to the wrapped bridge; String.valueOf prints "null" once garbage collection
        // has cleared the reference.
        return String.valueOf(javaUserdata);
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Requires exactly the same wrapper class, so a subclass instance never equals this one.
        // Equality then follows the wrapped objects' equals, and two wrappers whose bridges are
        // both null compare equal.
        if (o.getClass() != getClass()) {
            return false;
        }
        if (javaUserdata != null) {
            return javaUserdata.equals((((LuaUserdata) o).getJavaUserdata()));
        } else {
            return ((LuaUserdata) o).getJavaUserdata() == null;
        }
    }

    @Override
    @LuaApiUsed
    protected boolean __onLuaEq(Object o) {
        // Lua's == on two of these userdata lands here and uses the same rule as equals.
        return equals(o);
    }

    @Override
    @LuaApiUsed
    protected void __onLuaGc() {
        // Clears the reference before the base cleanup, so the bridge is no longer reachable
        // through this wrapper; a later call to a forwarding method would then find
        // getJavaUserdata returning null.
        javaUserdata = null;
        super.__onLuaGc();
    }

}
