/*
 * Exposes a string utility object to Lua scripts, with one public method per name in the methods
 * array. Each method unpacks the Lua arguments by position and calls the same-named method on the
 * wrapped LTStringUtil. It then converts the Java result back to a Lua value, through Translator
 * for maps, lists and sizes, or LuaString for JSON text. Equality, Lua __eq and Lua garbage
 * collection are all routed through the wrapped javaUserdata object.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.fun.ud.UDSize;
import com.talvetra.mls.wrapper.Translator;

import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class LTStringUtil_udwrapper extends LuaUserdata {

    /**
     * Every name here matches a public method of this wrapper that takes and returns a LuaValue
     * array.
     */
    public static final String[] methods = new String[]{
        "md5",
        "jsonToMap" ,
        "jsonToArray",
        "arrayToJSON",
        "mapToJSON",
        "sizeWithContentFontSize",
        "sizeWithContentFontNameSize",
    };

    // 构造函数 默认生成的
    public LTStringUtil_udwrapper(org.luaj.vm2.Globals globals, Object userdata) {
        super(globals, userdata);
    }

    // 创建函数 默认生成的
    protected LTStringUtil_udwrapper(long L, LuaValue[] args) {
        super(L, args);
        // The Lua-side constructor ignores its arguments and always wraps a fresh LTStringUtil
        // built by newUserdata.
        javaUserdata = newUserdata(args);
    }

    // 若有带参数的构造函数，那么必须实现此方法，用于根据不同的参数来创建合适的类
    protected Object newUserdata(LuaValue[] args) {
        return new LTStringUtil();
    }

    @Override
    // 不是必须的 只是为返回值方便起见
    public LTStringUtil getJavaUserdata() {
        return (LTStringUtil) javaUserdata;
    }

    @LuaApiUsed
    public LuaValue[] md5(LuaValue[] arg) {
        // 对于基本数据类型，建议直接进行转换
        String str = (arg.length > 0 && arg[0].isString()) ? arg[0].toJavaString() : null;
        LuaValue result = ((LTStringUtil)javaUserdata).md5(str);
        return LuaValue.varargsOf(result);
    }

    @LuaApiUsed
    public LuaValue[] jsonToMap(LuaValue[] arg) {
        // The raw LuaValue is passed through unconverted, and it is null when Lua supplied no
        // argument.
        LuaValue jsonStr = arg.length > 0 ? arg[0] : null;
        Map result = ((LTStringUtil)javaUserdata).jsonToMap(jsonStr);
        return LuaValue.varargsOf(Translator.translateJavaToLua(globals , result));
    }

    @LuaApiUsed
    public LuaValue[] jsonToArray(LuaValue[] arg) {
        LuaValue jsonStr = arg.length > 0 ? arg[0] : null;
        List result = ((LTStringUtil)javaUserdata).jsonToArray(jsonStr);
        return LuaValue.varargsOf(Translator.translateJavaToLua(globals , result));
    }

    @LuaApiUsed
    public LuaValue[] arrayToJSON(LuaValue[] arg) {
        LuaValue jsonStr = arg.length > 0 ? arg[0] : null;
        // Like mapToJSON, the Lua value is handed over as-is, and the returned Java string is
        // wrapped with LuaString.valueOf.
        String result = ((LTStringUtil)javaUserdata).arrayToJSON(jsonStr);
        return LuaValue.varargsOf(LuaString.valueOf(result));
    }

    @LuaApiUsed
    public LuaValue[] mapToJSON(LuaValue[] arg) {
        LuaValue jsonStr = arg.length > 0 ? arg[0] : null;
        String result = ((LTStringUtil)javaUserdata).mapToJSON(jsonStr);
        return LuaValue.varargsOf(LuaString.valueOf(result));
    }

    @LuaApiUsed
    public LuaValue[] sizeWithContentFontSize(LuaValue[] arg) {
        Globals g = globals;
        String content = (arg.length > 0 && arg[0].isString()) ? arg[0].toJavaString() : null;
        // The font size is read from the second argument as a double and narrowed to float, for
        // example 14.0 becomes 14.0f.
        float size = (float) arg[1].toDouble();
        UDSize result = ((LTStringUtil)javaUserdata).sizeWithContentFontSize(g, content, size);
        return LuaValue.varargsOf(Translator.translateJavaToLua(globals , result));
    }

    @LuaApiUsed
    public LuaValue[] sizeWithContentFontNameSize(LuaValue[] arg) {
        Globals g = globals;
        String content = (arg.length > 0 && arg[0].isString()) ? arg[0].toJavaString() : null;
        String fontName = (arg.length > 1 && arg[1].isString()) ? arg[1].toJavaString() : null;
        // In this variant the size is the third argument, after content and font name.
        float size = (float) arg[2].toDouble();
        UDSize result = ((LTStringUtil)javaUserdata).sizeWithContentFontNameSize(g, content, fontName, size);
        return LuaValue.varargsOf(Translator.translateJavaToLua(globals , result));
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
        // The exact runtime class must match, so an instance of any other class, even another
        // LuaUserdata type, is never equal.
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        if (this.javaUserdata != null) {
            return this.javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata());
        }

        // When both wrappers hold null userdata they compare equal.
        return ((LuaUserdata) obj).getJavaUserdata() == null;
    }

    // 若需要实现__eq方法，在此处返回和equals()相同的结果
    @Override
    @LuaApiUsed
    protected boolean __onLuaEq(Object o) {
        return equals(o);
    }

    // 若希望在对象被GC时进行一些操作，在此处加入工作代码，切记最后要调用super.__onLuaGc();
    @Override
    @LuaApiUsed
    protected void __onLuaGc() {
        // The wrapped object is released before the superclass clean-up runs.
        javaUserdata = null;
        super.__onLuaGc();
    }
}
