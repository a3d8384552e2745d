// Stand-in for the Lua engine's userdata (luaj, not served): the base of every bridge wrapper; see README.
package org.luaj.vm2;

public class LuaUserdata extends LuaValue {

    protected Object javaUserdata;
    protected Globals globals;

    public LuaUserdata(Globals globals, Object javaUserdata) {
        this.globals = globals;
        this.javaUserdata = javaUserdata;
    }

    /** Made by a page for a Lua object: the page being built is the globals. */
    protected LuaUserdata(long id, LuaValue[] init) {
        this.globals = Globals.current();
    }

    public Object getJavaUserdata() {
        return javaUserdata;
    }

    protected boolean __onLuaEq(Object other) {
        return equals(other);
    }

    protected void __onLuaGc() {
    }

    @Override
    public String toString() {
        return "userdata: " + javaUserdata;
    }
}
