/*
 * Exposes GET and POST requests to Lua. Each method checks the URL with RegexUtils.isURL. A valid
 * URL is handed to RetrofitUtils with the header map, parameter map and callback; otherwise the
 * callback gets code 9001 and an empty map.
 */
package com.valrerio.im.bridge;

import android.content.Context;

import com.blankj.utilcode.util.RegexUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.valrerio.im.retrofit.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class HttpBridge {

    public static final String LUA_CLASS_NAME = "Http2";

    public HttpBridge(Globals globals, LuaValue[] init) {

    }

    protected Context getContext(Globals globals) {
        LuaViewManager lvm = (LuaViewManager) globals.getJavaUserdata();
        return lvm != null ? lvm.context : null;
    }

    @LuaBridge
    public void getData(String url, Map<String, Object> head, Map<String, Object> params ,LVCallback callback) {
        // When the URL check fails and the callback is null, nothing happens and no request is
        // made.
        if (RegexUtils.isURL(url)) {
            RetrofitUtils.getData(url,head,params,callback);
        } else if (callback != null) {
            callback.call(9001, new HashMap<String, String>());
        }
    }

    @LuaBridge
    public void postData(String url, Map<String, Object> head, Map<String, Object> params ,LVCallback callback) {
        if(RegexUtils.isURL(url)) {
            RetrofitUtils.postData(url,head,params,callback);
        } else if (callback != null) {
            // Same fallback as getData: code 9001 and an empty HashMap.
            callback.call(9001, new HashMap<String, String>());
        }
    }
}
