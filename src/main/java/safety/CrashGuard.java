/*
 * Keeps a process-wide set of objects whose code threw; handle adds an object and isDisabled
 * checks membership.
 */
package safety;

import android.util.Log;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** Records objects whose code threw and reports them as disabled afterwards. */
public class CrashGuard {
    /**
     * The set compares by identity, so an overridden equals is ignored. It is synchronized, so
     * concurrent calls are serialized, and entries are never removed.
     */
    private static final Set<Object> crashed = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public static boolean isDisabled(Object target) {
        return crashed.contains(target);
    }

    public static void handle(Object target, Throwable error) {
        crashed.add(target);
        Log.w("CrashGuard", "Disabled " + target.getClass().getName() + " after a crash", error);
    }
}
