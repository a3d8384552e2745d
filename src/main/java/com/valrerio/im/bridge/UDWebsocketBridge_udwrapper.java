/*
 * Exposes an UDWebsocketBridge instance to Lua under the five names in methods. Each bridged
 * method reads its arguments by position, converting strings, numbers, a map and callbacks to
 * their Java types, then calls the same-named method on the wrapped object and returns null. The
 * wrapped object is built from the Lua constructor arguments and released when Lua collects the
 * userdata.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class UDWebsocketBridge_udwrapper extends LuaUserdata {

  public static final String methods[] = {"connect","shutdown","sendMessage","registerProtoDesciptor","registerMessageCallback",};

  public UDWebsocketBridge_udwrapper(Globals g, Object o) {
  super(g, o);
  }

  protected UDWebsocketBridge_udwrapper(long peer, LuaValue[] values) {
    super(peer, values);
    // Every bridged method casts javaUserdata, so the wrapped object must be created here, before
    // any call.
    javaUserdata = newUserdata(values);
  }

  protected Object newUserdata(LuaValue[] values) {
    return new UDWebsocketBridge(globals,values);
  }

  @Override
  public UDWebsocketBridge getJavaUserdata() {
    return (UDWebsocketBridge)javaUserdata;
  }

  @LuaApiUsed
  public LuaValue[] connect(LuaValue[] values) {
      String p1 = null;
      // An argument of the wrong Lua type, such as a number where the URL belongs, becomes null
      // instead of being converted.
      if (values.length > 0 && values[0].isString()) {
        p1 = values[0].toJavaString();
      }
      com.talvetra.mls.utils.LVCallback p2 = null;
      if (values.length > 1 && !values[1].isNil()) {
        p2 = Translator.translateLuaToJava(values[1], com.talvetra.mls.utils.LVCallback.class);
      }
    ((UDWebsocketBridge)javaUserdata).connect(p1,p2);

    return null;
  }

  @LuaApiUsed
  public LuaValue[] shutdown(LuaValue[] values) {
    ((UDWebsocketBridge)javaUserdata).shutdown();

    return null;
  }

  @LuaApiUsed
  public LuaValue[] sendMessage(LuaValue[] values) {
      java.lang.Integer p1 = null;
      if (values.length > 0 && values[0].isNumber()) {
        p1 = Integer.valueOf(values[0].toInt());
      }
      java.lang.String p2 = null;
      if (values.length > 1 && values[1].isString()) {
        p2 = values[1].toJavaString();
      }
      java.util.Map p3 = null;
      if (values.length > 2 && !values[2].isNil()) {
        // The message table becomes the Map that buildForDynamicMessage reads, with keys that must
        // be proto field names.
        p3 = Translator.translateLuaToJava(values[2], java.util.Map.class);
      }
    ((UDWebsocketBridge)javaUserdata).sendMessage(p1,p2,p3);

    return null;
  }

  @LuaApiUsed
  public LuaValue[] registerProtoDesciptor(LuaValue[] values) {
      java.lang.String p1 = null;
      if (values.length > 0 && values[0].isString()) {
        p1 = values[0].toJavaString();
      }
    ((UDWebsocketBridge)javaUserdata).registerProtoDesciptor(p1);

    return null;
  }

  @LuaApiUsed
  public LuaValue[] registerMessageCallback(LuaValue[] values) {
      java.lang.Integer p1 = null;
      if (values.length > 0 && values[0].isNumber()) {
        p1 = Integer.valueOf(values[0].toInt());
      }
      java.lang.String p2 = null;
      if (values.length > 1 && values[1].isString()) {
        p2 = values[1].toJavaString();
      }
      com.talvetra.mls.utils.LVCallback p3 = null;
      if (values.length > 2 && !values[2].isNil()) {
        // A nil callback is stored as null, so frames of this type are still decoded but delivered
        // to no one.
        p3 = Translator.translateLuaToJava(values[2], com.talvetra.mls.utils.LVCallback.class);
      }
    ((UDWebsocketBridge)javaUserdata).registerMessageCallback(p1,p2,p3);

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
    // An exact class match is needed; past that, equality follows the wrapped objects, or both
    // being null.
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
    // Clearing the reference before the base cleanup means the wrapper no longer holds the bridge
    // once Lua has collected it.
    javaUserdata = null;
    super.__onLuaGc();
  }
}
