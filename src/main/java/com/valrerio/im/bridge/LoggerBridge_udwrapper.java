/*
 * Adapts LoggerBridge to Lua calls through the e and json methods. Each method extracts an
 * optional string message from the first Lua argument and forwards it. Each returns null, because
 * logging yields no value to Lua. Equality, __eq and garbage collection act on the wrapped
 * LoggerBridge.
 */
package com.valrerio.im.bridge;

import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class LoggerBridge_udwrapper extends LuaUserdata {

    /**
     * These names map one-to-one onto the wrapper methods e and json below.
     */
    public static final String[] methods = new String[]{
            "e", "json",
    };

    public LoggerBridge_udwrapper(org.luaj.vm2.Globals globals, Object userdata) {
        super(globals, userdata);
    }

    protected LoggerBridge_udwrapper(long L, LuaValue[] args) {
        super(L, args);
        javaUserdata = newUserdata(args);
    }

    protected Object newUserdata(LuaValue[] args) {
        // Unlike the locale wrapper, this passes this wrapper's globals and the raw Lua arguments
        // to the LoggerBridge constructor.
        return new LoggerBridge(globals, args);
    }

    @Override
    public LoggerBridge getJavaUserdata() {
        return (LoggerBridge) javaUserdata;
    }

    @LuaApiUsed
    public LuaValue[] e(LuaValue[] arg) {
        // A missing or non-string first argument turns into a null message.
        String msg = (arg.length > 0 && arg[0].isString()) ? arg[0].toJavaString() : null;
        ((LoggerBridge) javaUserdata).e(msg);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] json(LuaValue[] arg) {
        // The json method unpacks its argument the same way as e, and only the LogUtils call
        // differs.
        String msg = (arg.length > 0 && arg[0].isString()) ? arg[0].toJavaString() : null;
        ((LoggerBridge) javaUserdata).json(msg);
        return null;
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
        // The classes must be identical, so wrappers of different bridges never compare equal.
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        if (this.javaUserdata != null) {
            return this.javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata());
        }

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
        // The wrapped logger is cleared before the superclass handler runs.
        javaUserdata = null;
        super.__onLuaGc();
    }
}
