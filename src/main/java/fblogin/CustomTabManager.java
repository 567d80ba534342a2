/*
 * Caches one CustomTabInfo in a process-wide singleton, keyed by the app id that FacebookAppConfig
 * holds at each call.
 */
package fblogin;

import android.content.Context;
import facebook.FacebookAppConfig;

/** Hands out the login logger of the current app id. */
public class CustomTabManager {
    public static final CustomTabManager instance = new CustomTabManager();

    private CustomTabInfo logger;

    /** Null without a context or an app id; a new logger when the app id changes. */
    public synchronized CustomTabInfo getLogger(Context context) {
        String applicationId = FacebookAppConfig.getApplicationId();
        if (context == null || applicationId == null) {
            return null;
        }
        // Rebuilding when the id changes stops events from being logged under a stale id; for
        // example, after setApplicationId("b"), the logger made for "a" is replaced.
        if (logger == null || !applicationId.equals(logger.applicationId)) {
            logger = new CustomTabInfo(context, applicationId);
        }
        return logger;
    }
}
