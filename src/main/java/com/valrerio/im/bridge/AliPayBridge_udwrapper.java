/*
 * Wraps AliPayBridge as Lua userdata so scripts can call its single method, ap. When created from
 * Lua, newUserdata builds the bridge from the init arguments. ap converts its Lua arguments to
 * Java and forwards them. Lua equality compares the wrapped bridges, and garbage collection drops
 * the reference to the bridge.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class AliPayBridge_udwrapper extends LuaUserdata{
    @LuaApiUsed
    public AliPayBridge_udwrapper(Globals g,Object o) {
        super(g,o);
    }

    @LuaApiUsed
    protected AliPayBridge_udwrapper(long pointer, LuaValue[] init) {
        super(pointer, init);
        // Runs after super so that globals is set before the bridge reads its context from them.
        javaUserdata = newUserdata(init);
    }

    @LuaApiUsed
    protected Object newUserdata(LuaValue[] init) {
        return new AliPayBridge(globals, init);
    }

    @LuaApiUsed
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    @Override
    @LuaApiUsed
    public AliPayBridge getJavaUserdata() {
        return (AliPayBridge) javaUserdata;
    }

    /**
     * Method names exposed to Lua; each must match a public method below.
     */
    public static final String[] methods = new String[] {
        "ap",
    };

    @Override
    public boolean equals(Object o) {
        // Two wrappers of the same class are equal when their bridges are equal, or when both are
        // null.
        if(o == null) return false;
        else if(o == this) return true;
        else if(o.getClass() != this.getClass()) return false;
        else if(javaUserdata != null) return javaUserdata.equals(((AliPayBridge_udwrapper)o).getJavaUserdata());
        else return ((AliPayBridge_udwrapper)o).getJavaUserdata() == null;
    }

    @LuaApiUsed
    protected boolean __onLuaEq(Object o) {
        return this.equals(o);
    }

    @Override
    @LuaApiUsed
    protected void __onLuaGc() {
        // Clears the reference before the base cleanup so the bridge can be collected.
        javaUserdata = null;
        super.__onLuaGc();
    }

    @LuaApiUsed
    public LuaValue[] ap(LuaValue[] arg){
        String orderString = null;
        // A missing or non-string first argument leaves orderString null, and it is still passed
        // on to the bridge.
        if(arg.length > 0 && arg[0].isString()) {
            orderString = (String) arg[0].toJavaString();
        }

        LVCallback callback = null;
        // A missing or nil second argument gives a null callback; the bridge null-checks it before
        // each call.
        if(arg.length > 1 && !arg[1].isNil()) {
            callback = (LVCallback) Translator.translateLuaToJava(arg[1], LVCallback.class);
        }

        getJavaUserdata().ap(orderString, callback);
        // Returns no values to Lua; the outcome arrives later through the callback.
        return null;
    }

}
