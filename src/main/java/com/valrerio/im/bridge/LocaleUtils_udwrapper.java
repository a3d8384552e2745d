/*
 * Adapts LocaleUtils to Lua calls by exposing get and getCountry. Both methods ignore their Lua
 * arguments, call the wrapped object and return its string as a single Lua string. Equality, __eq
 * and garbage-collection handling follow the same pattern as the other wrappers: they compare or
 * clear the wrapped object.
 */
package com.valrerio.im.bridge;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class LocaleUtils_udwrapper extends LuaUserdata {

    /**
     * These are the names Lua can call on this object. Each has a same-named wrapper method below.
     */
    public static final String[] methods = new String[]{
            "get",
            "getCountry",

    };

    public LocaleUtils_udwrapper(org.luaj.vm2.Globals globals, Object userdata) {
        super(globals, userdata);
    }

    protected LocaleUtils_udwrapper(long L, LuaValue[] args) {
        super(L, args);
        // The constructor arguments from Lua are not used by newUserdata. Each Lua construction
        // gets a new LocaleUtils.
        javaUserdata = newUserdata(args);
    }

    protected Object newUserdata(LuaValue[] args) {
        return new LocaleUtils();
    }

    @Override
    public LocaleUtils getJavaUserdata() {
        return (LocaleUtils) javaUserdata;
    }

    @LuaApiUsed
    public LuaValue[] get(LuaValue[] arg) {
        // get needs the Globals to reach the view manager's context, so the wrapper's own globals
        // are passed rather than anything from the Lua arguments.
        Globals g = globals;
        String result = ((LocaleUtils)javaUserdata).get(g);
        return LuaValue.varargsOf(
        LuaString.valueOf(result));
    }

    @LuaApiUsed
    public LuaValue[] getCountry(LuaValue[] arg) {
        // getCountry takes nothing from Lua and reads the system language directly.
        String result = ((LocaleUtils)javaUserdata).getCountry();
        return LuaValue.varargsOf(
        LuaString.valueOf(result));
    }

    @Override
    @LuaApiUsed
    public String toString() {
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
        // Class identity is required, so a LocaleUtils_udwrapper never equals a wrapper of another
        // bridge.
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        if (this.javaUserdata != null) {
            return this.javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata());
        }

        // Two wrappers that both hold null userdata are treated as equal.
        return ((LuaUserdata) obj).getJavaUserdata() == null;
    }

    // 若需要实现__eq方法，在此处返回和equals()相同的结果
    @Override
    @LuaApiUsed
    protected boolean __onLuaEq(Object o) {
        return equals(o);
    }

    // 若希望在对象被GC时进行一些操作，在此处加入工作代码，切记最后要调用super.__onLuaGc();
    @Override
    @LuaApiUsed
    protected void __onLuaGc() {
        // The reference is cleared before the superclass performs its own collection handling.
        javaUserdata = null;
        super.__onLuaGc();
    }
}
