/*
 * Shows a text message from Lua, either as an Android Toast or through ToastUtils, after reading
 * the message, duration and position keys from a map. The Context is taken once, at construction,
 * from the LuaViewManager held by the Globals, and is reused for every system toast.
 */
package com.valrerio.im.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.valrerio.im.utils.ToastUtils;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * Toast工具类
 */
@LuaClass
public class ToastBridge {

    public static final String LUA_CLASS_NAME = "mToast";

    private final Context mContext;

    public ToastBridge(Globals g, LuaValue[] init) {
        mContext = getContext(g);
    }

    /**
     * Returns null when the Globals carry no LuaViewManager.
     */
    protected Context getContext(Globals g) {
        LuaViewManager lvm = (LuaViewManager) g.getJavaUserdata();
        return lvm != null ? lvm.context : null;
    }

    @LuaBridge
    public void show(Map map, boolean systemToast) {
        // Nothing is shown while the app is in the background, and an empty message is dropped.
        if (!AppUtils.isAppForeground()) return;
        String message = map.get("message").toString();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        //默认为短时显示（2秒）
        int duration = Toast.LENGTH_SHORT;
        // Matching is on the text of the value: only a value whose string form is exactly "4000"
        // selects LENGTH_LONG, and a missing key becomes "null" and stays short.
        String durationText = String.valueOf(map.get("duration"));
        if (durationText.equals("4000")) {
            duration = Toast.LENGTH_LONG;
        }
        //默认为显示到底部
        int gravity = Gravity.BOTTOM;
        String position = String.valueOf(map.get("position"));
        if (position.equals("top")) {
            gravity = Gravity.TOP;
            //toast的d距顶部为屏幕的十分之一，不能靠的太近
        } else if (position.equals("center")) {
            gravity = Gravity.CENTER;
        }

        if (systemToast) {
            Toast toast = Toast.makeText(mContext, message, duration);
            // Top and bottom toasts are shifted a tenth of the screen height away from their edge,
            // e.g. 192 px on a 1920 px screen; centered toasts get no offset.
            toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : (ScreenUtils.getScreenHeight() / 10));
            toast.show();
        } else {
            // ToastUtils takes milliseconds, so the Toast constant is mapped back to 4000 or 2000.
            if (duration == Toast.LENGTH_LONG) {
                duration = 4000;
            } else {
                duration = 2000;
            }
            ToastUtils.showToast(message, duration, gravity);
        }

    }
}
