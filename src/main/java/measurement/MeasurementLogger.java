/*
 * Provides four fixed log levels, each a Channel that joins a message and its arguments into one
 * line and writes it under the Measurement tag. The log helpers differ only in how many arguments
 * they pass on.
 */
package measurement;

import android.util.Log;

/** The leveled measurement logger: one channel per level, written to android.util.Log. */
public class MeasurementLogger {
    public static final String TAG = "Measurement";

    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);

    /** One log level; arguments follow the message after ": ", comma separated. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        private void write(String message, Object... args) {
            StringBuilder text = new StringBuilder(message);
            // E.g. "Setting user property. origin, name, value" with app, level, 3 becomes
            // "Setting user property. origin, name, value: app, level, 3".
            for (int i = 0; i < args.length; i++) {
                text.append(i == 0 ? ": " : ", ").append(args[i]);
            }
            // Every channel writes at its own fixed priority, e.g. Log.WARN for warn.
            Log.println(priority, TAG, text.toString());
        }

        public void log(String message) {
            write(message);
        }

        public void logArg(Object arg, String message) {
            write(message, arg);
        }

        public void logArgs(Object a, Object b, String message) {
            write(message, a, b);
        }

        public void logFormat(String message, Object a, Object b, Object c) {
            write(message, a, b, c);
        }
    }
}
