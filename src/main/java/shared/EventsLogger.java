/*
 * Holds one shared AppIdentity instance in a static companion field.
 */
package shared;

import sdk.AppIdentity;

/** The app-events logger; its companion gives the identity helpers. */
public class EventsLogger {
    public static AppIdentity companion = new AppIdentity();
}
