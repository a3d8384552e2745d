/*
 * Keeps a static map from event key to a list of callbacks. register appends, and unregister drops
 * every callback of a key at once. post calls each callback for the key in registration order, on
 * the caller's thread, with the same map argument.
 */
package com.valrerio.im.utils;

import com.talvetra.mls.utils.LVCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventUtils {
    private static final Map<String, List<LVCallback>> mEvent = new HashMap<>();

    public static void register(String key, LVCallback callback) {
        List<LVCallback> cbList;
        if (mEvent.containsKey(key)) {
            cbList = mEvent.get(key);
        } else {
            cbList = new ArrayList<>();
        }
        // Registering the same callback twice makes it fire twice per post.
        cbList.add(callback);
        mEvent.put(key, cbList);
    }

    public static void unregister(String key) {
        mEvent.remove(key);
    }

    public static void post(String key, Map arg) {
        if (!mEvent.containsKey(key)) {
            return;
        }

        List<LVCallback> cbList = mEvent.get(key);
        for (LVCallback callback : cbList) {
            callback.call(arg);
        }
    }
}
