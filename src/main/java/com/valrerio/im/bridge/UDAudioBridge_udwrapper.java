/*
 * Adapts UDAudioBridge to the Lua runtime. An object created from Lua builds its Java bridge from
 * the Globals, and each exposed method converts the raw Lua argument array into Java values, calls
 * the bridge method of the same name and turns any result back into Lua values. Missing arguments
 * fall back to null or a default, and a non-string where a path is expected becomes null. Equality
 * and the Lua == operator compare the wrapped bridges, and garbage collection drops this wrapper's
 * reference to its bridge.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class UDAudioBridge_udwrapper extends LuaUserdata {
	/**
	 * The 11 Lua-callable names; each has a method of the same name below that takes the raw
	 * argument array.
	 */
	public static final String[] methods = new String[]{
		"playAudio",
		"playMusic",
		"stopAudio",
		"isPlaying",
		"startRecord",
		"stopRecord",
		"playRecord",
		"stopPlayRecord",
		"playMusicByAbsolutePath",
		"getMusicDurationByAbsolutePath",
		"playAudioByAbsolutePath"
	};

	/**
	 * The bridge is built at once from the Lua arguments; overriding newUserdata changes which
	 * object is wrapped.
	 */
	protected UDAudioBridge_udwrapper(long peer, LuaValue[] values) {
		super(peer, values);
		javaUserdata = newUserdata(values);
	}

	protected Object newUserdata(LuaValue[] values) {
		return new UDAudioBridge(globals, values);
	}

	/**
	 * Wraps an existing Java object and builds no new bridge.
	 */
	public UDAudioBridge_udwrapper(Globals g, Object o) {
		super(g, o);	}

	public UDAudioBridge getJavaUserdata() {
		return (UDAudioBridge) javaUserdata;
	}
	@LuaApiUsed
	public LuaValue[] playAudio(final LuaValue[] __p__) {

		// A missing or non-string path is passed on as null.
		String param0 = __p__.length > 0 && __p__[0].isString() ? __p__[0].toJavaString() : null;
		// A missing volume plays at full volume (1).
		float param1 = __p__.length > 1 ? (float) __p__[1].toDouble() : 1;

		((UDAudioBridge) javaUserdata).playAudio(param0, param1);
		// A null return gives Lua no values.
		return null;
	}

	@LuaApiUsed
	public LuaValue[] playMusic(final LuaValue[] __p__) {

		String param0 = __p__.length > 0 && __p__[0].isString() ? __p__[0].toJavaString() : null;

		((UDAudioBridge) javaUserdata).playMusic(param0);
		return null;
	}

	@LuaApiUsed
	public LuaValue[] stopAudio(final LuaValue[] __p__) {


		((UDAudioBridge) javaUserdata).stopAudio();
		return null;
	}

	@LuaApiUsed
	public LuaValue[] isPlaying(final LuaValue[] __p__) {


		// The Java boolean becomes Lua true or false.
		return LuaValue.varargsOf(((UDAudioBridge) javaUserdata).isPlaying() ? LuaValue.True() : LuaValue.False());
	}

	@LuaApiUsed
	public LuaValue[] startRecord(final LuaValue[] __p__) {

		String param0 = __p__.length > 0 && __p__[0].isString() ? __p__[0].toJavaString() : null;
		// A missing maxDuration records for at most 60 s. Lua numbers are truncated to int.
		int param1 = __p__.length > 1 ? (int) __p__[1].toInt() : 60;
		// A nil or absent callback stays null and is passed to the bridge as is; anything else is
		// converted to an LVCallback.
		LVCallback param2 = null;
		if (__p__.length > 2 && !__p__[2].isNil()) {
			param2 = (LVCallback) Translator.translateLuaToJava(__p__[2], LVCallback.class);
		}


		((UDAudioBridge) javaUserdata).startRecord(param0, param1, param2);
		return null;
	}

	@LuaApiUsed
	public LuaValue[] stopRecord(final LuaValue[] __p__) {

		LVCallback param0 = null;
		if (__p__.length > 0 && !__p__[0].isNil()) {
			param0 = (LVCallback) Translator.translateLuaToJava(__p__[0], LVCallback.class);
		}


		((UDAudioBridge) javaUserdata).stopRecord(param0);
		return null;
	}

	@LuaApiUsed
	public LuaValue[] playRecord(final LuaValue[] __p__) {


		((UDAudioBridge) javaUserdata).playRecord();
		return null;
	}

	@LuaApiUsed
	public LuaValue[] stopPlayRecord(final LuaValue[] __p__) {


		((UDAudioBridge) javaUserdata).stopPlayRecord();
		return null;
	}

	@LuaApiUsed
	public LuaValue[] playMusicByAbsolutePath(final LuaValue[] __p__) {

		String param0 = __p__.length > 0 && __p__[0].isString() ? __p__[0].toJavaString() : null;
		LVCallback param1 = null;
		if (__p__.length > 1 && !__p__[1].isNil()) {
			param1 = (LVCallback) Translator.translateLuaToJava(__p__[1], LVCallback.class);
		}


		((UDAudioBridge) javaUserdata).playMusicByAbsolutePath(param0, param1);
		return null;
	}

	@LuaApiUsed
	public LuaValue[] getMusicDurationByAbsolutePath(final LuaValue[] __p__) {

		String param0 = __p__.length > 0 && __p__[0].isString() ? __p__[0].toJavaString() : null;


		// Returns one Lua number: the duration in milliseconds, -1 for a missing file or 0 when no
		// duration could be read.
		return LuaValue.varargsOf(LuaNumber.valueOf(((UDAudioBridge) javaUserdata).getMusicDurationByAbsolutePath(param0)));
	}

	@LuaApiUsed
	public LuaValue[] playAudioByAbsolutePath(final LuaValue[] __p__) {

		String param0 = __p__.length > 0 && __p__[0].isString() ? __p__[0].toJavaString() : null;
		// A missing isPlayNow is nil, so false; any non-false, non-nil Lua value counts as true.
		boolean param1 = __p__.length > 1 && __p__[1].toBoolean();
		LVCallback param2 = null;
		if (__p__.length > 2 && !__p__[2].isNil()) {
			param2 = (LVCallback) Translator.translateLuaToJava(__p__[2], LVCallback.class);
		}


		((UDAudioBridge) javaUserdata).playAudioByAbsolutePath(param0, param1, param2);
		return null;
	}

	@LuaApiUsed
	@Override
	public String toString() {
		// Shows the wrapped bridge's string form, or "null" after garbage collection has cleared
		// it.
		return String.valueOf(javaUserdata);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		if (o == this) return true;

		// Only wrappers of exactly the same class can be equal: they are equal when their bridges
		// are equal, or when neither has one.
		if (o.getClass() == this.getClass()) {
			if (this.javaUserdata != null) return this.javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
			return ((LuaUserdata) o).getJavaUserdata() == null;
		}
		return false;
	}
	@LuaApiUsed
	@Override
	protected boolean __onLuaEq(Object o) {
		return equals(o);
	}

	@LuaApiUsed
	@Override
	protected void __onLuaGc() {
		// The bridge reference is cleared before the superclass cleanup, so this wrapper no longer
		// keeps the bridge and its SoundPool.
		javaUserdata = null;
		super.__onLuaGc();
	}

}
