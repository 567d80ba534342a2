/*
 * Latch with a count of one; after the first signal, further calls do nothing and await returns at
 * once.
 */
package sync;

import java.util.concurrent.CountDownLatch;

/** A one-shot latch: signal() opens it once, and await lets the waiting thread go on. */
public class CompletionSignal extends CountDownLatch {
    public CompletionSignal() {
        super(1);
    }

    public void signal() {
        countDown();
    }
}
