/*
 * Lets Lua scripts write log output through the Logger class. At construction the Globals and the
 * context of its LuaViewManager are captured. Then e and json forward a message string to LogUtils
 * as an error log or as formatted JSON.
 */
package com.valrerio.im.bridge;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * 日志桥接 | Logger Bridge
 * 调用 Logger.json("***") 打印日志
 */
@LuaClass
public class LoggerBridge {

    public static final String LUA_CLASS_NAME = "Logger";

    private final Globals globals;

    private final Context mContext;

    public LoggerBridge(Globals globals, LuaValue[] args) {
        this.globals = globals;
        // The context is resolved once at construction. It stays null if the Globals carry no view
        // manager.
        mContext = getContext(globals);
    }

    /**
     * This returns null instead of failing when the Globals' userdata is null.
     */
    protected Context getContext(Globals globals) {
        LuaViewManager manager = (LuaViewManager) globals.getJavaUserdata();

        Context c = null;
        if (manager != null) {
            c = manager.context;
        }

        return c;
    }


    @LuaBridge
    public void e(String msg){
        // The message is passed to LogUtils unchanged, including null when the Lua side gave no
        // string.
        LogUtils.e(msg);
    }

    @LuaBridge
    public void json(String msg){
        LogUtils.json(msg);
    }
}
