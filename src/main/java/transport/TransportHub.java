/*
 * Process-wide transport runtime. init creates the single instance from an application context,
 * and get returns it. factoryFor gives a Factory for one destination, which makes Transport
 * objects. A Transport turns each sent event into bytes through its transformer and keeps the
 * bytes in its queued list.
 */
package transport;

import android.content.Context;

import backends.Destinations;

import encoding.PayloadEncoding;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The transport runtime singleton: a factory per backend, making named event transports. */
public class TransportHub {
    private static TransportHub instance;

    public final Context context;

    TransportHub(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        // Only the first init takes effect; later calls, even with another context, are ignored.
        if (instance == null) {
            // Keeps the application context, so the singleton holds no Activity.
            instance = new TransportHub(context.getApplicationContext());
        }
    }

    public static synchronized TransportHub get() {
        if (instance == null) {
            // Calling get before init throws instead of returning null.
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public Factory factoryFor(Destinations destination) {
        // Returns a new Factory on each call; nothing is cached.
        return new Factory(destination);
    }

    /** Makes transports for one backend. */
    public static final class Factory {
        public final Destinations destination;

        Factory(Destinations destination) {
            this.destination = destination;
        }

        public Transport create(String name, PayloadEncoding encoding, Function<Object, byte[]> transformer) {
            // Each call returns a fresh Transport with its own empty queue.
            return new Transport(this.destination, name, encoding, transformer);
        }
    }

    /** A named event transport; sent events are encoded and queued for upload. */
    public static final class Transport {
        public final Destinations destination;
        public final String name;
        public final PayloadEncoding encoding;
        final Function<Object, byte[]> transformer;
        public final List<byte[]> queued = new ArrayList<>();

        Transport(Destinations destination, String name, PayloadEncoding encoding, Function<Object, byte[]> transformer) {
            this.destination = destination;
            this.name = name;
            this.encoding = encoding;
            this.transformer = transformer;
        }

        public synchronized void send(Object event) {
            // Synchronized per transport. The transformer runs inside the lock, and any exception
            // it throws reaches the caller with nothing queued.
            this.queued.add(this.transformer.apply(event));
        }
    }
}
