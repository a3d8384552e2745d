/*
 * Exposes a DialogBridge object to Lua. Each bridged method takes the Lua argument array and
 * converts every position to the Java type that the matching DialogBridge method expects. It then
 * calls that method and returns null. Construction from Lua goes through the protected
 * constructor, which builds the DialogBridge from the wrapper's globals and the init values.
 * equals and __onLuaEq compare the wrapped objects, and __onLuaGc clears the wrapped reference
 * when Lua collects the userdata.
 */
package com.valrerio.im.bridge;

@org.luaj.vm2.utils.LuaApiUsed
public class DialogBridge_udwrapper extends org.luaj.vm2.LuaUserdata {
    /**
     * Names of the bridged methods below, one entry for each public method that takes a LuaValue
     * array.
     */
    public static final String[] methods = {
            "alert", 
            "confirm", 
            "menu", 
            "prompt", 
            "dismissAllDialog"        };

    public DialogBridge_udwrapper(org.luaj.vm2.Globals g, Object obj) {
        super(g, obj);
    }

    /**
     * Calls super first and only then creates the wrapped object, because newUserdata reads
     * this.globals from the base class.
     */
    protected DialogBridge_udwrapper(long __lvinstance, org.luaj.vm2.LuaValue[] init) {
        super(__lvinstance, init);

        this.javaUserdata = newUserdata(init);
    }

    protected Object newUserdata(org.luaj.vm2.LuaValue[] init) {
        return new com.valrerio.im.bridge.DialogBridge(this.globals, init);
    }

    @Override
    public DialogBridge getJavaUserdata() {
        return (DialogBridge)super.javaUserdata;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] alert(org.luaj.vm2.LuaValue[] __luaValues) {
        // Arguments are read by position, and a missing or non-string value becomes null instead
        // of failing. For alert("Title", true), p0 is "Title" and p1 is null because a boolean is
        // not a string. p2 and p3 are null because only two values were passed.
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        java.lang.String p1 = __luaValues.length > 1 && __luaValues[1].isString() ? __luaValues[1].toJavaString() : null;
        java.lang.String p2 = __luaValues.length > 2 && __luaValues[2].isString() ? __luaValues[2].toJavaString() : null;
        // The callback is converted only when the value is present and not nil, so a Lua nil
        // reaches DialogBridge as a null callback.
        com.talvetra.mls.utils.LVCallback p3 = __luaValues.length > 3 && !__luaValues[3].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[3], com.talvetra.mls.utils.LVCallback.class) : null;

        getJavaUserdata().alert(p0, p1, p2, p3);
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] confirm(org.luaj.vm2.LuaValue[] __luaValues) {
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        java.lang.String p1 = __luaValues.length > 1 && __luaValues[1].isString() ? __luaValues[1].toJavaString() : null;
        // A third argument that is not a table hands null to Utils.toNativeArray, while a table is
        // converted to a String array.
        java.lang.String[] p2 = (java.lang.String[]) org.luaj.vm2.jse.Utils.toNativeArray(__luaValues.length > 2 && __luaValues[2].isTable() ? __luaValues[2].toLuaTable() : null, java.lang.String.class);
        com.talvetra.mls.utils.LVCallback p3 = __luaValues.length > 3 && !__luaValues[3].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[3], com.talvetra.mls.utils.LVCallback.class) : null;

        getJavaUserdata().confirm(p0, p1, p2, p3);
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] menu(org.luaj.vm2.LuaValue[] __luaValues) {
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        java.lang.String p1 = __luaValues.length > 1 && __luaValues[1].isString() ? __luaValues[1].toJavaString() : null;
        java.lang.String[] p2 = (java.lang.String[]) org.luaj.vm2.jse.Utils.toNativeArray(__luaValues.length > 2 && __luaValues[2].isTable() ? __luaValues[2].toLuaTable() : null, java.lang.String.class);
        java.lang.String p3 = __luaValues.length > 3 && __luaValues[3].isString() ? __luaValues[3].toJavaString() : null;
        com.talvetra.mls.utils.LVCallback p4 = __luaValues.length > 4 && !__luaValues[4].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[4], com.talvetra.mls.utils.LVCallback.class) : null;

        getJavaUserdata().menu(p0, p1, p2, p3, p4);
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] prompt(org.luaj.vm2.LuaValue[] __luaValues) {
        java.lang.String p0 = __luaValues.length > 0 && __luaValues[0].isString() ? __luaValues[0].toJavaString() : null;
        java.lang.String p1 = __luaValues.length > 1 && __luaValues[1].isString() ? __luaValues[1].toJavaString() : null;
        java.lang.String[] p2 = (java.lang.String[]) org.luaj.vm2.jse.Utils.toNativeArray(__luaValues.length > 2 && __luaValues[2].isTable() ? __luaValues[2].toLuaTable() : null, java.lang.String.class);
        java.lang.String p3 = __luaValues.length > 3 && __luaValues[3].isString() ? __luaValues[3].toJavaString() : null;
        java.lang.String p4 = __luaValues.length > 4 && __luaValues[4].isString() ? __luaValues[4].toJavaString() : null;
        // Unlike the other positions there is no type check here: toInt is applied to whatever
        // sits at index 5, and 0 is used when fewer than six values were passed.
        int p5 = __luaValues.length > 5 ? __luaValues[5].toInt() : 0;
        com.talvetra.mls.utils.LVCallback p6 = __luaValues.length > 6 && !__luaValues[6].isNil() ? com.talvetra.mls.wrapper.Translator.translateLuaToJava(__luaValues[6], com.talvetra.mls.utils.LVCallback.class) : null;

        getJavaUserdata().prompt(p0, p1, p2, p3, p4, p5, p6);
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    public org.luaj.vm2.LuaValue[] dismissAllDialog(org.luaj.vm2.LuaValue[] __luaValues) {
        // Any Lua arguments are ignored.
        getJavaUserdata().dismissAllDialog();
        return null;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    @Override
    public String toString() {
        // String.valueOf yields "null" once the wrapped object has been cleared.
        return String.valueOf((Object) super.javaUserdata);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != this.getClass()) return false;
        if (super.javaUserdata != null) {
            return super.javaUserdata.equals(((org.luaj.vm2.LuaUserdata)obj).getJavaUserdata());
        }
        return ((org.luaj.vm2.LuaUserdata)obj).getJavaUserdata() == null ? true : false;
    }

    @org.luaj.vm2.utils.LuaApiUsed
    @Override
    protected boolean __onLuaEq(Object obj) {
        // Routes Lua == through equals, so Lua comparisons follow the same rule.
        return equals(obj);
    }

    @org.luaj.vm2.utils.LuaApiUsed
    @Override
    protected void __onLuaGc() {
        // Clears the wrapped reference before the base class handles collection, so
        // getJavaUserdata returns null from then on.
        super.javaUserdata = null;
        super.__onLuaGc();
    }
}
