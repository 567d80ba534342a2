/*
 * A one-shot result slot: complete stores a value and opens the latch, and any later complete
 * returns false. await blocks until then or until the timeout, so readers call await before
 * getValue.
 */
package concurrent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Completes once with a value and releases whoever waits for it. */
public class Completer {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object value;

    public synchronized boolean complete(Object value) {
        // A latch at zero means a value is already set, so the first value wins and later ones are
        // dropped.
        if (this.done.getCount() == 0) {
            return false;
        }
        this.value = value;
        this.done.countDown();
        return true;
    }

    /** Waits up to timeoutMs; true once completed. */
    public boolean await(long timeoutMs) throws InterruptedException {
        return this.done.await(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public synchronized Object getValue() {
        return this.value;
    }
}
