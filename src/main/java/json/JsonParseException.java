/*
 * Checked exception raised by the JSON helpers when building or parsing fails, optionally wrapping
 * the org.json cause.
 */
package json;

/** A JSON build or parse failure; every caller catches it and skips the field or entry. */
public class JsonParseException extends Exception {
    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
