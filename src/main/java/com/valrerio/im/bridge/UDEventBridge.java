/*
 * Lets Lua pages signal each other by key through two static registries shared by every Event
 * instance: one holds a single callback per key, the other a list of callbacks per key with the
 * newest first. Triggers look the key up and post each call to the main thread, dropping it if
 * this instance's Lua state is destroyed before posting or when it runs. Each instance records
 * what it registered, so release can take those callbacks out of both registries.
 */
package com.valrerio.im.bridge;

import android.content.Context;

import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.utils.MainThreadExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class UDEventBridge {

    public static final String TAG = "UDEventBridge";

    public static final String LUA_CLASS_NAME = "Event";

    /**
     * The Lua state of the page that triggers; its destroyed state decides whether triggered calls
     * still run.
     */
    private Globals globals;

    /** What this page registered; release drops it from the shared maps when the page closes. */
    private final List<LVCallback> mRegistered = new ArrayList<>();

    public UDEventBridge(Globals globals, LuaValue[] values) {

        this.globals = globals;
    }

    protected Context getContext(Globals g) {

        LuaViewManager manager = (LuaViewManager) g.getJavaUserdata();
        return manager != null ? manager.context : null;
    }

    /**
     * Static, so registrations are shared across every Event instance and Lua state until their
     * page closes. A second register for the same key replaces the first.
     */
    private static Map<String, LVCallback> mEventCallback = new HashMap<>();

    @LuaBridge
    public void register(String key, final LVCallback value) {

        // put returns the callback it replaced, which is dropped from mRegistered if listed. For
        // example register("a", f1) then register("a", f2) leaves "a" mapped to f2 and mRegistered
        // holding only f2.
        mRegistered.remove(mEventCallback.put(key, value));
        mRegistered.add(value);
    }

    @LuaBridge
    public void trigger(String key) {

        final LVCallback value = mEventCallback.get(key);
        if (value != null) {
            callback(globals, value);
        }
    }

    protected void callback(final Globals g, final LVCallback func) {
        if (func == null || g == null || g.isDestroyed()) return;
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Checked again when the posted task runs, since the state may be destroyed
                // between posting and running.
                if (g.isDestroyed()) return;
                func.call();
            }
        });
    }

    @LuaBridge
    public void triggerWithArgs(String key, final Map args) {

        final LVCallback value = mEventCallback.get(key);
        if (value != null) {
            callback(globals, value, args);
        }
    }

    protected void callback(final Globals g, final LVCallback func, final Map args) {
        if (func == null || g == null || g.isDestroyed()) return;
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (g.isDestroyed()) return;
                func.call(args);
            }
        });
    }

    private static Map<String, List<LVCallback>> mEventCallbacks = new HashMap<>();

    @LuaBridge
    public void registerEvent(String key, final LVCallback value) {

        List<LVCallback> callbackList = mEventCallbacks.get(key);
        if (callbackList == null) {
            callbackList = new ArrayList<>();
        }

        // Newest first, so triggerEventWithArgs posts it first and unregisterEvent removes it
        // first.
        callbackList.add(0, value);
        mRegistered.add(value);

        // Stores a newly created list; for an existing list this puts back the same object.
        mEventCallbacks.put(key, callbackList);
    }

    @LuaBridge
    public void unregisterEvent(String key) {

        List<LVCallback> callbackList = mEventCallbacks.get(key);
        if (callbackList != null && callbackList.size() > 0) {

            // Removes only the newest callback for the key, whichever page registered it. The key
            // stays, even with an empty list.
            mRegistered.remove(callbackList.remove(0));

            mEventCallbacks.put(key, callbackList);
        }
    }

    /**
     * Called when the page closes: its callbacks leave the shared maps, so triggers no longer
     * reach them and the maps do not keep them.
     */
    public void release() {
        // Removes every key whose callback this page registered.
        mEventCallback.values().removeAll(mRegistered);
        for (List<LVCallback> callbackList : mEventCallbacks.values()) {
            callbackList.removeAll(mRegistered);
        }
        mRegistered.clear();
    }

    @LuaBridge
    public void triggerEventWithArgs(String key, Map args) {

        List<LVCallback> callbackList = mEventCallbacks.get(key);
        if (callbackList != null) {
            for (final LVCallback value : callbackList) {

                // Each callback is posted separately, in list order.
                callback(globals, value, args);
            }
        }
    }

}
