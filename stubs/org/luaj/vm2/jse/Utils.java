// Stand-in for the Lua engine's table helpers (luaj, not served); see README.
package org.luaj.vm2.jse;

import com.talvetra.mls.wrapper.Translator;

import org.luaj.vm2.LuaTable;

import java.lang.reflect.Array;

public final class Utils {

    private Utils() {
    }

    /** The array part of table as a Java array of type; null for null. */
    public static Object toNativeArray(LuaTable table, Class<?> type) {
        if (table == null) {
            return null;
        }
        int n = table.length();
        Object array = Array.newInstance(type, n);
        for (int i = 0; i < n; i++) {
            Array.set(array, i, Translator.translateLuaToJava(table.get(i + 1), type));
        }
        return array;
    }
}
