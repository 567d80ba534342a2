/*
 * Null-aware field reads from a JsonWrapper; optStringOrNull turns any other value into a string,
 * so 5 becomes "5".
 */
package castcore;

import json.JsonWrapper;

/** Cast JSON field helpers. */
public class JsonFields {
    /** The string at key, or null when the key is absent or JSON null. */
    public static String optStringOrNull(String key, JsonWrapper json) {
        Object value = json.values.get(key);
        return value == null || value == JsonWrapper.NULL ? null : value.toString();
    }
}
