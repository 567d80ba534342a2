package results;

import app.support.bridge.DispatchHolder;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import googleauth.SignInTarget;
import smartlock.SmartLockManager;

/** What Dart gets: a Google account with the server client id it was asked for, or a Smart Lock credential. */
public class GoogleLoginResult {
    public String id, email, displayName, idToken, password, serverClientId;

    public GoogleLoginResult(DispatchHolder manager, GoogleSignInAccount account) {
        id = account.id;
        email = account.email;
        displayName = account.displayName;
        idToken = account.idToken;
        serverClientId = ((GoogleSignInOptions) ((SignInTarget) manager.target).options).A;
    }

    public GoogleLoginResult(SmartLockManager manager, Credential credential) {
        id = credential.id;
        displayName = credential.name;
        password = credential.y;
    }

    @Override
    public String toString() {
        return "{id=" + id + ", email=" + email + ", name=" + displayName + ", idToken=" + idToken + ", password="
                + (password == null ? null : "***") + ", serverClientId=" + serverClientId + "}";
    }
}
