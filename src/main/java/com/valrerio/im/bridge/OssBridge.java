/*
 * Registers an empty, stateless object with Lua under the name Oss; Lua can create it but can call
 * no method on it.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.annotation.LuaClass;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * 对象存储 lua 层桥接 | Lua class "Oss". Only the name is registered; no method is exported.
 */
@LuaClass
public class OssBridge {

    public static final String LUA_CLASS_NAME = "Oss";

    /**
     * The Lua constructor arguments are ignored; the object holds no state.
     */
    public OssBridge(Globals globals, LuaValue[] args) {
    }
}
