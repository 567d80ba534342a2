/*
 * An immutable name and version pair, both fixed at construction.
 */
package features;

/** An API feature, by name and version, that a remote call needs. */
public class ApiFeature {
    public final String name;
    public final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
