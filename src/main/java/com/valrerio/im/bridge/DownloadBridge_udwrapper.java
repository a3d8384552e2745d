/*
 * Adapts DownloadBridge for Lua. Each bridged method reads its arguments by position from the Lua
 * value array and converts strings, booleans and callbacks. It then forwards them to the
 * DownloadBridge method of the same name and returns null. The wrapped DownloadBridge is built
 * from the globals and init values when Lua constructs the userdata, and cleared when Lua collects
 * it.
 */
package com.valrerio.im.bridge;

@org.luaj.vm2.utils.LuaApiUsed
public class DownloadBridge_udwrapper extends org.luaj.vm2.LuaUserdata {
    /**
     * Names of the bridged methods, one for each public LuaValue-array method below.
     */
    public static final String[] methods = {
            "download", 
            "cancel", 
            "downLoadAPKAndAutoInstallApp", 
            "downloadFile", 
            "openInstallPage"        };

    public DownloadBridge_udwrapper(org.luaj.vm2.Globals g, Object obj) {
        super(g, obj);
    }

    protected DownloadBridge_udwrapper(long __lvinstance, org.luaj.vm2.LuaValue[] init) {
        super(__lvinstance, init);

        // newUserdata depends on this.globals, so it has to run after the base constructor.
        this.javaUserdata = newUserdata(init);
    }

    protected Object newUserdata(org.luaj.vm2.LuaValue[] init) {
        return new com.valrerio.im.bridge.DownloadBridge(this.globals, init);
    }

    @Override
    public DownloadBridge getJavaUserdata() {
        return (DownloadBridge)super.javaUserdata;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] download(org.luaj.vm2.LuaValue[] __luaValues) {
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        java.lang.String p1 = __luaValues.length > 1 && __luaValues[1].isString() ? __luaValues[1].toJavaString() : null;
        java.lang.String p2 = __luaValues.length > 2 && __luaValues[2].isString() ? __luaValues[2].toJavaString() : null;
        // isCover is true only when a fourth value exists and Lua treats it as true. For
        // download(url, dir, name) p3 is false, and for download(url, dir, name, 0) it is true,
        // because in Lua only nil and false are false.
        boolean p3 = __luaValues.length > 3 && __luaValues[3].toBoolean();
        // A nil or missing fifth value leaves the callback null, and DownloadBridge.download
        // checks for null before each call.
        com.talvetra.mls.utils.LVCallback p4 = __luaValues.length > 4 && !__luaValues[4].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[4], com.talvetra.mls.utils.LVCallback.class) : null;

        getJavaUserdata().download(p0, p1, p2, p3, p4);
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] cancel(org.luaj.vm2.LuaValue[] __luaValues) {
        // All Lua arguments are ignored.
        getJavaUserdata().cancel();
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] downLoadAPKAndAutoInstallApp(org.luaj.vm2.LuaValue[] __luaValues) {
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;

        getJavaUserdata().downLoadAPKAndAutoInstallApp(p0);
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] downloadFile(org.luaj.vm2.LuaValue[] __luaValues) {
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        // A missing or nil second value is forwarded as a null callback.
        com.talvetra.mls.utils.LVCallback p1 = __luaValues.length > 1 && !__luaValues[1].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[1], com.talvetra.mls.utils.LVCallback.class) : null;

        getJavaUserdata().downloadFile(p0, p1);
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] openInstallPage(org.luaj.vm2.LuaValue[] __luaValues) {
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;

        getJavaUserdata().openInstallPage(p0);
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
        // Wrappers are equal when they have exactly the same class and their DownloadBridge
        // objects are equal, or when both objects are null.
        if (super.javaUserdata != null) {
            return super.javaUserdata.equals(((org.luaj.vm2.LuaUserdata)obj).getJavaUserdata());
        }
        return ((org.luaj.vm2.LuaUserdata)obj).getJavaUserdata() == null ? true : false;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    @Override
    protected boolean __onLuaEq(Object obj) {
        // Lua equality uses the same rule as equals.
        return equals(obj);
    }

    @org.luaj.vm2.utils.LuaApiUsed
    @Override
    protected void __onLuaGc() {
        // getJavaUserdata returns null after this line, and the base class then completes
        // collection.
        super.javaUserdata = null;
        super.__onLuaGc();
    }
}
