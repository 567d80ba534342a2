/*
 * Declares the Cast status-dictionary API feature as a shared constant.
 */
package media;

import features.ApiFeature;

/** The Cast API features. */
public class CastFeatures {
    public static final ApiFeature STATUS_DICTIONARY = new ApiFeature("cast_status_dictionary", 1L);
}
