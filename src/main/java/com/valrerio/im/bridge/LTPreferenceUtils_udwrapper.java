/*
 * Adapts LTPreferenceUtils for Lua. save and get receive the wrapper's own Globals as their first
 * parameter, so the Lua arguments fill the parameters after it. saveToRAM and getByRAM take a key
 * and a raw Lua value. get and getByRAM return their result to Lua as a single-value array, while
 * the save methods return null.
 */
package com.valrerio.im.bridge;

@org.luaj.vm2.utils.LuaApiUsed
public class LTPreferenceUtils_udwrapper extends org.luaj.vm2.LuaUserdata {
    public static final String[] methods = {
            "save", 
            "get", 
            "saveToRAM", 
            "getByRAM"        };

    public LTPreferenceUtils_udwrapper(org.luaj.vm2.Globals g, Object obj) {
        super(g, obj);
    }

    protected LTPreferenceUtils_udwrapper(long __lvinstance, org.luaj.vm2.LuaValue[] init) {
        super(__lvinstance, init);

        this.javaUserdata = newUserdata(init);
    }

    protected Object newUserdata(org.luaj.vm2.LuaValue[] init) {
        // The wrapped object takes neither the globals nor the init values.
        return new com.valrerio.im.bridge.LTPreferenceUtils();
    }

    @Override
    public LTPreferenceUtils getJavaUserdata() {
        return (LTPreferenceUtils)super.javaUserdata;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] save(org.luaj.vm2.LuaValue[] __luaValues) {
        // The wrapper supplies the Globals, not Lua, so Lua's first argument lands in p1. For
        // example, save("k", "v") gives key "k" and value "v".
        org.luaj.vm2.Globals p0 = this.globals;
        java.lang.String p1 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        // A value that is not a string becomes null and is passed to save unchanged.
        java.lang.String p2 = __luaValues.length > 1 && __luaValues[1].isString() ? __luaValues[1].toJavaString() : null;

        getJavaUserdata().save(p0, p1, p2);
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] get(org.luaj.vm2.LuaValue[] __luaValues) {
        org.luaj.vm2.Globals p0 = this.globals;
        java.lang.String p1 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        java.lang.String p2 = __luaValues.length > 1 && __luaValues[1].isString() ? __luaValues[1].toJavaString() : null;

        // Wraps the Java string result as a LuaString and returns it as the only value.
        return org.luaj.vm2.LuaValue.varargsOf(org.luaj.vm2.LuaString.valueOf(getJavaUserdata().get(p0, p1, p2)));
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] saveToRAM(org.luaj.vm2.LuaValue[] __luaValues) {
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        // Passes whatever LuaValue Lua supplied, with no type check, so tables and functions go
        // through as well. The value is null only when fewer than two values were passed.
        org.luaj.vm2.LuaValue p1 = __luaValues.length > 1 ? __luaValues[1] : null;

        getJavaUserdata().saveToRAM(p0, p1);
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] getByRAM(org.luaj.vm2.LuaValue[] __luaValues) {
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;

        // The LuaValue from App.getByMap goes back to Lua unchanged.
        return org.luaj.vm2.LuaValue.varargsOf(getJavaUserdata().getByRAM(p0));
    }

    @org.luaj.vm2.utils.LuaApiUsed
    @Override
    public String toString() {
        return String.valueOf((Object) super.javaUserdata);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != this.getClass()) return false;
        // Equality follows the wrapped objects, and wrappers of different classes are never equal.
        if (super.javaUserdata != null) {
            return super.javaUserdata.equals(((org.luaj.vm2.LuaUserdata)obj).getJavaUserdata());
        }
        return ((org.luaj.vm2.LuaUserdata)obj).getJavaUserdata() == null ? true : false;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    @Override
    protected boolean __onLuaEq(Object obj) {
        return equals(obj);
    }

    @org.luaj.vm2.utils.LuaApiUsed
    @Override
    protected void __onLuaGc() {
        // getJavaUserdata returns null after this line.
        super.javaUserdata = null;
        super.__onLuaGc();
    }
}
