/*
 * Keeps entry i in cells 2i and 2i+1 of one Object array and finds keys by scanning the first size
 * entries with Objects.equals, so null keys and values work. AbstractMap builds its other
 * operations on entrySet. The entrySet iterator reads the same array and deletes through removeAt,
 * which keeps the entries packed.
 */
package collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/** A memory-compact Map keeping its keys and values in one array, searched in order. */
public class CompactMap<K, V> extends AbstractMap<K, V> {
    /**
     * Holds the pairs [k0, v0, k1, v1, ...]; the length stays even and at least 2, and only cells
     * below 2 * size hold entries.
     */
    private Object[] slots;
    private int size;

    public CompactMap(int capacity) {
        // Clamping to at least one pair keeps the doubling in put working, since doubling a
        // zero-length array would still leave no room.
        slots = new Object[Math.max(capacity, 1) * 2];
    }

    /**
     * Returns the entry index, not the array index, or -1 when the key is absent; its cost grows
     * linearly with size.
     */
    private int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(slots[2 * i], key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V get(Object key) {
        int i = indexOf(key);
        return i < 0 ? null : (V) slots[2 * i + 1];
    }

    @SuppressWarnings("unchecked")
    @Override
    public V put(K key, V value) {
        int i = indexOf(key);
        if (i >= 0) {
            V old = (V) slots[2 * i + 1];
            slots[2 * i + 1] = value;
            return old;
        }
        // Grows only when every pair is used: capacity 2 gives length 4, which is full at size 2,
        // and doubling to 8 makes room for 4 entries.
        if (2 * size == slots.length) {
            slots = Arrays.copyOf(slots, slots.length * 2);
        }
        slots[2 * size] = key;
        slots[2 * size + 1] = value;
        size++;
        return null;
    }

    private void removeAt(int i) {
        // Shifts the later pairs down by one pair; for size 3 and i 0 it copies 2 * (3 - 0 - 1) =
        // 4 cells from index 2 to index 0.
        System.arraycopy(slots, 2 * i + 2, slots, 2 * i, 2 * (size - i - 1));
        size--;
        slots[2 * size] = null;
        slots[2 * size + 1] = null;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public int size() {
                return size;
            }

            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iterator<Map.Entry<K, V>>() {
                    int next;

                    @Override
                    public boolean hasNext() {
                        return next < size;
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public Map.Entry<K, V> next() {
                        if (next >= size) {
                            throw new NoSuchElementException();
                        }
                        int i = next++;
                        // Each entry is an immutable snapshot: setValue throws
                        // UnsupportedOperationException, and a later put does not show up in it.
                        return new SimpleImmutableEntry<>((K) slots[2 * i], (V) slots[2 * i + 1]);
                    }

                    @Override
                    public void remove() {
                        // Steps back to the entry that next last returned; because the later pairs
                        // shift left, the following next returns the entry that moved into that
                        // index.
                        removeAt(--next);
                    }
                };
            }
        };
    }
}
