/*
 * Exposes text helpers to Lua under the name StringUtil2: MD5 through the blankj helper, JSON
 * parsing and writing through fastjson, and text size through an Android Paint. Bad input returns
 * null, which Lua sees as nil, rather than an exception. The two size methods differ only in the
 * typeface they pass to measure. The object keeps no state.
 */
package com.valrerio.im.bridge;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.EncryptUtils;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.fun.ud.UDSize;
import com.talvetra.mls.wrapper.Translator;

import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

/**
 * 字符串工具 lua 层桥接 | Lua class "StringUtil2": MD5, JSON text to and from Lua tables, and the
 * size that a text takes on screen.
 */
@LuaClass
public class LTStringUtil {

    public static final String LUA_CLASS_NAME = "StringUtil2";

    public LTStringUtil() {
    }

    /**
     * @return the MD5 of the UTF-8 text as upper-case hex, "" for a missing or empty text
     */
    @LuaBridge
    public LuaValue md5(String str) {
        return LuaString.valueOf(EncryptUtils.encryptMD5ToString(str));
    }

    /**
     * JSON 对象文本转 table
     *
     * @param jsonStr a Lua string holding a JSON object
     * @return the map, or null (nil) when the value is not a string of a JSON object
     */
    @LuaBridge
    public Map jsonToMap(LuaValue jsonStr) {
        // Checked before parsing, so a table, nil or Java null becomes nil instead of having its
        // text parsed.
        if (jsonStr == null || !jsonStr.isString()) {
            return null;
        }
        try {
            // fastjson reports malformed text with a RuntimeException subtype, which the catch
            // below turns into nil.
            return JSON.parseObject(jsonStr.toJavaString());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * JSON 数组文本转 table
     *
     * @param jsonStr a Lua string holding a JSON array
     * @return the list, or null (nil) when the value is not a string of a JSON array
     */
    @LuaBridge
    public List jsonToArray(LuaValue jsonStr) {
        if (jsonStr == null || !jsonStr.isString()) {
            return null;
        }
        try {
            return JSON.parseArray(jsonStr.toJavaString());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 数组 table 转 JSON 文本，如 {1,"a"} -> [1,"a"]
     *
     * @return the JSON text, or null (nil) when the value is not a table
     */
    @LuaBridge
    public String arrayToJSON(LuaValue table) {
        if (table == null || !table.isTable()) {
            return null;
        }
        // The bridge translator turns the table into a Java List before fastjson writes it.
        Object data = Translator.translateLuaToJava(table, List.class);
        return JSON.toJSONString(data);
    }

    /**
     * table 转 JSON 对象文本，如 {a=1} -> {"a":1}
     *
     * @return the JSON text, or null (nil) when the value is not a table
     */
    @LuaBridge
    public String mapToJSON(LuaValue table) {
        if (table == null || !table.isTable()) {
            return null;
        }
        // Same as arrayToJSON, except that the translator is asked for a Map, so the keys become
        // JSON object names.
        Object data = Translator.translateLuaToJava(table, Map.class);
        return JSON.toJSONString(data);
    }

    /**
     * 计算文本显示大小（默认字体）
     *
     * @param content 文本，可含换行
     * @param size    字号
     * @return width of the widest line and height of all lines, in the units of size
     */
    @LuaBridge
    public UDSize sizeWithContentFontSize(Globals globals, String content, float size) {
        return measure(globals, content, Typeface.DEFAULT, size);
    }

    /**
     * 计算文本显示大小（指定字体）
     *
     * @param fontName 字体族名，如 "sans-serif-medium"；未知的名字用默认字体
     */
    @LuaBridge
    public UDSize sizeWithContentFontNameSize(Globals globals, String content, String fontName, float size) {
        return measure(globals, content, Typeface.create(fontName, Typeface.NORMAL), size);
    }

    private UDSize measure(Globals globals, String content, Typeface typeface, float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Limit -1 keeps trailing empty parts. So "a\n" counts as two lines, and null or "" counts
        // as one empty line with width 0 but full line height.
        String[] lines = (content == null ? "" : content).split("\n", -1);
        float width = 0;
        for (String line : lines) {
            // Width is that of the widest line; for example, lines measuring 40 and 55 give 55.
            width = Math.max(width, paint.measureText(line));
        }
        // ascent is negative above the baseline, so descent - ascent is one line's height. For
        // example, ascent -15 and descent 4 give 19 per line, or 38 for two lines. No extra
        // leading is added between lines.
        float height = lines.length * (metrics.descent - metrics.ascent);
        return new UDSize(globals, width, height);
    }
}
