/*
 * Adapts Lua calls on Webview objects to UDWebviewBridge's typed methods. The runtime finds
 * callable names through the methods array. The handler constructor builds the bridge from the
 * constructor arguments. Each call converts the LuaValue array by position, turns values of the
 * wrong type into null, invokes the bridge and returns null, so Lua gets no results. Equality and
 * garbage collection work through the wrapped bridge.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import org.json.JSONArray;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

@org.luaj.vm2.utils.LuaApiUsed
public class UDWebviewBridge_udwrapper extends org.luaj.vm2.LuaUserdata {
    /**
     * Each name has to match one of the public LuaValue[] methods below.
     */
    public static final String[] methods = new String[]{
        "openFirefoxView",
        "closeFirefoxView",
        "readFinishCallback"
    };

    public UDWebviewBridge_udwrapper(Globals globals, Object javaUserdata) {
        super(globals, javaUserdata);
    }

    /**
     * Runs when Lua constructs a Webview. The bridge is built with this userdata's globals and the
     * same init array.
     */
    protected UDWebviewBridge_udwrapper(long handler, LuaValue[] init) {
        super(handler, init);
        javaUserdata = newUserdata(init);
    }

    protected Object newUserdata(LuaValue[] init) {
        return new UDWebviewBridge(globals, init);
    }

    public UDWebviewBridge getJavaUserdata() {
        return (UDWebviewBridge) javaUserdata;
    }
    @org.luaj.vm2.utils.LuaApiUsed
    public LuaValue[] openFirefoxView(LuaValue[] __p__) {
        String v1 = null;
        // A missing argument, or anything that isString rejects, leaves the value null instead of
        // converting it.
        if (__p__.length > 0 && __p__[0].isString()) {
            v1 = __p__[0].toJavaString();
        }
        String v2 = null;
        if (__p__.length > 1 && __p__[1].isString()) {
            v2 = __p__[1].toJavaString();
        }
        String v3 = null;
        if (__p__.length > 2 && __p__[2].isString()) {
            v3 = __p__[2].toJavaString();
        }
        // The two flags are indexed without a length check, so every Lua call must pass at least
        // five arguments.
        boolean v5 = __p__[3].toBoolean();
        boolean v6 = __p__[4].toBoolean();
        LVCallback v4 = null;
        // The callback is optional. A nil or absent sixth argument stays null, and the bridge then
        // schedules nothing.
        if(__p__.length > 5 && !__p__[5].isNil()) {
            v4 = Translator.translateLuaToJava(__p__[5], LVCallback.class);
        }


        ((UDWebviewBridge) javaUserdata).openFirefoxView(v1, v2, v3, v5, v6, v4);
        // A null return means the Lua call yields no values.
        return null;

    }
    @org.luaj.vm2.utils.LuaApiUsed
    public LuaValue[] closeFirefoxView(LuaValue[] __p__) {
        ((UDWebviewBridge) javaUserdata).closeFirefoxView();
        return null;

    }
    @org.luaj.vm2.utils.LuaApiUsed
    public LuaValue[] readFinishCallback(LuaValue[] __p__) {
        String v1 = null;
        if (__p__.length > 0 && __p__[0].isString()) {
            v1 = __p__[0].toJavaString();
        }
        JSONArray v2 = null;
        if(__p__.length > 1 && !__p__[1].isNil()) {
            // Translator turns the Lua value into a JSONArray before the bridge forwards it to the
            // controller.
            v2 = Translator.translateLuaToJava(__p__[1], JSONArray.class);
        }


        ((UDWebviewBridge) javaUserdata).readFinishCallback(v1, v2);
        return null;

    }

    @org.luaj.vm2.utils.LuaApiUsed
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    /**
     * Two wrappers are equal when they are the same class and their bridges are equal. Two
     * wrappers whose userdata is already null also count as equal.
     */
    public boolean equals(Object o) {
        if(o == null) return false;
        if(o == this) return true;
        if(o.getClass() != getClass()) return false;

        if (javaUserdata != null) return javaUserdata.equals(((LuaUserdata)o).getJavaUserdata());
        return ((LuaUserdata)o).getJavaUserdata() == null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    protected boolean __onLuaEq(Object o) {
        return equals(o);
    }

    @org.luaj.vm2.utils.LuaApiUsed
    protected void __onLuaGc() {
        // Dropping the reference before the superclass cleanup lets the bridge be collected once
        // Lua frees the userdata.
        javaUserdata = null;
        super.__onLuaGc();
    }


}
