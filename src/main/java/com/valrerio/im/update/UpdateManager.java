package com.valrerio.im.update;

import android.content.Context;

/**
 * App-wide update manager; the hot-fix bridge starts it once the hot-fix folder is ready.
 */
public class UpdateManager {
    private static UpdateManager instance;

    private final Context context;
    private boolean initialized;

    private UpdateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /**
     * Marks the manager as started; later calls do nothing more.
     */
    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
