// Stand-in for the Lua UI engine's folder settings builder (not served); see README.
package com.talvetra.mls.global;

import android.content.Context;

public class LVConfigBuilder {

    private String rootDir;
    private String cacheDir;
    private String imageDir;
    private String globalResourceDir;

    public LVConfigBuilder(Context context) {
    }

    public LVConfigBuilder setRootDir(String dir) {
        rootDir = dir;
        return this;
    }

    public LVConfigBuilder setCacheDir(String dir) {
        cacheDir = dir;
        return this;
    }

    public LVConfigBuilder setImageDir(String dir) {
        imageDir = dir;
        return this;
    }

    public LVConfigBuilder setGlobalResourceDir(String dir) {
        globalResourceDir = dir;
        return this;
    }

    public LVConfig build() {
        return new LVConfig(rootDir, cacheDir, imageDir, globalResourceDir);
    }
}
