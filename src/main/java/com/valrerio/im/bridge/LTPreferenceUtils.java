/*
 * Gives Lua a string key-value store backed by SPStaticUtils. A second store keeps Lua values
 * through App's map, with saveToRAM writing and getByRAM reading.
 */
package com.valrerio.im.bridge;

import com.blankj.utilcode.util.SPStaticUtils;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.valrerio.im.App;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class LTPreferenceUtils {

    public static final String LUA_CLASS_NAME = "PreferenceUtils2";


    @LuaBridge
    public void save(Globals globals,String key, String value){
        SPStaticUtils.put(key,value);
    }

    @LuaBridge
    public String get(Globals globals,String key,String defaultValue) {
        // Returns defaultValue when no string is stored under key.
        return SPStaticUtils.getString(key,defaultValue);
    }

    @LuaBridge
    public void saveToRAM(String key,LuaValue value) {
        App.saveToMap(key,value);
    }

    @LuaBridge
    public LuaValue getByRAM(String key) {
        return App.getByMap(key);
    }


}
