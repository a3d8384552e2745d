/*
 * Adapts Lua calls on Wechat objects to UDWechatBridge. The runtime finds callable names through
 * the methods array. The handler constructor creates the bridge, which registers itself with
 * EventBus at that point. Each call converts its arguments by position, turning nil or missing
 * ones into null. Only isWXAppInstalled returns a value to Lua. Equality and garbage collection
 * work through the wrapped bridge.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

@org.luaj.vm2.utils.LuaApiUsed
public class UDWechatBridge_udwrapper extends org.luaj.vm2.LuaUserdata {
    /**
     * These names must match the LuaValue[] methods below, and each one is backed by a bridge
     * method of the same name.
     */
    public static final String[] methods = new String[]{
        "wxLogin",
        "wxShare",
        "wxPay",
        "onDestroy",
        "isWXAppInstalled"
    };

    public UDWechatBridge_udwrapper(Globals globals, Object javaUserdata) {
        super(globals, javaUserdata);
    }

    protected UDWechatBridge_udwrapper(long handler, LuaValue[] init) {
        super(handler, init);
        // Building the bridge here also creates the WeChat API handle and subscribes it to
        // EventBus.
        javaUserdata = newUserdata(init);
    }

    protected Object newUserdata(LuaValue[] init) {
        return new UDWechatBridge(globals, init);
    }

    public UDWechatBridge getJavaUserdata() {
        return (UDWechatBridge) javaUserdata;
    }
    @org.luaj.vm2.utils.LuaApiUsed
    public LuaValue[] wxLogin(LuaValue[] __p__) {
        LVCallback v1 = null;
        if(__p__.length > 0 && !__p__[0].isNil()) {
            // A nil callback is stored as null, and onMessage then skips the login result.
            v1 = Translator.translateLuaToJava(__p__[0], LVCallback.class);
        }


        ((UDWechatBridge) javaUserdata).wxLogin(v1);
        return null;

    }
    @org.luaj.vm2.utils.LuaApiUsed
    public LuaValue[] wxShare(LuaValue[] __p__) {
        Map v1 = null;
        if(__p__.length > 0 && !__p__[0].isNil()) {
            // A nil table becomes null, but wxShare and wxPay read keys from the map directly, so
            // callers must pass a table once WeChat is installed.
            v1 = Translator.translateLuaToJava(__p__[0], Map.class);
        }
        LVCallback v2 = null;
        if(__p__.length > 1 && !__p__[1].isNil()) {
            // The callback is stored only after the install check passes inside the bridge.
            v2 = Translator.translateLuaToJava(__p__[1], LVCallback.class);
        }


        ((UDWechatBridge) javaUserdata).wxShare(v1, v2);
        return null;

    }
    @org.luaj.vm2.utils.LuaApiUsed
    public LuaValue[] wxPay(LuaValue[] __p__) {
        Map v1 = null;
        if(__p__.length > 0 && !__p__[0].isNil()) {
            v1 = Translator.translateLuaToJava(__p__[0], Map.class);
        }
        LVCallback v2 = null;
        if(__p__.length > 1 && !__p__[1].isNil()) {
            v2 = Translator.translateLuaToJava(__p__[1], LVCallback.class);
        }


        ((UDWechatBridge) javaUserdata).wxPay(v1, v2);
        return null;

    }
    @org.luaj.vm2.utils.LuaApiUsed
    public LuaValue[] onDestroy(LuaValue[] __p__) {
        ((UDWechatBridge) javaUserdata).onDestroy();
        return null;

    }
    @org.luaj.vm2.utils.LuaApiUsed
    public LuaValue[] isWXAppInstalled(LuaValue[] __p__) {

        // The bridge returns a boolean, which goes back to Lua as a single Lua true or false
        // value.
        boolean __ret__ = ((UDWechatBridge) javaUserdata).isWXAppInstalled();
        return LuaValue.varargsOf(__ret__ ? LuaValue.True() : LuaValue.False());
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    public boolean equals(Object o) {
        if(o == null) return false;
        if(o == this) return true;
        if(o.getClass() != getClass()) return false;

        // Two wrappers are equal when their bridges are equal. Two wrappers whose userdata is
        // already null also count as equal.
        if (javaUserdata != null) return javaUserdata.equals(((LuaUserdata)o).getJavaUserdata());
        return ((LuaUserdata)o).getJavaUserdata() == null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    protected boolean __onLuaEq(Object o) {
        return equals(o);
    }

    @org.luaj.vm2.utils.LuaApiUsed
    protected void __onLuaGc() {
        // Clearing the reference does not remove the bridge from EventBus; only onDestroy does
        // that.
        javaUserdata = null;
        super.__onLuaGc();
    }


}
