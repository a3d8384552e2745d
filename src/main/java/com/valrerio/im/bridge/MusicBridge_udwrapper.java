/*
 * Adapts MusicBridge to Lua. It unpacks the size limits and the callback from the Lua arguments
 * and forwards them to the wrapped bridge. It also exposes the bridge's property field through a
 * single combined get/set method. The callbacks return their results asynchronously through the
 * Lua function, so the two query methods return null. Equality, __eq and garbage collection work
 * on the wrapped MusicBridge.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class MusicBridge_udwrapper extends LuaUserdata {

    /**
     * Including "property" lets Lua call the field accessor like any other method.
     */
    public static final String[] methods = new String[]{
            "getMusics", "getMusicsBySize", "property"
    };

    public MusicBridge_udwrapper(org.luaj.vm2.Globals globals, Object userdata) {
        super(globals, userdata);
    }

    protected MusicBridge_udwrapper(long L, LuaValue[] args) {
        super(L, args);
        javaUserdata = newUserdata(args);
    }

    protected Object newUserdata(LuaValue[] args) {
        return new MusicBridge(globals, args);
    }

    @Override
    public MusicBridge getJavaUserdata() {
        return (MusicBridge) javaUserdata;
    }

    @LuaApiUsed
    public LuaValue[] getMusics(LuaValue[] arg) {
        // A Lua function argument is converted to an LVCallback. An absent or nil first argument
        // gives null.
        LVCallback callback = (arg.length > 0 && !arg[0].isNil() ? Translator.translateLuaToJava(arg[0], LVCallback.class) : null);
        ((MusicBridge) javaUserdata).getMusics(callback);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getMusicsBySize(LuaValue[] arg) {
        // min and max are read positionally from the first two arguments.
        int min = (int) arg[0].toInt();
        int max = (int) arg[1].toInt();
        // The callback is the third argument, and it becomes null when that argument is absent or
        // nil.
        LVCallback callback = (arg.length > 2 && !arg[2].isNil() ? Translator.translateLuaToJava(arg[2], LVCallback.class) : null);
        ((MusicBridge) javaUserdata).getMusicsBySize(min, max, callback);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] property(LuaValue[] arg) {

        // 属性的getSet是一体的 如这个属性get和set是一体的
        if (arg == null || arg.length == 0) {
            // With no arguments the call acts as a getter and returns the current int, for example
            // 0 before any set.
            return LuaValue.varargsOf(
                    LuaNumber.valueOf(((MusicBridge) javaUserdata).property));
        } else {
            ((MusicBridge) javaUserdata).property = (int) arg[0].toInt();
            return null;
        }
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
        // The classes must be identical, so a wrapper of another bridge is never equal.
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        if (this.javaUserdata != null) {
            return this.javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata());
        }

        // Two wrappers both holding null userdata count as equal.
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
        // The wrapped MusicBridge is released before the superclass collection handling.
        javaUserdata = null;
        super.__onLuaGc();
    }
}
