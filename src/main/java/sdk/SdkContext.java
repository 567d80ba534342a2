/*
 * Stores the application Context once for SDK-wide use.
 */
package sdk;

import android.content.Context;

/** The SDK's application Context, set once when the SDK is initialized. */
public class SdkContext {
    /**
     * volatile, so a value set on one thread is seen by readers on other threads.
     */
    private static volatile Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        // Calling get before initialize throws instead of returning null.
        if (context == null) {
            throw new IllegalStateException("The SDK has not been initialized");
        }
        return context;
    }
}
