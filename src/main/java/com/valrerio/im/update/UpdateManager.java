/*
 * Holds one lazily created UpdateManager. getInstance is synchronized, so concurrent first calls
 * share the same object. The context argument is neither used nor kept.
 */
package com.valrerio.im.update;

import android.content.Context;

/**
 * App-wide update manager; the hot-fix bridge starts it once the hot-fix folder is ready.
 */
public class UpdateManager {
    private static UpdateManager instance;

    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Starts the manager; it has nothing more to set up.
     */
    public void initialize() {
    }
}
