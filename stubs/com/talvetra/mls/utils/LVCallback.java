// Stand-in for the Lua UI engine's callback (not served): a Lua function handed to Java; see README.
package com.talvetra.mls.utils;

public interface LVCallback {

    /** Calls the Lua function with the args translated to Lua; does nothing once its page is closed. */
    boolean call(Object... params);
}
