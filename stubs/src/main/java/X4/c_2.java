// Stand-in for Firebase Crashlytics (FirebaseCrashlytics and its core, counters and workers).
package X4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** The Crashlytics entry point; a() is the one instance and a its core. */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public final Core a = new Core();

    public static c_2 a() {
        return INSTANCE;
    }

    /** The Crashlytics core: counters, workers and the fatal events it recorded. */
    public static class Core {
        /** On-demand fatal events kept before further ones are dropped. */
        public static final int MAX_ON_DEMAND_FATALS = 4;

        public final Counters c = new Counters();
        public final Workers p = new Workers();
        public final List<Throwable> fatalEvents = Collections.synchronizedList(new ArrayList<>());

        /** Records an on-demand fatal event, or counts it as dropped once the limit is reached. */
        public void recordOnDemandFatal(Throwable throwable) {
            if (c.v.get() < MAX_ON_DEMAND_FATALS) {
                fatalEvents.add(throwable);
                c.v.incrementAndGet();
            } else {
                c.w.incrementAndGet();
            }
        }
    }

    /** Counters of recorded (v) and dropped (w) on-demand fatal events. */
    public static class Counters {
        public final AtomicInteger v = new AtomicInteger();
        public final AtomicInteger w = new AtomicInteger();
    }

    /** The worker set; a is the common worker. */
    public static class Workers {
        public final Worker a = new Worker();
    }

    /** Runs submitted tasks one at a time on its own thread. */
    public static class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "Crashlytics Worker");
            thread.setDaemon(true);
            return thread;
        });

        public Future<?> a(Runnable task) {
            return executor.submit(task);
        }
    }
}
