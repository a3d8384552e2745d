// Stand-in for the Lua engine's string value (luaj, not served); see README.
package org.luaj.vm2;

public final class LuaString extends LuaValue {

    private final String value;

    private LuaString(String value) {
        this.value = value;
    }

    /** null gives null, which stands for nil in a result array. */
    public static LuaString valueOf(String value) {
        return value == null ? null : new LuaString(value);
    }

    @Override
    public boolean isString() {
        return true;
    }

    @Override
    public boolean isNumber() {
        return !Double.isNaN(toDouble());
    }

    @Override
    public double toDouble() {
        try {
            // Hex text such as "0x10" gives NaN here, so isNumber is false, whereas Lua converts
            // it to 16.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public int toInt() {
        double d = toDouble();
        return Double.isNaN(d) ? 0 : (int) d;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LuaString && ((LuaString) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
