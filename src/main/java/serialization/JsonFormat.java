/*
 * Wraps a kotlinx-serialization Json instance so Java callers can encode values to JSON text.
 */
package serialization;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

/** A kotlinx-serialization JSON configuration. */
public class JsonFormat {
    /**
     * Shared instance that uses the library's default configuration.
     */
    public static final JsonFormat DEFAULT = new JsonFormat(Json.Default);

    private final Json json;

    private JsonFormat(Json json) {
        this.json = json;
    }

    public <T> String encode(SerializationStrategy<T> serializer, T value) {
        // Delegates to encodeToString with the given serializer.
        return json.encodeToString(serializer, value);
    }
}
