/*
 * Identifies a transport backend by its name string; DEFAULT names the "cct" backend.
 */
package backends;

/** Names a transport backend. */
public class Destinations {
    public static final Destinations DEFAULT = new Destinations("cct");

    public final String name;

    public Destinations(String name) {
        this.name = name;
    }
}
