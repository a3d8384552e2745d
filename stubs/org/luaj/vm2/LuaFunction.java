// Stand-in for a Lua function value (luaj, not served): the host hands one in where a page passes a function; see README.
package org.luaj.vm2;

import java.util.function.Consumer;

public final class LuaFunction extends LuaValue {

    private final Consumer<LuaValue[]> body;

    public LuaFunction(Consumer<LuaValue[]> body) {
        this.body = body;
    }

    public void invoke(LuaValue[] args) {
        body.accept(args);
    }

    @Override
    public String toString() {
        return "function";
    }
}
