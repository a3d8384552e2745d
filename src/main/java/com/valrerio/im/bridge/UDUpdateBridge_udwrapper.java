/*
 * Exposes an UDUpdateBridge instance to Lua. Each bridged method converts its Lua arguments, calls
 * the same-named method on the wrapped object held in javaUserdata, and converts any result back
 * to Lua values. The wrapped object is built from the Lua constructor arguments and released when
 * Lua collects the userdata.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class UDUpdateBridge_udwrapper extends LuaUserdata {

  /**
   * Names of the Lua-callable methods; each matches a public method of this class.
   */
  public static final String methods[] = {"luaFetchUpdate","getAppVersionName","getReleaseVersionName","getReleaseVersionCode","onDestroy",};

  public UDUpdateBridge_udwrapper(Globals g, Object o) {
  super(g, o);
  }

  protected UDUpdateBridge_udwrapper(long peer, LuaValue[] values) {
    super(peer, values);
    // The wrapped object must exist before any bridged call, since every method casts javaUserdata
    // and calls into it.
    javaUserdata = newUserdata(values);
  }

  protected Object newUserdata(LuaValue[] values) {
    return new UDUpdateBridge(globals,values);
  }

  @Override
  public UDUpdateBridge getJavaUserdata() {
    return (UDUpdateBridge)javaUserdata;
  }

  @LuaApiUsed
  public LuaValue[] luaFetchUpdate(LuaValue[] values) {
      com.talvetra.mls.utils.LVCallback p1 = null;
      // A missing or nil first argument leaves the callback null, and that null is passed on.
      if (values.length > 0 && !values[0].isNil()) {
        p1 = Translator.translateLuaToJava(values[0], com.talvetra.mls.utils.LVCallback.class);
      }
    ((UDUpdateBridge)javaUserdata).luaFetchUpdate(p1);

    return null;
  }

  @LuaApiUsed
  public LuaValue[] getAppVersionName(LuaValue[] values) {

    return LuaValue.varargsOf(LuaString.valueOf(((UDUpdateBridge)javaUserdata).getAppVersionName()));
  }

  @LuaApiUsed
  public LuaValue[] getReleaseVersionName(LuaValue[] values) {

    return LuaValue.varargsOf(LuaString.valueOf(((UDUpdateBridge)javaUserdata).getReleaseVersionName()));
  }

  @LuaApiUsed
  public LuaValue[] getReleaseVersionCode(LuaValue[] values) {

    // The version code goes back to Lua as a number, and the two version names as strings.
    return LuaValue.varargsOf(LuaNumber.valueOf(((UDUpdateBridge)javaUserdata).getReleaseVersionCode()));
  }

  @LuaApiUsed
  public LuaValue[] onDestroy(LuaValue[] values) {
    ((UDUpdateBridge)javaUserdata).onDestroy();

    return null;
  }

  @Override
  @LuaApiUsed
  public String toString() {
    return String.valueOf(javaUserdata);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    // An exact class match is needed, so a subclass instance never equals this one; otherwise
    // equality follows the wrapped objects, or both being null.
    if (obj.getClass() != this.getClass()) {
      return false;
    }
    if (javaUserdata != null) {
      return javaUserdata.equals(((LuaUserdata)obj).getJavaUserdata());
    }else{
      return ((LuaUserdata)obj).getJavaUserdata() == null;
    }
  }

  @Override
  @LuaApiUsed
  protected boolean __onLuaEq(Object o) {
    return equals(o);
  }

  @Override
  @LuaApiUsed
  protected void __onLuaGc() {
    // Clearing the reference before the base cleanup means the wrapper no longer holds the Java
    // object once Lua has collected it.
    javaUserdata = null;
    super.__onLuaGc();
  }
}
