// Stand-in for the Lua UI engine's folder settings (not served): the stand-in runs no Lua, so it
// reads no folders and keeps none; see README.
package com.talvetra.mls.global;

public final class LVConfig {

    LVConfig() {
    }
}
