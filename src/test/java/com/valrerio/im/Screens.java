/*
 * Static helpers shared by the Robolectric tests; the class cannot be instantiated. Polling drains
 * the main looper's queued work between short sleeps, so results posted from worker threads reach
 * their callbacks. Lua callbacks are recorded as comma-joined strings that tests compare with
 * expected lists. A temporary SecurityManager turns an exit into an exception for the length of
 * one action and is then put back.
 */
package com.valrerio.im;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

/**
 * Test helpers: run the main looper until a condition holds, save a PNG of a screen under
 * target/screens, record Lua callbacks, and stop System.exit.
 */
public final class Screens {

    private Screens() {
    }

    /** Idles the main looper, letting background threads work, until condition holds (10 s at most). */
    public static boolean idleUntil(BooleanSupplier condition) {
        // The deadline is checked only after the condition, so the condition is always tested at
        // least once.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The pause gives worker threads time to post their results onto the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt counts as a timeout.
                return false;
            }
        }
    }

    /** Draws root into target/screens/name.png and prints which screen is shown. */
    public static void save(View root, String name) throws IOException {
        System.out.println("shown: " + name);
        // A view that has not been laid out has a width or height of 0. createBitmap rejects zero
        // sizes, so a 1080 by 1920 bitmap is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // An existing folder is fine. If the folder cannot be made, the FileOutputStream below
        // throws.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A Lua function that records each call's arguments, joined by ",". */
    public static LuaFunction recorder(List<String> calls) {
        // Each argument goes through toJavaString, so a call with 0 and "success" records
        // "0,success", and a call with no arguments records "".
        return new LuaFunction(args -> calls.add(Arrays.stream(args).map(LuaValue::toJavaString).collect(Collectors.joining(","))));
    }

    /** Runs action with System.exit stopped where it is called: whether it exited with status 0. */
    public static boolean exitsWithZero(Runnable action) {
        // A one-element array because the anonymous SecurityManager can capture only effectively
        // final locals.
        boolean[] exited = {false};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // The status is recorded before throwing. The throw keeps the JVM alive and
                // unwinds out of System.exit.
                exited[0] = status == 0;
                throw new SecurityException("exit " + status);
            }

            // Allowing every other permission keeps the action running, and it also allows the
            // setSecurityManager call in finally.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // SecurityException is a RuntimeException. Any other runtime exception from action is
            // swallowed too, and exited stays false then.
            action.run();
        } catch (RuntimeException stoppedExit) {
            // the exit, stopped; exited tells whether it was reached
        } finally {
            System.setSecurityManager(previous);
        }
        return exited[0];
    }
}
