// Stand-in for the Lua UI engine's registration builder (not served); see README.
package com.talvetra.mls;

import com.talvetra.mls.global.LVConfig;
import com.talvetra.mls.provider.ImageProvider;
import com.talvetra.mls.wrapper.Register;

import java.util.LinkedHashMap;
import java.util.Map;

public class MLSBuilder {

    private final Map<String, Class<?>> singleInstances = new LinkedHashMap<>();
    private final Map<String, Class<?>> userdataClasses = new LinkedHashMap<>();

    MLSBuilder() {
    }

    public MLSBuilder setLVConfig(LVConfig config) {
        return this;
    }

    public MLSBuilder setImageProvider(ImageProvider provider) {
        return this;
    }

    public MLSBuilder setDefaultLazyLoadImage(boolean lazy) {
        return this;
    }

    public MLSBuilder registerSC(SHolder... holders) {
        return this;
    }

    public MLSBuilder registerUD(Register.UDHolder... holders) {
        for (Register.UDHolder h : holders) {
            userdataClasses.put(h.luaName, h.clazz);
        }
        return this;
    }

    public MLSBuilder registerSingleInsance(SIHolder... holders) {
        for (SIHolder h : holders) {
            singleInstances.put(h.luaName, h.clazz);
        }
        return this;
    }

    /** Registers everything at once; building again replaces the same names. */
    public void build(boolean registerNow) {
        MLSEngine.register(singleInstances, userdataClasses);
    }

    /** A static class holder (none is registered). */
    public static class SHolder {
    }

    public static class SIHolder {
        final String luaName;
        final Class<?> clazz;

        public SIHolder(String luaName, Class<?> clazz) {
            this.luaName = luaName;
            this.clazz = clazz;
        }
    }
}
