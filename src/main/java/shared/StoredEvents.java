/*
 * Maps each token/app pair to its saved events, keyed by TokenAppPair equality.
 */
package shared;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Persisted app events grouped by token/app pair. */
public class StoredEvents {
    public final Map<TokenAppPair, List<LoggedEvent>> events = new HashMap<>();
}
