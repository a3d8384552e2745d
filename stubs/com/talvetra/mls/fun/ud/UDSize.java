// Stand-in for the Lua UI engine's Size userdata (not served); see README.
package com.talvetra.mls.fun.ud;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;

public class UDSize extends LuaUserdata {

    private final float width;
    private final float height;

    public UDSize(Globals globals, float width, float height) {
        super(globals, null);
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
