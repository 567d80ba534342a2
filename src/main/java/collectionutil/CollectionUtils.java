/*
 * Copies items into a LinkedHashSet, which drops duplicates and keeps first-seen order.
 */
package collectionutil;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** Collection helpers. */
public final class CollectionUtils {
    public static <T> Set<T> toSet(Collection<T> items) {
        return new LinkedHashSet<>(items);
    }
}
