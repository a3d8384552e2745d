// Stand-in for the embedded Lua UI engine's values (luaj, not served): runs no Lua; see README.
package org.luaj.vm2;

public abstract class LuaValue {

    /** Lua's nil. */
    public static final LuaValue NIL = new LuaValue() {
        @Override
        public String toString() {
            return "nil";
        }
    };

    private static final LuaValue TRUE = new Bool(true);
    private static final LuaValue FALSE = new Bool(false);

    public static LuaValue True() {
        return TRUE;
    }

    public static LuaValue False() {
        return FALSE;
    }

    public static LuaValue[] varargsOf(LuaValue... values) {
        return values;
    }

    public boolean isNil() {
        return this == NIL;
    }

    public boolean isString() {
        return false;
    }

    public boolean isNumber() {
        return false;
    }

    public boolean isTable() {
        return false;
    }

    public String toJavaString() {
        return toString();
    }

    /** Lua semantics: truncates; 0 for what is not a number. */
    public int toInt() {
        return (int) toDouble();
    }

    public double toDouble() {
        return 0;
    }

    /** Lua semantics: false only for nil and false. */
    public boolean toBoolean() {
        return this != NIL && this != FALSE;
    }

    public LuaTable toLuaTable() {
        throw new LuaError("not a table: " + this);
    }

    static final class Bool extends LuaValue {
        private final boolean value;

        Bool(boolean value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
