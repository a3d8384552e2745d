// Stand-in for the Lua engine's globals (luaj, not served): one page. It runs no Lua: the host calls
// <LuaName>:<method>(args) by name, as a page's script would; see README.
package org.luaj.vm2;

import com.talvetra.mls.MLSEngine;
import com.talvetra.mls.wrapper.Translator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Globals extends LuaValue {

    private static final ThreadLocal<Globals> CURRENT = new ThreadLocal<>();
    private static long nextId;

    private final Object javaUserdata;
    private final Map<String, LuaUserdata> singleInstances = new LinkedHashMap<>();
    private boolean destroyed;

    /** A page whose globals carry javaUserdata (the engine's LuaViewManager); creates each registered single instance. */
    public Globals(Object javaUserdata) {
        this.javaUserdata = javaUserdata;
        for (Map.Entry<String, Class<?>> e : MLSEngine.singleInstances().entrySet()) {
            singleInstances.put(e.getKey(), create(e.getValue(), new LuaValue[0]));
        }
    }

    public Object getJavaUserdata() {
        return javaUserdata;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** The global name: this page's registered single instance of that name, or nil. */
    public LuaValue get(String name) {
        LuaUserdata u = singleInstances.get(name);
        // Only single instances resolve here; a registered class name, which call() still accepts,
        // and every other global give nil.
        return u == null ? NIL : u;
    }

    /** The page on whose behalf this thread is creating a Lua object or running a call. */
    public static Globals current() {
        return CURRENT.get();
    }

    /**
     * Runs {@code name:method(args)} (or {@code name():method(args)} for a registered class). Java args are
     * translated to Lua values; a {@link LuaFunction} arrives as a function. Returns the results, nil for none.
     */
    public LuaValue[] call(String name, String method, Object... args) {
        if (destroyed) {
            throw new LuaError("page closed");
        }
        LuaUserdata self = singleInstances.get(name);
        if (self == null) {
            Class<?> type = MLSEngine.userdataClasses().get(name);
            if (type == null) {
                throw new LuaError("attempt to index a nil value (global '" + name + "')");
            }
            self = create(type, new LuaValue[0]);
        }
        LuaValue[] values = new LuaValue[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = Translator.translateJavaToLua(this, args[i]);
        }
        Class<?> wrapper = self.getClass();
        if (!Arrays.asList(methods(wrapper)).contains(method)) {
            throw new LuaError("attempt to call a nil value (method '" + method + "')");
        }
        Globals previous = CURRENT.get();
        CURRENT.set(this);
        try {
            LuaValue[] result = (LuaValue[]) wrapper.getMethod(method, LuaValue[].class).invoke(self, (Object) values);
            if (result == null) {
                return new LuaValue[0];
            }
            for (int i = 0; i < result.length; i++) {
                if (result[i] == null) {
                    result[i] = NIL;
                }
            }
            return result;
        } catch (InvocationTargetException e) {
            throw new LuaError(name + ":" + method + ": " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new LuaError(name + ":" + method + ": " + e, e);
        } finally {
            CURRENT.set(previous);
        }
    }

    /** Closes the page: its objects are collected and its callbacks do nothing from now on. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        for (LuaUserdata u : singleInstances.values()) {
            u.__onLuaGc();
        }
        singleInstances.clear();
    }

    private LuaUserdata create(Class<?> type, LuaValue[] init) {
        Globals previous = CURRENT.get();
        CURRENT.set(this);
        try {
            Constructor<?> c = wrapperOf(type).getDeclaredConstructor(long.class, LuaValue[].class);
            c.setAccessible(true);
            return (LuaUserdata) c.newInstance(++nextId, init);
        } catch (InvocationTargetException e) {
            throw new LuaError("cannot create " + type.getName() + ": " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new LuaError("cannot create " + type.getName() + ": " + e, e);
        } finally {
            CURRENT.set(previous);
        }
    }

    private static Class<?> wrapperOf(Class<?> type) throws ClassNotFoundException {
        return Class.forName(type.getName() + "_udwrapper", true, type.getClassLoader());
    }

    private static String[] methods(Class<?> wrapper) {
        try {
            return (String[]) wrapper.getField("methods").get(null);
        } catch (ReflectiveOperationException e) {
            return new String[0];
        }
    }

    @Override
    public String toString() {
        return "globals";
    }
}
