/*
 * Gives Lua a class under the name in LUA_CLASS_NAME whose objects carry no data.
 * SINavigator_udwrapper creates and wraps these objects.
 */
package com.valrerio.im.utils;

import com.talvetra.mls.annotation.LuaClass;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * 页面跳转 lua 层桥接 | Lua class "Navigator2". Only the name is registered; no method is exported.
 */
@LuaClass
public class SINavigator {

    public static final String LUA_CLASS_NAME = "Navigator2";

    /**
     * The Lua constructor arguments are ignored; the object holds no state.
     */
    public SINavigator(Globals globals, LuaValue[] args) {
    }
}
