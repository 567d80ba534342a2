/*
 * Abstracts the time source; SYSTEM reads System.currentTimeMillis on each call.
 */
package util;

/** The time source of the measurement host. */
public interface Clock {
    Clock SYSTEM = System::currentTimeMillis;

    long currentTimeMillis();
}
