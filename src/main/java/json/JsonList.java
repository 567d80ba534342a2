/*
 * Holds a JSON array as a list of plain values, JsonWrapper objects, nested JsonList arrays and
 * JSON null, and writes it back out as JSON text. from converts an org.json array recursively
 * through JsonWrapper.wrap, and toString writes each item with JsonWrapper.write.
 */
package json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** A JSON array: the array type that goes with JsonWrapper. */
public class JsonList {
    public final List<Object> items = new ArrayList<>();

    public JsonList() {
    }

    static JsonList from(JSONArray array) throws JSONException {
        JsonList list = new JsonList();
        for (int i = 0; i < array.length(); i++) {
            list.items.add(JsonWrapper.wrap(array.get(i)));
        }
        return list;
    }

    /** Appends a value; null is kept as JSON null. */
    public void add(Object value) {
        this.items.add(value == null ? JsonWrapper.NULL : value);
    }

    /** Sets index, padding the gap before it with JSON null. */
    public void put(int index, Object value) throws JsonParseException {
        // Negative indexes fail here with JsonParseException rather than later from the list
        // itself.
        if (index < 0) {
            throw new JsonParseException("Index " + index + " out of range");
        }
        // Pads up to and including index; e.g. with one item, put(3, x) adds null at 1, 2 and 3
        // and then overwrites 3, leaving four items.
        while (this.items.size() <= index) {
            this.items.add(JsonWrapper.NULL);
        }
        this.items.set(index, value == null ? JsonWrapper.NULL : value);
    }

    /** The object at index, or null for a missing or non-object entry. */
    public JsonWrapper optObject(int index) {
        if (index < 0 || index >= this.items.size()) {
            return null;
        }
        Object value = this.items.get(index);
        // Arrays, strings, numbers and JSON null all give null here.
        return value instanceof JsonWrapper ? (JsonWrapper) value : null;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < this.items.size(); i++) {
            if (i > 0) {
                out.append(',');
            }
            JsonWrapper.write(out, this.items.get(i));
        }
        return out.append(']').toString();
    }
}
