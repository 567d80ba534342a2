/*
 * Single public mutable field with no synchronization of its own.
 */
package util;

/** A mutable box through which a background task hands a value to a waiting thread. */
public class ValueHolder<T> {
    public T value;
}
