/*
 * A mutable pair with public fields; both stay null until they are assigned.
 */
package googleauth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/** The account and status read from a sign-in result intent. */
public class SignInResult {
    public GoogleSignInAccount account;
    public Status status;
}
