// Stand-in for the Lua UI engine's folder settings (not served); see README.
package com.talvetra.mls.global;

public final class LVConfig {

    public final String rootDir;
    public final String cacheDir;
    public final String imageDir;
    public final String globalResourceDir;

    LVConfig(String rootDir, String cacheDir, String imageDir, String globalResourceDir) {
        this.rootDir = rootDir;
        this.cacheDir = cacheDir;
        this.imageDir = imageDir;
        this.globalResourceDir = globalResourceDir;
    }
}
