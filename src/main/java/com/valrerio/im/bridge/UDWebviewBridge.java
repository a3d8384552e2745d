/*
 * Exposes a Lua class, "Webview", whose calls open, close and pass results into a page run by the
 * FirefoxController that belongs to the same Lua VM. The constructor takes the Android context
 * from the VM's LuaViewManager. Each bridge method logs its arguments and then forwards them to
 * the controller instance looked up with those globals.
 */
package com.valrerio.im.bridge;

import android.content.Context;
import android.util.Log;

import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.utils.MainThreadExecutor;
import com.valrerio.im.firefoxwebview.FirefoxController;

import org.json.JSONArray;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class UDWebviewBridge {
    public static final String LUA_CLASS_NAME = "Webview";
    public static final String TAG = "UDWebviewBridge";

    private final Globals globals;
    private final Context mContext;

    public UDWebviewBridge(Globals vm, LuaValue[] init) {
        globals = vm;
        mContext = getContext(vm);
    }

    /**
     * Returns null when no LuaViewManager is attached to the VM, and openFirefoxView then hands
     * that null context to the controller.
     */
    protected Context getContext(Globals vm) {
        LuaViewManager luaViewManager = (LuaViewManager) vm.getJavaUserdata();
        return luaViewManager != null ? luaViewManager.context : null;
    }

    /* ------ 打开Webview ------ */

    @LuaBridge
    public void openFirefoxView(String  title, String url ,String javascript, boolean showTitle, boolean showNav, LVCallback callback) {

        Log.i(TAG, "openFirefoxView title:" + title);
        Log.i(TAG, "openFirefoxView url:" + url);
        Log.i(TAG, "openFirefoxView javascript:" + javascript);
        Log.i(TAG, "openFirefoxView showTitle:" + showTitle);
        // The page is opened before the callback is scheduled, so Lua hears back only after open
        // has returned.
        FirefoxController.getInstance(globals).open(mContext, title, url, javascript ,showTitle, showNav);

        // The callback receives 0 on a later main-thread turn. The VM is checked again inside the
        // task because it can be destroyed between posting and running.
        if (null != callback && globals != null && !globals.isDestroyed()) {
            MainThreadExecutor.post(() -> {
                if (globals.isDestroyed()) {
                    return;
                }
                callback.call(0);
            });
        }
    }

    /* ------ 关闭Webview ------ */

    @LuaBridge
    public void closeFirefoxView() {

        Log.i(TAG, "closeFirefoxView");
        FirefoxController.getInstance(globals).close();
    }

    /* ------ 回调js函数 ------ */

    @LuaBridge
    public void readFinishCallback(String  jsCallbackName, JSONArray value) {

        Log.i(TAG, "readFinishCallback");
        // The name and array pass through unchanged; a nil or missing argument in Lua arrives here
        // as null.
        FirefoxController.getInstance(globals).callbackJsFunction(jsCallbackName, value);
    }
}
