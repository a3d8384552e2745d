// Stand-in for the Lua UI engine's value conversions (not served); see README.
package com.talvetra.mls.wrapper;

import com.talvetra.mls.utils.LVCallback;

import org.json.JSONArray;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Translator {

    private Translator() {
    }

    /**
     * Lua to Java: a function becomes an LVCallback of the page that passed it; a table a HashMap (an array
     * table a List, or a JSONArray when that is asked for); whole numbers Integer (Long past int), others Double.
     */
    @SuppressWarnings("unchecked")
    public static <T> T translateLuaToJava(LuaValue value, Class<T> type) {
        if (value == null || value.isNil()) {
            return null;
        }
        if (type == String.class) {
            return (T) value.toJavaString();
        }
        if (type == JSONArray.class && value.isTable()) {
            return (T) new JSONArray((Collection<?>) toJava(value, true));
        }
        if (Map.class.isAssignableFrom(type) && value.isTable()) {
            return (T) toMap(value.toLuaTable());
        }
        return (T) toJava(value, List.class.isAssignableFrom(type));
    }

    private static Object toJava(LuaValue value, boolean asList) {
        if (value == null || value.isNil()) {
            return null;
        }
        if (value instanceof LuaNumber) {
            LuaNumber n = (LuaNumber) value;
            double d = n.toDouble();
            if (!n.isIntegral()) {
                return d;
            }
            return d == (int) d ? (Object) Integer.valueOf((int) d) : Long.valueOf((long) d);
        }
        if (value instanceof LuaString) {
            return value.toJavaString();
        }
        if (value instanceof LuaFunction) {
            return callbackOf((LuaFunction) value, Globals.current());
        }
        if (value instanceof LuaUserdata && !(value instanceof Globals)) {
            Object o = ((LuaUserdata) value).getJavaUserdata();
            return o == null ? value : o;
        }
        if (value.isTable()) {
            LuaTable t = value.toLuaTable();
            if (t.isArray() || (asList && t.entries().isEmpty())) {
                List<Object> list = new ArrayList<>();
                for (int i = 1; i <= t.length(); i++) {
                    list.add(toJava(t.get(i), false));
                }
                return list;
            }
            return toMap(t);
        }
        return value.toBoolean();
    }

    private static HashMap<String, Object> toMap(LuaTable t) {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<Object, LuaValue> e : t.entries().entrySet()) {
            map.put(String.valueOf(e.getKey()), toJava(e.getValue(), false));
        }
        return map;
    }

    private static LVCallback callbackOf(LuaFunction function, Globals globals) {
        return params -> {
            if (globals == null || globals.isDestroyed()) {
                return false;
            }
            LuaValue[] args = new LuaValue[params == null ? 0 : params.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = translateJavaToLua(globals, params[i]);
            }
            function.invoke(args);
            return true;
        };
    }

    /** Java to Lua: null, String, numbers, Boolean, any Map or List (nested), arrays; Lua values (UDSize too) stay. */
    public static LuaValue translateJavaToLua(Globals globals, Object value) {
        if (value == null) {
            return LuaValue.NIL;
        }
        if (value instanceof LuaValue) {
            return (LuaValue) value;
        }
        if (value instanceof String || value instanceof Character) {
            return LuaString.valueOf(value.toString());
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? LuaValue.True() : LuaValue.False();
        }
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
            return LuaNumber.valueOf(((Number) value).doubleValue());
        }
        if (value instanceof Number) {
            return LuaNumber.valueOf(((Number) value).longValue());
        }
        LuaTable table = new LuaTable();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                table.set(String.valueOf(e.getKey()), translateJavaToLua(globals, e.getValue()));
            }
            return table;
        }
        if (value instanceof Collection) {
            value = ((Collection<?>) value).toArray();
        }
        if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            for (int i = 0; i < array.length; i++) {
                table.set(i + 1, translateJavaToLua(globals, array[i]));
            }
            return table;
        }
        return LuaString.valueOf(value.toString());
    }
}
