/*
 * A plain mutable holder grouping a Cast context's Android Context, client, options, router status
 * store and analytics; every field starts null.
 */
package castframework;

import android.content.Context;

import castcore.CastClient;

import com.google.android.gms.internal.cast.CastAnalytics;
import com.google.android.gms.internal.cast.RouterStatusStore;

/** The parts of a Cast context that set up Cast analytics when the flags Bundle arrives. */
public class CastContextParts {
    public Context context;
    public CastClient client;
    public CastConfig config;
    public RouterStatusStore router;
    public CastAnalytics analytics;
}
