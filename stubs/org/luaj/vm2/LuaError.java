// Stand-in for the Lua engine's error (luaj, not served); see README.
package org.luaj.vm2;

public class LuaError extends RuntimeException {

    public LuaError(String message) {
        super(message);
    }

    public LuaError(String message, Throwable cause) {
        super(message, cause);
    }
}
