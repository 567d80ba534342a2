/*
 * Wraps android.util.Log with a fixed tag and applies String.format only when arguments are given.
 */
package castcore;

import android.util.Log;

import java.util.Locale;

/** A tagged logger that formats its messages for android.util.Log. */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public String format(String message, Object... args) {
        // Without arguments the message is used as given, so a literal % needs no escaping;
        // Locale.ROOT keeps number formatting the same on every device locale.
        return args.length == 0 ? message : String.format(Locale.ROOT, message, args);
    }

    public void d(String message, Object... args) {
        Log.d(this.tag, format(message, args));
    }
}
