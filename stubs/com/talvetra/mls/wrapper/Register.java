// Stand-in for the Lua UI engine's class registration (not served); see README.
package com.talvetra.mls.wrapper;

public final class Register {

    private Register() {
    }

    public static UDHolder newUDHolderWithLuaClass(String luaName, Class<?> clazz, boolean lazy) {
        return new UDHolder(luaName, clazz);
    }

    public static final class UDHolder {
        public final String luaName;
        public final Class<?> clazz;

        UDHolder(String luaName, Class<?> clazz) {
            this.luaName = luaName;
            this.clazz = clazz;
        }
    }
}
