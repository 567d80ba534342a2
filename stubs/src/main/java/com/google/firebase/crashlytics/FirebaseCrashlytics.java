// Stand-in for Firebase Crashlytics (FirebaseCrashlytics and its core, counters and workers).
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** The Crashlytics entry point; getInstance() is the one instance and core its core. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final Core core = new Core();

    public static FirebaseCrashlytics getInstance() {
        // This always returns the one instance, while the library's getInstance needs an
        // initialized default FirebaseApp and throws without one.
        return INSTANCE;
    }

    /** The Crashlytics core: counters, workers and the fatal events it recorded. */
    public static class Core {
        /** On-demand fatal events kept before further ones are dropped. */
        public static final int MAX_ON_DEMAND_FATALS = 4;

        public final Counters counters = new Counters();
        public final Workers workers = new Workers();
        public final List<Throwable> fatalEvents = Collections.synchronizedList(new ArrayList<>());

        /** Records an on-demand fatal event, or counts it as dropped once the limit is reached. */
        public void recordOnDemandFatal(Throwable throwable) {
            if (counters.recorded.get() < MAX_ON_DEMAND_FATALS) {
                fatalEvents.add(throwable);
                counters.recorded.incrementAndGet();
            } else {
                counters.dropped.incrementAndGet();
            }
        }
    }

    /** Counters of recorded and dropped on-demand fatal events. */
    public static class Counters {
        public final AtomicInteger recorded = new AtomicInteger();
        public final AtomicInteger dropped = new AtomicInteger();
    }

    /** The worker set and its common worker. */
    public static class Workers {
        public final Worker common = new Worker();
    }

    /** Runs submitted tasks one at a time on its own thread. */
    public static class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "Crashlytics Worker");
            thread.setDaemon(true);
            return thread;
        });

        public Future<?> submit(Runnable task) {
            return executor.submit(task);
        }
    }
}
