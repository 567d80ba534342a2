// Stand-in for Google Play services' Google sign-in service and its sign-in hub activity.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.common.api.Status;

/** Remembers the account the app is signed in with; the hub also keeps it in the app's local sign-in store. */
public final class SignInService {
    private static SharedPreferences service(Context context) {
        return context.getSharedPreferences("gms.signin", Context.MODE_PRIVATE);
    }

    /** The hub's part when the user picks an account: record it and make the result intent. */
    public static Intent signIn(Context context, GoogleSignInAccount account) {
        service(context).edit().putString("account", account.id).apply();
        context.getSharedPreferences("com.google.android.gms.signin", 0).edit().putString("defaultGoogleSignInAccount", account.id).apply();
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    public static String signedInAccount(Context context) {
        return service(context).getString("account", null);
    }

    public static void signOut(Context context) {
        service(context).edit().remove("account").apply();
    }
}
