/*
 * Wraps a JSON object as a mutable HashMap whose values are org.json scalars, nested JsonWrapper
 * objects, JsonList arrays or the NULL marker. The string constructor parses with org.json, and
 * copy and wrap convert nested objects and arrays recursively, so readers only ever see these
 * types. All put helpers funnel into putValue, the typed readers convert on read, and toString
 * serialises the map back to JSON text through write, which JsonList shares.
 */
package json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A JSON object over a HashMap. The put helpers for String, Object and int take the value first;
 * those for long and boolean take the key first.
 */
public class JsonWrapper {
    /** The JSON null value. */
    public static final Object NULL = JSONObject.NULL;

    /**
     * Keys are Strings; HashMap iteration order, and so the key order in toString, need not match
     * the parsed text.
     */
    public final HashMap values = new HashMap<>();

    public JsonWrapper() {
    }

    public JsonWrapper(String json) throws JsonParseException {
        try {
            // nextValue accepts any JSON value, so a top-level array, string or number is rejected
            // below rather than parsed.
            Object parsed = new JSONTokener(json).nextValue();
            if (!(parsed instanceof JSONObject)) {
                throw new JsonParseException("Not a JSON object: " + json);
            }
            copy((JSONObject) parsed, this);
        } catch (JSONException e) {
            // org.json errors are rethrown as the checked JsonParseException so callers handle a
            // single type.
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    private static void copy(JSONObject from, JsonWrapper to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.values.put(key, wrap(from.get(key)));
        }
    }

    /**
     * JSON null arrives as JSONObject.NULL, the same object as NULL, and other scalars are
     * returned unchanged.
     */
    static Object wrap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JsonWrapper json = new JsonWrapper();
            copy((JSONObject) value, json);
            return json;
        }
        if (value instanceof JSONArray) {
            return JsonList.from((JSONArray) value);
        }
        return value;
    }

    public void putString(String value, String key) throws JsonParseException {
        putValue(value, key);
    }

    public void putValue(Object value, String key) throws JsonParseException {
        if (key == null) {
            throw new JsonParseException("Names must be non-null");
        }
        // NaN and infinite Doubles have no JSON form, so they are refused before storing; other
        // number types are not checked here.
        if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite())) {
            throw new JsonParseException("Forbidden numeric value: " + value);
        }
        // A null value removes the key instead of storing it; to keep an explicit JSON null, pass
        // NULL.
        if (value == null) {
            this.values.remove(key);
        } else {
            this.values.put(key, value);
        }
    }

    public void putInt(int value, String key) throws JsonParseException {
        putValue(value, key);
    }

    public void putLong(String key, long value) throws JsonParseException {
        putValue(value, key);
    }

    public void putBoolean(String key, boolean value) throws JsonParseException {
        putValue(value, key);
    }

    public String optString(String key, String fallback) {
        Object value = this.values.get(key);
        // JSON null and a missing key both give the fallback; any other value goes through
        // toString, so the number 5 comes back as "5".
        return value == null || value == NULL ? fallback : value.toString();
    }

    public String stringOrDefault(String key, String defaultValue) {
        return optString(key, defaultValue);
    }

    public JsonWrapper optObject(String key) {
        Object value = this.values.get(key);
        return value instanceof JsonWrapper ? (JsonWrapper) value : null;
    }

    public JsonList optArray(String key) {
        Object value = this.values.get(key);
        return value instanceof JsonList ? (JsonList) value : null;
    }

    /**
     * Numbers convert directly and strings are parsed, so "2.5" gives 2.5; a missing key, JSON
     * null, a boolean or unparseable text ends in the exception below.
     */
    public double getDouble(String key) throws JsonParseException {
        Object value = this.values.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                // reported below
            }
        }
        throw new JsonParseException("Value at " + key + " is not a number: " + value);
    }

    public int getInt(String key) throws JsonParseException {
        // The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2; values beyond int
        // range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return (int) getDouble(key);
    }

    public boolean optBoolean(String key) {
        Object value = this.values.get(key);
        // Only a Boolean true or the text "true" in any case gives true; a missing key becomes the
        // text "null" and so gives false.
        return value instanceof Boolean ? (Boolean) value : "true".equalsIgnoreCase(String.valueOf(value));
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        boolean first = true;
        for (Object entry : this.values.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (!first) {
                out.append(',');
            }
            first = false;
            // Keys are quoted and escaped with JSONObject.quote; values go through write, which
            // reaches nested objects and arrays through their own toString.
            out.append(JSONObject.quote(String.valueOf(e.getKey()))).append(':');
            write(out, e.getValue());
        }
        return out.append('}').toString();
    }

    static void write(StringBuilder out, Object value) {
        if (value == null || value == NULL) {
            out.append("null");
        } else if (value instanceof JsonWrapper || value instanceof JsonList || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Number) {
            try {
                // numberToString throws for non-finite numbers, which are then written as null; a
                // whole double such as 3.0 prints as 3.
                out.append(JSONObject.numberToString((Number) value));
            } catch (JSONException e) {
                out.append("null");
            }
        } else {
            // Anything else, strings included, is written as its toString, quoted and escaped.
            out.append(JSONObject.quote(value.toString()));
        }
    }
}
