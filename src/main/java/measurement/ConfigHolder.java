/*
 * Holds measurement configuration as a read-only string-to-string map.
 */
package measurement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The measurement configuration: key/value pairs as a configuration provider gave them. */
public class ConfigHolder {
    public final Map<String, String> values;

    public ConfigHolder(Map<String, String> values) {
        // Copies the given map and wraps it read-only, so later changes to the caller's map don't
        // show here and put throws UnsupportedOperationException.
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }
}
