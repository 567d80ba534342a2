/*
 * Static helpers. One builds an explicit sign-in Intent addressed to the app's own package, and
 * the other signs out locally by emptying a private preferences file.
 */
package googlesignin;

import android.content.Context;
import android.content.Intent;
import castcore.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Builds the Google sign-in intent and keeps the device's record of the signed-in account. */
public final class GoogleSignInHelper {
    public static Logger logger = new Logger("GoogleSignInCommon");

    public static Intent getSignInIntent(Context context, GoogleSignInOptions options) {
        // setPackage limits delivery to this app, and the scopes travel as the text from their
        // toString.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName())
                .putExtra("serverClientId", options.serverClientId).putExtra("scopes", options.scopes.toString());
    }

    public static void signOutLocally(Context context) {
        // apply clears the in-memory preferences at once and writes the change to disk in the
        // background.
        context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
