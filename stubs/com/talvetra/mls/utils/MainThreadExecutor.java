// Stand-in for the Lua UI engine's main-thread executor (not served); see README.
package com.talvetra.mls.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }
}
