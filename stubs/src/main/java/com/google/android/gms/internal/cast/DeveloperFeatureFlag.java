// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

/** The Cast developer features, by numeric id. */
public enum DeveloperFeatureFlag {
    DEVELOPER_FEATURE_FLAG_UNKNOWN(0),
    CAST_CONTEXT(1);

    public final int id;

    DeveloperFeatureFlag(int id) {
        this.id = id;
    }

    /** The feature with this id, or the unknown feature. */
    public static DeveloperFeatureFlag forNumber(int id) {
        for (DeveloperFeatureFlag feature : values()) {
            if (feature.id == id) {
                return feature;
            }
        }
        return DEVELOPER_FEATURE_FLAG_UNKNOWN;
    }
}
