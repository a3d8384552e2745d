/*
 * Exposes ToastBridge.show to Lua: the runtime calls show here by the name listed in methods, the
 * Lua table argument is converted to a Map, and the call is forwarded to the wrapped ToastBridge.
 * Construction, equality and garbage collection follow the same pattern as the TRTC wrapper. A
 * Lua-side constructor builds a new ToastBridge from its arguments, equals compares the wrapped
 * objects, and collection clears the reference.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.wrapper.Translator;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class ToastBridge_udwrapper extends LuaUserdata {


    public static final String[] methods = new String[]{
            "show",
    };

    public ToastBridge_udwrapper(Globals g, Object ud) {
        super(g, ud);
    }

    /**
     * Lua-side construction path; the ToastBridge is created from the Lua arguments only after
     * super has run.
     */
    protected ToastBridge_udwrapper(long ptr, LuaValue[] values) {
        super(ptr, values);
        javaUserdata = newUserdata(values);
    }

    protected Object newUserdata(LuaValue[] values) {
        return new ToastBridge(globals, values);
    }


    @Override
    public ToastBridge getJavaUserdata() {
        return (ToastBridge) javaUserdata;
    }

    @LuaApiUsed
    public LuaValue[] show(LuaValue[] values) {
        // A nil or absent first argument gives a null map, which is passed on unchanged.
        Map<?, ?> m = values.length > 0 && !values[0].isNil()
                ? Translator.translateLuaToJava(values[0], Map.class) : null;
        // A missing, nil or false second argument routes the message to ToastUtils instead of
        // the system Toast.
        boolean showSystemToast = values.length > 1 && values[1].toBoolean();

        getJavaUserdata().show(m, showSystemToast);

        return null;
    }

    @Override
    @LuaApiUsed
    public String toString() {
        return String.valueOf(javaUserdata);
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (o.getClass() != getClass()) {
            return false;
        }
        if (javaUserdata != null) {
            return javaUserdata.equals((((LuaUserdata) o).getJavaUserdata()));
        } else {
            return ((LuaUserdata) o).getJavaUserdata() == null;
        }
    }

    @Override
    @LuaApiUsed
    protected boolean __onLuaEq(Object o) {
        return equals(o);
    }

    @Override
    @LuaApiUsed
    protected void __onLuaGc() {
        // Clearing first leaves this wrapper holding no ToastBridge once Lua has collected it.
        javaUserdata = null;
        super.__onLuaGc();
    }

}
