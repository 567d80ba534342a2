/*
 * Keeps a request-code-to-handler map per instance alongside one shared static map.
 * registerCallback writes only the instance map, and a second registration for the same code
 * replaces the first.
 */
package callbacks;

import facebook.RequestCodeLock;
import java.util.HashMap;
import java.util.Map;

/** Facebook's callback manager: request codes to result handlers, per instance and in one static map guarded by lock. */
public class RequestCallbackRegistry {
    public static final RequestCodeLock lock = new RequestCodeLock();
    public static final HashMap<Integer, ActivityResultHandler> staticCallbacks = new HashMap<>();

    public final Map<Integer, ActivityResultHandler> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, ActivityResultHandler handler) {
        callbacks.put(requestCode, handler);
    }
}
