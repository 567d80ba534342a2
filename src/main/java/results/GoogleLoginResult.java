/*
 * Builds the map a Dart caller receives after a Google or Smart Lock sign-in. Both constructors go
 * through fill, so all six keys are always present.
 */
package results;

import app.support.bridge.DispatchHolder;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import googleauth.SignInTarget;
import java.util.HashMap;
import smartlock.SmartLockManager;

/**
 * What Dart gets: a Google account with the server client id it was asked for, or a Smart Lock credential,
 * as a map of id, email, displayName, idToken, password and serverClientId (absent ones null), so the
 * engine's standard codec can send it.
 */
public class GoogleLoginResult extends HashMap<String, Object> {
    public GoogleLoginResult(DispatchHolder manager, GoogleSignInAccount account) {
        // Reads the server client id from the manager's target. The target must be a SignInTarget
        // holding GoogleSignInOptions, or the casts throw ClassCastException.
        fill(account.id, account.email, account.displayName, account.idToken, null,
                ((GoogleSignInOptions) ((SignInTarget) manager.target).options).serverClientId);
    }

    public GoogleLoginResult(SmartLockManager manager, Credential credential) {
        // A credential has no email, id token or server client id, so those keys hold null while
        // password is filled.
        fill(credential.id, null, credential.name, null, credential.password, null);
    }

    /**
     * Writes every key, even the null ones, so Dart can read each key without checking whether it
     * exists.
     */
    private void fill(String id, String email, String displayName, String idToken, String password, String serverClientId) {
        put("id", id);
        put("email", email);
        put("displayName", displayName);
        put("idToken", idToken);
        put("password", password);
        put("serverClientId", serverClientId);
    }
}
