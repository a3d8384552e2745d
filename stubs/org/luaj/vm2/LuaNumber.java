// Stand-in for the Lua engine's number value (luaj, not served); see README.
package org.luaj.vm2;

public final class LuaNumber extends LuaValue {

    private final double value;

    private LuaNumber(double value) {
        this.value = value;
    }

    public static LuaNumber valueOf(int value) {
        return new LuaNumber(value);
    }

    public static LuaNumber valueOf(long value) {
        return new LuaNumber(value);
    }

    public static LuaNumber valueOf(double value) {
        return new LuaNumber(value);
    }

    /** Whether the number is whole, as Lua integers are. */
    public boolean isIntegral() {
        return value == Math.rint(value) && !Double.isInfinite(value);
    }

    @Override
    public boolean isString() {
        return true;
    }

    @Override
    public boolean isNumber() {
        return true;
    }

    @Override
    public double toDouble() {
        return value;
    }

    @Override
    public String toString() {
        // Infinities and NaN print as Java's "Infinity", "-Infinity" and "NaN" in this stub,
        // whereas luaj prints "inf", "-inf" and "nan".
        return isIntegral() ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LuaNumber && ((LuaNumber) o).value == value;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }
}
