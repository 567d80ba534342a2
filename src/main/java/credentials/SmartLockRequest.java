/*
 * Filters saved credentials using one flag that is fixed at construction.
 */
package credentials;

import com.google.android.gms.auth.api.credentials.Credential;

/** Which saved credentials a Smart Lock sign-in accepts: password ones, when password login is supported. */
public class SmartLockRequest {
    public final boolean passwordLoginSupported;

    public SmartLockRequest(boolean passwordLoginSupported) {
        this.passwordLoginSupported = passwordLoginSupported;
    }

    public boolean matches(Credential credential) {
        // All three conditions must hold; because && short-circuits, with passwordLoginSupported
        // false every credential is rejected before its fields are read.
        return passwordLoginSupported && credential.accountType == null && credential.password != null;
    }
}
