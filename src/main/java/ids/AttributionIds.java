/*
 * Holds an attribution identifier together with its limit-tracking flag for an event batch, as
 * public final fields.
 */
package ids;

/** The attribution identifiers that go with an event batch. */
public class AttributionIds {
    public final String attributionId;
    public final boolean limitTracking;

    public AttributionIds(String attributionId, boolean limitTracking) {
        this.attributionId = attributionId;
        this.limitTracking = limitTracking;
    }
}
