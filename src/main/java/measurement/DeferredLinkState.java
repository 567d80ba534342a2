/*
 * Holds only a reference back to the MeasurementController that creates it.
 */
package measurement;

/** The deferred-deep-link component of a measurement host. */
public class DeferredLinkState {
    public final MeasurementController host;

    public DeferredLinkState(MeasurementController host) {
        this.host = host;
    }
}
