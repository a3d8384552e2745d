// Stand-in for the Lua UI engine's folder settings builder (not served); see README.
package com.talvetra.mls.global;

import android.content.Context;

public class LVConfigBuilder {

    public LVConfigBuilder(Context context) {
    }

    public LVConfigBuilder setRootDir(String dir) {
        return this;
    }

    public LVConfigBuilder setCacheDir(String dir) {
        return this;
    }

    public LVConfigBuilder setImageDir(String dir) {
        return this;
    }

    public LVConfigBuilder setGlobalResourceDir(String dir) {
        return this;
    }

    public LVConfig build() {
        return new LVConfig();
    }
}
