/*
 * Combines an instance role with a static builder. The instance maps a failed call's Status to an
 * AccountResult through GoogleAuthUtils, and the static method builds the base parameters of a
 * login event.
 */
package fblogin;

import android.os.Bundle;
import com.google.android.gms.common.api.Status;
import googleauth.GoogleAuthUtils;

/** Kind 15 maps a failed call's status to its exception; statically it builds login-event parameters. */
public class ParameterFactory {
    public final int kind;

    public ParameterFactory(int kind) {
        this.kind = kind;
    }

    /** The parameters every event of one login attempt starts from. */
    public static Bundle newAuthBundle(String authId) {
        Bundle bundle = new Bundle();
        bundle.putString("0_auth_logger_id", authId);
        // Stamps the time the bundle is made, in epoch milliseconds, so each call marks when its
        // event was built.
        bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
        return bundle;
    }

    public Exception toException(Status status) {
        return GoogleAuthUtils.statusException(status);
    }
}
