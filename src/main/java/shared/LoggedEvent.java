/*
 * Immutable record of one app event, holding only its name.
 */
package shared;

/** One logged app event. */
public class LoggedEvent {
    public final String name;

    public LoggedEvent(String name) {
        this.name = name;
    }
}
