// Stand-in for Google Play services' GoogleSignInOptions (com.google.android.gms.auth.api.signin).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import com.google.android.gms.common.api.Scope;
import gmsapi.ApiOptions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** A Google sign-in's scopes (v), account (w), id token/auth code flags (x, y, z), server client id (A), domain (B), extensions (C). */
public class GoogleSignInOptions implements ApiOptions {
    public static final Scope F = new Scope("email");
    public static final Scope G = new Scope("openid");
    public static final Scope H = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope I = new Scope("https://www.googleapis.com/auth/games");
    /** The defaults: the user's id and basic profile. */
    public static final GoogleSignInOptions E = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(G, new Scope("profile"))),
            null, false, false, false, null, null, null, null);

    public final int version;
    public final ArrayList v;
    public final Account w;
    public final boolean x, y, z;
    public final String A, B, D;
    public final HashMap C;

    public GoogleSignInOptions(int version, ArrayList scopes, Account account, boolean idTokenRequested, boolean serverAuthCodeRequested,
            boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain, HashMap extensions, String logSessionId) {
        this.version = version;
        v = scopes;
        w = account;
        x = idTokenRequested;
        y = serverAuthCodeRequested;
        z = forceCodeForRefreshToken;
        A = serverClientId;
        B = hostedDomain;
        C = m(extensions);
        D = logSessionId;
    }

    public static HashMap m(HashMap extensions) {
        return extensions == null ? new HashMap() : new HashMap(extensions);
    }
}
