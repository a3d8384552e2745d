/*
 * Exposes a Java UDEventBridge object to Lua as userdata. Each Lua-callable method reads its
 * positional LuaValue arguments into Java types, forwards them to the wrapped object's method of
 * the same name, and returns no Lua values. The wrapped object is either handed in by the
 * Java-side constructor or built from the Lua arguments through newUserdata. Two wrappers are
 * equal when their wrapped objects are equal, and Lua garbage collection releases and then drops
 * the wrapped object.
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
public class UDEventBridge_udwrapper extends LuaUserdata {
    /**
     * 全部UDEventBridge注解的方法
     */
    public static final String[] methods = { "register", "trigger", "triggerWithArgs", "registerEvent", "unregisterEvent", "triggerEventWithArgs" };

    public UDEventBridge_udwrapper(Globals g, Object o) {
        super(g, o);
    }

    /**
     * The wrapped object is built only after the parent constructor has run, from the same Lua
     * arguments; a subclass can override newUserdata to supply another object.
     */
    protected UDEventBridge_udwrapper(long init, LuaValue[] values) {
        super(init, values);
        javaUserdata = newUserdata(values);
    }

    protected Object newUserdata(LuaValue[] values) {
        return new UDEventBridge(globals, values);
    }

    @Override
    public UDEventBridge getJavaUserdata() {
        return (UDEventBridge)javaUserdata;
    }

    @LuaApiUsed
    public LuaValue[] register(LuaValue[] values) {
        // A missing or non-string first argument leaves event null, and a nil or missing second
        // argument leaves callback null; both go to the wrapped object unchanged, so it does the
        // null checks.
        String event = null;
        if (values.length > 0 && values[0].isString()) event = values[0].toJavaString();

        LVCallback callback = null;
        if (values.length > 1 && !values[1].isNil()) callback = Translator.translateLuaToJava(values[1], LVCallback.class);

        getJavaUserdata().register(event, callback);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] trigger(LuaValue[] values) {
        String event = null;
        if (values.length > 0 && values[0].isString()) event = values[0].toJavaString();

        getJavaUserdata().trigger(event);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] triggerWithArgs(LuaValue[] values) {
        String event = null;
        if (values.length > 0 && values[0].isString()) event = values[0].toJavaString();

        Map args = null;
        // Translator turns a Lua table into a raw Map; nil or a missing argument gives null.
        if (values.length > 1 && !values[1].isNil()) args = Translator.translateLuaToJava(values[1], Map.class);

        getJavaUserdata().triggerWithArgs(event, args);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] registerEvent(LuaValue[] values) {
        String event = null;
        if (values.length > 0 && values[0].isString()) event = values[0].toJavaString();

        // Parsed the same way as register, but forwarded to registerEvent.
        LVCallback callback = null;
        if (values.length > 1 && !values[1].isNil()) callback = Translator.translateLuaToJava(values[1], LVCallback.class);

        getJavaUserdata().registerEvent(event, callback);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] unregisterEvent(LuaValue[] values) {
        String event = null;
        if (values.length > 0 && values[0].isString()) event = values[0].toJavaString();

        getJavaUserdata().unregisterEvent(event);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] triggerEventWithArgs(LuaValue[] values) {
        String event = null;
        if (values.length > 0 && values[0].isString()) event = values[0].toJavaString();

        Map args = null;
        if (values.length > 1 && !values[1].isNil()) args = Translator.translateLuaToJava(values[1], Map.class);

        getJavaUserdata().triggerEventWithArgs(event, args);
        return null;
    }

    @Override
    @LuaApiUsed
    public String toString() {
        // Prints the wrapped object, or the text "null" once garbage collection has dropped it.
        return String.valueOf(javaUserdata);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        // An exact class match, so a subclass wrapper is never equal to this one, and the cast
        // below cannot fail.
        if (o.getClass() != this.getClass()) return false;

        // Two wrappers also compare equal when neither holds an object, as after both were
        // collected.
        if (javaUserdata != null) {
            return javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        } else {
            return ((LuaUserdata) o).getJavaUserdata() == null;
        }
    }

    @Override
    @LuaApiUsed
    protected boolean __onLuaEq(Object o) {
        // Lua's == on two of these userdata follows the same rule as equals.
        return this.equals(o);
    }

    @Override
    @LuaApiUsed
    protected void __onLuaGc() {
        // The page's callbacks and then the Java object are released before parent cleanup. After
        // a Lua GC, getJavaUserdata returns null.
        if (javaUserdata != null) getJavaUserdata().release();
        javaUserdata = null;
        super.__onLuaGc();
    }
}
