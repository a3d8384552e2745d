/*
 * Each test opens a fresh MainActivity and calls bridges through its Globals by bridge and method
 * name, passing Java maps and callbacks as a Lua page passes its values, then checks the shadowed
 * toasts and logs or what the callbacks recorded. Toasts raised off the main thread and all event
 * callbacks are posted to the main looper, so they appear only once that looper is idled.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.valrerio.im.App;
import com.valrerio.im.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** PreferenceUtils2, Locale, mToast, Logger and Event, called on MainActivity's page as a Lua page calls them. */
@RunWith(RobolectricTestRunner.class)
public class MiscBridgesTest {

    private Globals page;

    @Before
    public void openPage() {
        // The SDK is set up before the activity is built, so the page finds it ready.
        App.getApp().initSDK();
        page = Robolectric.buildActivity(MainActivity.class).setup().get().getGlobals();
    }

    @Test
    public void preferencesKeepValuesInStorageAndInMemory() {
        page.call("PreferenceUtils2", "save", "pref.name", "Ann");
        assertEquals("Ann", page.call("PreferenceUtils2", "get", "pref.name", "none")[0].toJavaString());
        // An unsaved key returns the last argument, which is the default.
        assertEquals("none", page.call("PreferenceUtils2", "get", "pref.unset", "none")[0].toJavaString());

        page.call("PreferenceUtils2", "saveToRAM", "ram.user", Map.of("age", 30));
        // The Java map is kept as a Lua table, so age reads back as 30; an unknown RAM key gives
        // nil, and there is no default to fall back on.
        assertEquals(30, page.call("PreferenceUtils2", "getByRAM", "ram.user")[0].toLuaTable().get("age").toInt());
        assertTrue(page.call("PreferenceUtils2", "getByRAM", "ram.unset")[0].isNil());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void localeGivesLanguageAndCountry() {
        // The zh-rTW qualifier sets the device locale, giving language zh and region TW.
        assertEquals("zh", page.call("Locale", "get")[0].toJavaString());
        assertEquals("TW", page.call("Locale", "getCountry")[0].toJavaString());
    }

    @Test
    public void toastShowsSystemOrAppToast() {
        // Duration 4000 is expected to become LENGTH_LONG, and position "top" to become
        // Gravity.TOP.
        page.call("mToast", "show", Map.of("message", "saved", "duration", 4000, "position", "top"), true);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());

        // Without a duration the toast is short; both calls show a toast whatever the last flag,
        // so two are counted.
        page.call("mToast", "show", Map.of("message", "sent"), false);
        assertEquals("sent", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void appToastFromABackgroundThread() throws Exception {
        page.call("mToast", "show", Map.of("message", "first"), false);
        Throwable[] failed = {null};
        Thread worker = new Thread(() -> page.call("mToast", "show", Map.of("message", "second"), false));
        // A failure on the worker would not fail the test by itself, so it is stored for the main
        // thread to assert after join.
        worker.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, failed[0]);
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastNeedsAMessage() {
        // A missing message raises LuaError in the caller, while an empty one is skipped without
        // any toast.
        assertThrows(LuaError.class, () -> page.call("mToast", "show", Map.of("duration", 4000), true));
        page.call("mToast", "show", Map.of("message", ""), true);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void loggerLogsErrorsAndJson() {
        page.call("Logger", "e", "disk full");
        page.call("Logger", "json", "{\"user\":\"ann\"}");
        // Both entries share the LoggerBridge tag in call order; json reprints the text with a
        // space after each colon.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LoggerBridge");
        assertEquals(2, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).msg.contains("disk full"));
        assertTrue(logs.get(1).msg.contains("\"user\": \"ann\""));
    }

    @Test
    public void eventsReachTheirCallbacks() {
        List<String> got = new ArrayList<>();
        page.call("Event", "register", "ev.plain", fn(a -> got.add("plain")));
        page.call("Event", "trigger", "ev.plain");
        page.call("Event", "register", "ev.args", fn(a -> got.add("args " + a[0].toLuaTable().get("id").toInt())));
        page.call("Event", "triggerWithArgs", "ev.args", Map.of("id", 7));
        page.call("Event", "registerEvent", "ev.list", fn(a -> got.add("first " + a[0].toLuaTable().get("id").toInt())));
        page.call("Event", "registerEvent", "ev.list", fn(a -> got.add("second " + a[0].toLuaTable().get("id").toInt())));
        page.call("Event", "registerEvent", "ev.list", fn(a -> got.add("third")));
        page.call("Event", "unregisterEvent", "ev.list");
        page.call("Event", "triggerEventWithArgs", "ev.list", Map.of("id", 8));
        page.call("Event", "trigger", "ev.unset");
        // Triggers only post their callbacks, so nothing has run before the idle.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // On ev.list, unregisterEvent removed only the newest callback, third, and the other two
        // run newest first, so second 8 precedes first 8; the trigger on ev.unset adds nothing.
        assertEquals(List.of("plain", "args 7", "second 8", "first 8"), got);
    }

    @Test
    public void aClosedPageLeavesNoEventCallbacks() {
        List<String> got = new ArrayList<>();
        page.call("Event", "registerEvent", "ev.closed", fn(a -> got.add("open page")));
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        other.get().getGlobals().call("Event", "registerEvent", "ev.closed", fn(a -> got.add("closed page")));
        LuaFunction registered = fn(a -> got.add("closed page"));
        WeakReference<LuaFunction> closed = new WeakReference<>(registered);
        other.get().getGlobals().call("Event", "register", "ev.closed", registered);
        // The bridge's registry is now the only holder of this callback, which the weak reference
        // checks once the page is destroyed.
        registered = null;
        other.destroy();
        // With the destroyed page's callbacks gone, this removes the open page's own one, so the
        // trigger finds none.
        page.call("Event", "unregisterEvent", "ev.closed");
        page.call("Event", "triggerEventWithArgs", "ev.closed", Map.of());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), got);
        // System.gc is only a request, so it is retried up to ten times.
        for (int i = 0; i < 10 && closed.get() != null; i++) {
            System.gc();
        }
        assertNull(closed.get());
    }

    /**
     * Adapts a Java consumer of the call's arguments into the LuaFunction the bridges take as a
     * callback.
     */
    static LuaFunction fn(java.util.function.Consumer<LuaValue[]> body) {
        return new LuaFunction(body);
    }
}
