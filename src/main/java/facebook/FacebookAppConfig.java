/*
 * Keeps the app id in a volatile static, so a value set on one thread is seen by the others. It
 * finds the application context by reflection instead of storing it.
 */
package facebook;

import android.content.Context;

/** The Facebook SDK's global settings: the app id and the application context. */
public final class FacebookAppConfig {
    private static volatile String applicationId;

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    /** The running process's Application, found as the SDK's automatic start-up finds it. */
    public static Context getApplicationContext() {
        try {
            // Invokes the static ActivityThread.currentApplication through reflection; any failure
            // to look it up or invoke it becomes an IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("The Facebook SDK has no application context", exception);
        }
    }
}
