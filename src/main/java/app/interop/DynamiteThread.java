/*
 * A daemon thread that blocks in wait() on itself indefinitely, so it stays alive at little cost
 * and never keeps the process from exiting. Spurious wakeups just loop back, and only an interrupt
 * ends it.
 */
package app.interop;

/** The "GmsDynamite" thread: it idles so its context class loader can be found and shared. */
public class DynamiteThread extends Thread {
    public DynamiteThread(ThreadGroup group, String name) {
        super(group, name);
        setDaemon(true);
    }

    @Override
    public void run() {
        synchronized (this) {
            try {
                while (true) {
                    wait();
                }
            } catch (InterruptedException e) {
                // interrupted: the thread ends
            }
        }
    }
}
