/*
 * Wraps a SINavigator as Lua userdata. One constructor adopts an object that Java already made;
 * the other builds a new one from Lua's arguments through newUserdata. Lua equality and Lua
 * garbage collection both go through the wrapped object.
 */
package com.valrerio.im.utils;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

/**
 * Lua userdata wrapper for a SINavigator. It exports no methods.
 */
@LuaApiUsed
public class SINavigator_udwrapper extends LuaUserdata {
	//所有导出到lua的方法名
	public static final String[] methods = new String[]{  };

	/**
	 * Wraps a SINavigator that already exists on the Java side.
	 */
	public SINavigator_udwrapper(Globals g, Object javaUd) {
		super(g, javaUd);
	}

	/**
	 * Used when Lua creates the object itself. The Lua constructor arguments are passed on to the
	 * new SINavigator.
	 */
	protected SINavigator_udwrapper(long L, LuaValue[] args) {
		super(L, args);
		this.javaUserdata = this.newUserdata(args);
	}

	protected Object newUserdata(LuaValue[] args) {
		return new SINavigator(this.globals, args);
	}

	public SINavigator getJavaUserdata() {
		// Throws ClassCastException if the first constructor was given an object that is not a
		// SINavigator.
		return (SINavigator)this.javaUserdata;
	}

	@LuaApiUsed
    public String toString(){
		return String.valueOf(this.javaUserdata);
	}

	public boolean equals(Object obj){
		if(obj == null) {
			return false;
		} else if(obj == this) {
			return true;
		} else if(obj.getClass() != this.getClass()) {
			return false;
		}
		// SINavigator keeps Object's equals. So two wrappers are equal only when they hold the
		// same object or both hold null; a null on one side only is unequal.
		return this.javaUserdata!=null ? this.javaUserdata.equals(((LuaUserdata)obj).getJavaUserdata()):((LuaUserdata)obj).getJavaUserdata() == null?true:false;
	}

	@LuaApiUsed
    protected boolean __onLuaEq(Object obj) {
		return this.equals(obj);
	}

	@LuaApiUsed
    protected void __onLuaGc() {
		// Dropping the reference first lets the SINavigator be collected. After this, toString
		// reports "null".
		this.javaUserdata = null;
		super.__onLuaGc();
	}
}
