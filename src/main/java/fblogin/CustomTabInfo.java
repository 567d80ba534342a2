/*
 * An instance is built per app id and reads the installed Facebook app's version name once. It
 * owns an EventLogger that keeps each event as an in-memory Bundle copy and also writes it to
 * logcat. All instances share one single-thread scheduled executor.
 */
package fblogin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The login event logger of one app id; it knows the installed Facebook app's version. */
public class CustomTabInfo {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public final String applicationId;
    public String facebookVersion;
    public final EventLogger eventLogger = new EventLogger();

    public CustomTabInfo(Context context, String applicationId) {
        this.applicationId = applicationId;
        try {
            // Any failure, including NameNotFoundException when the package is absent, leaves
            // facebookVersion null.
            facebookVersion = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionName;
        } catch (Exception notInstalled) {
            // no Facebook app: no version
        }
    }

    /** Keeps each logged event: its parameters, with its name under "_eventName". */
    public static final class EventLogger {
        public final List<Bundle> events = new ArrayList<>();

        public synchronized void logEvent(String eventName, Bundle parameters) {
            // Copies the parameters so that later changes by the caller don't alter the stored
            // event; because the method is synchronized, concurrent calls add to the list one at a
            // time.
            Bundle event = new Bundle(parameters);
            event.putString("_eventName", eventName);
            events.add(event);
            Log.d("LoginLogger", eventName + " " + event);
        }
    }
}
