// Stand-in for the Lua UI engine's per-page manager (not served): what a page's globals carry; see README.
package com.talvetra.mls;

import android.content.Context;

public class LuaViewManager {

    public Context context;

    public LuaViewManager(Context context) {
        this.context = context;
    }
}
