// Stand-in for the Lua engine's table (luaj, not served): keys are Strings or whole-number indexes; see README.
package org.luaj.vm2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LuaTable extends LuaValue {

    private final Map<Object, LuaValue> entries = new LinkedHashMap<>();

    /** Sets key (a String, or an Integer index from 1) to value; nil removes it. */
    public void set(Object key, LuaValue value) {
        if (value == null || value.isNil()) {
            entries.remove(key);
        } else {
            entries.put(key, value);
        }
    }

    public LuaValue get(Object key) {
        LuaValue v = entries.get(key);
        return v == null ? NIL : v;
    }

    public Map<Object, LuaValue> entries() {
        return entries;
    }

    /** The length of the sequence part 1..n. */
    public int length() {
        int n = 0;
        while (entries.containsKey(n + 1)) {
            n++;
        }
        return n;
    }

    /** Non-empty and holding only the keys 1..n. */
    public boolean isArray() {
        return !entries.isEmpty() && length() == entries.size();
    }

    @Override
    public boolean isTable() {
        return true;
    }

    @Override
    public LuaTable toLuaTable() {
        return this;
    }

    @Override
    public String toString() {
        return "table" + entries;
    }
}
