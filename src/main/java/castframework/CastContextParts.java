package castframework;

import android.content.Context;

import castcore.CastClient;

import com.google.android.gms.internal.cast.b_2;
import com.google.android.gms.internal.cast.p_2;

/** The parts of a Cast context that set up Cast analytics when the flags Bundle arrives. */
public class CastContextParts {
    public Context context;
    public CastClient client;
    public CastConfig config;
    public p_2 router;
    public b_2 analytics;
}
