/*
 * Reports locale information to Lua under the class name Locale. The language comes from the
 * configuration of the context that the Lua Globals carry, and the country comes from the system
 * language.
 */
package com.valrerio.im.bridge;

import com.blankj.utilcode.util.LanguageUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;

import org.luaj.vm2.Globals;

/**
 * 帮助获取语言
 */
@LuaClass
public class LocaleUtils {

    public static final String LUA_CLASS_NAME = "Locale";

    public LocaleUtils() {
    }

    /**
     * 获取语言
     * @return 语言代码，如 zh,en,in
     */
    @LuaBridge
    public String get(Globals globals){
        // The Globals' Java userdata must be a LuaViewManager, and the language is taken from its
        // context's resource configuration. This may differ from the system language.
        return ((LuaViewManager) globals.getJavaUserdata()).context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 获取国家
     * @return CN,TW,US,ID
     */
    @LuaBridge
    public String getCountry(){
       // For example, a system locale with country "us" yields "US".
       return LanguageUtils.getSystemLanguage().getCountry().toUpperCase();
    }


}
