/*
 * An immutable API name; toString returns it, so a descriptor prints as its name.
 */
package gmsapi;

/** Names one Google API. */
public final class ApiDescriptor {
    public final String name;

    public ApiDescriptor(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
