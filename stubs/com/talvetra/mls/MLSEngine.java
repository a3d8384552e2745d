// Stand-in for the Lua UI engine's entry point (not served): keeps what MLSBuilder registers; runs no Lua; see README.
package com.talvetra.mls;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MLSEngine {

    private static final Map<String, Class<?>> SINGLE_INSTANCES = new LinkedHashMap<>();
    private static final Map<String, Class<?>> USERDATA_CLASSES = new LinkedHashMap<>();

    private MLSEngine() {
    }

    public static MLSBuilder init(Context context, boolean debug) {
        return new MLSBuilder();
    }

    /** Lua name to bridge class of each single instance registered, in order. */
    public static Map<String, Class<?>> singleInstances() {
        return SINGLE_INSTANCES;
    }

    /** Lua name to bridge class of each class that Lua constructs. */
    public static Map<String, Class<?>> userdataClasses() {
        return USERDATA_CLASSES;
    }

    static void register(Map<String, Class<?>> singleInstances, Map<String, Class<?>> userdataClasses) {
        SINGLE_INSTANCES.putAll(singleInstances);
        USERDATA_CLASSES.putAll(userdataClasses);
    }
}
