/*
 * Adapts HttpBridge for Lua. Each call reads the URL, header table, parameter table and callback
 * from the Lua argument array and forwards them to the HttpBridge method of the same name. Tables
 * go through Translator to become Java Maps, and a nil or absent value becomes null at any
 * position. The wrapped HttpBridge is created with the globals when Lua constructs the userdata
 * and dropped when Lua collects it.
 */
package com.valrerio.im.bridge;

@org.luaj.vm2.utils.LuaApiUsed
public class HttpBridge_udwrapper extends org.luaj.vm2.LuaUserdata {
    public static final String[] methods = {
            "getData", 
            "postData"        };

    public HttpBridge_udwrapper(org.luaj.vm2.Globals g, Object obj) {
        super(g, obj);
    }

    protected HttpBridge_udwrapper(long __lvinstance, org.luaj.vm2.LuaValue[] init) {
        super(__lvinstance, init);

        // Runs after super, so newUserdata can read the globals.
        this.javaUserdata = newUserdata(init);
    }

    protected Object newUserdata(org.luaj.vm2.LuaValue[] init) {
        return new com.valrerio.im.bridge.HttpBridge(this.globals, init);
    }

    @Override
    public HttpBridge getJavaUserdata() {
        return (HttpBridge)super.javaUserdata;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] getData(org.luaj.vm2.LuaValue[] __luaValues) {
        // A URL that is not a string becomes null.
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        // Headers and parameters are converted only when present and not nil. getData(url) alone
        // therefore passes null for both maps and for the callback.
        java.util.Map p1 = __luaValues.length > 1 && !__luaValues[1].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[1], java.util.Map.class) : null;
        java.util.Map p2 = __luaValues.length > 2 && !__luaValues[2].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[2], java.util.Map.class) : null;
        com.talvetra.mls.utils.LVCallback p3 = __luaValues.length > 3 && !__luaValues[3].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[3], com.talvetra.mls.utils.LVCallback.class) : null;

        getJavaUserdata().getData(p0, p1, p2, p3);
        // Returns null, since results reach Lua only through the callback.
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] postData(org.luaj.vm2.LuaValue[] __luaValues) {
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        java.util.Map p1 = __luaValues.length > 1 && !__luaValues[1].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[1], java.util.Map.class) : null;
        java.util.Map p2 = __luaValues.length > 2 && !__luaValues[2].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[2], java.util.Map.class) : null;
        com.talvetra.mls.utils.LVCallback p3 = __luaValues.length > 3 && !__luaValues[3].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[3], com.talvetra.mls.utils.LVCallback.class) : null;

        getJavaUserdata().postData(p0, p1, p2, p3);
        return null;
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
        // Wrappers are equal when they have exactly the same class and their HttpBridge objects
        // are equal, or when both objects are null.
        if (super.javaUserdata != null) {
            return super.javaUserdata.equals(((org.luaj.vm2.LuaUserdata)obj).getJavaUserdata());
        }
        return ((org.luaj.vm2.LuaUserdata)obj).getJavaUserdata() == null ? true : false;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    @Override
    protected boolean __onLuaEq(Object obj) {
        // Lua == follows equals.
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
