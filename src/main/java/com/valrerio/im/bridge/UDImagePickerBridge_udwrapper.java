/*
 * Exposes UDImagePickerBridge to Lua as userdata. Each call's positional Lua arguments are
 * converted into a Map, String or LVCallback and forwarded, with no Lua return values. The wrapped
 * bridge is either built from the Lua constructor arguments through newUserdata or handed in
 * directly by the Java-side constructor, and equality compares the wrapped bridges.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

/**
 * Lua包装类
 */
@LuaApiUsed
public class UDImagePickerBridge_udwrapper extends LuaUserdata {
    /**
     * 全部ImagePicker注解的方法
     */
    public static final String[] methods = { "getPictures", "savePicture" };

    public UDImagePickerBridge_udwrapper(Globals g, Object o) {
        super(g, o);
    }

    /**
     * The bridge is built after the parent constructor has run and receives the same Lua
     * arguments.
     */
    protected UDImagePickerBridge_udwrapper(long init, LuaValue[] values) {
        super(init, values);
        javaUserdata = newUserdata(values);
    }

    protected Object newUserdata(LuaValue[] values) {
        return new UDImagePickerBridge(globals, values);
    }

    @Override
    public UDImagePickerBridge getJavaUserdata() {
        return (UDImagePickerBridge)javaUserdata;
    }

    @LuaApiUsed
    public LuaValue[] getPictures(LuaValue[] values) {
        Map params = null;
        // A nil or missing table gives a null Map, which getPictures takes as no options.
        if (values.length > 0 && !values[0].isNil()) params = Translator.translateLuaToJava(values[0], Map.class);

        LVCallback callback = null;
        // A nil or missing callback stays null; the bridge checks for null before each call.
        if (values.length > 1 && !values[1].isNil()) callback = Translator.translateLuaToJava(values[1], LVCallback.class);

        getJavaUserdata().getPictures(params, callback);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] savePicture(LuaValue[] values) {
        String url = null;
        // A missing or non-string url stays null and reaches the background download, where
        // opening it fails and Lua receives -1.
        if (values.length > 0 && values[0].isString()) url = values[0].toJavaString();

        LVCallback callback = null;
        if (values.length > 1 && !values[1].isNil()) callback = Translator.translateLuaToJava(values[1], LVCallback.class);

        getJavaUserdata().savePicture(url, callback);
        return null;
    }

    @Override
    @LuaApiUsed
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        // An exact class match, so the cast below cannot fail; two wrappers with no bridge also
        // count as equal.
        if (o.getClass() != this.getClass()) return false;

        if (javaUserdata != null) {
            return javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        } else {
            return ((LuaUserdata) o).getJavaUserdata() == null;
        }
    }

    @Override
    @LuaApiUsed
    protected boolean __onLuaEq(Object o) {
        return this.equals(o);
    }

    @Override
    @LuaApiUsed
    protected void __onLuaGc() {
        // Only the reference is dropped here and nothing on the bridge is released, so a pending
        // download still goes through callbackToLua, which first checks whether the globals are
        // destroyed.
        javaUserdata = null;
        super.__onLuaGc();
    }
}
