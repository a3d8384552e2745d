/*
 * Wraps org.json lookups so that a null object, a missing key or a value of the wrong type yields
 * a default (0, false, an empty string or null) instead of a JSONException. Json first cuts a JSON
 * object out of surrounding text, and the string overload of getJsonInt chains the two steps.
 */
package com.valrerio.im.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool {
    private static final String TAG = "JsonTool";

    /**
     * A null string, or one without a parsable object, also gives defaultValue.
     */
    public static int getJsonInt(String str, String name, int defaultValue) {
        return getJsonInt(Json(str), name, defaultValue);
    }

    public static long getJsonLong(JSONObject json, String name, long defaultValue) {
        if (json == null) return defaultValue;
        try {
            return json.getLong(name);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static int getJsonInt(JSONObject json, String name) {
        return getJsonInt(json, name, 0);
    }

    /**
     * org.json converts numeric values. A string such as "12" gives 12, while a non-numeric value
     * falls back to defaultValue.
     */
    public static int getJsonInt(JSONObject json, String name, int defaultValue) {
        if (json == null) return defaultValue;
        try {
            return json.getInt(name);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static boolean getJsonBool(JSONObject json, String name, boolean defaultValue) {
        if (json == null) return defaultValue;
        try {
            return json.getBoolean(name);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONArray getJsonArray(JSONObject json, String name) {
        if (json == null) return null;
        try {
            return json.getJSONArray(name);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Only an actual String element is returned. A number or nested value fails the cast and, like
     * an out-of-range index, gives "".
     */
    public static String getStringFromArray(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return "";
        }
        try {
            return (String) jsonArray.get(index);
        } catch (Exception e) {
            return "";
        }
    }

    public static JSONObject getJSONObject(JSONArray jsonArray, int index) {
        if (jsonArray == null) return null;
        try {
            return jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject getJsonObject(JSONObject json, String name) {
        if (json == null) return null;
        try {
            return json.getJSONObject(name);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A missing key gives the empty string, so callers cannot tell it apart from a stored "".
     */
    public static String getJsonString(JSONObject json, String name) {
        if (json == null) return "";
        String string = "";
        try {
            string = json.getString(name);
        } catch (JSONException e) {
        }
        return string;
    }

    /**
     * Takes the text from the first '{' through the last '}', so abc{"a":1}xyz parses as {"a":1}.
     * If the only '}' comes before the first '{', or the cut text still fails to parse, the result
     * is null.
     */
    public static JSONObject Json(String str) {
        if (str == null) return null;
        int index = str.indexOf('{');
        if (index < 0) return null;
        int last = str.lastIndexOf('}');
        if (last < 0) return null;
        if (last <= index) return null;
        try {
            return new JSONObject(str.substring(index, last + 1));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * jsonobj must not be null. Values are stored as org.json holds them: nested JSONObject and
     * JSONArray values stay as they are, and a JSON null stays JSONObject.NULL.
     */
    public static HashMap<String, Object> toMap(JSONObject jsonobj) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = jsonobj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonobj.opt(key);
            map.put(key, value);
        }
        return map;
    }
}
