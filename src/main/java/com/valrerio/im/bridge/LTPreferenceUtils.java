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
    public void save(Globals globals,String key, String s){
        SPStaticUtils.put(key,s);
    }

    @LuaBridge
    public String get(Globals globals,String key,String defaultS) {
        return SPStaticUtils.getString(key,defaultS);
    }

    @LuaBridge
    public void saveToRAM(String key,LuaValue valueLuaValue) {
        App.saveToMap(key,valueLuaValue);
    }

    @LuaBridge
    public LuaValue getByRAM(String key) {
        return App.getByMap(key);
    }


}
