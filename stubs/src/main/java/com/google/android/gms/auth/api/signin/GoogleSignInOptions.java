// Stand-in for Google Play services' GoogleSignInOptions (com.google.android.gms.auth.api.signin).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import com.google.android.gms.common.api.Scope;
import gmsapi.ApiOptions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** A Google sign-in's scopes, account, id token/auth code flags, server client id, domain and extensions. */
public class GoogleSignInOptions implements ApiOptions {
    public static final Scope SCOPE_EMAIL = new Scope("email");
    public static final Scope SCOPE_OPEN_ID = new Scope("openid");
    public static final Scope SCOPE_GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    /** The defaults: the user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(SCOPE_OPEN_ID, new Scope("profile"))), null, false, false, false, null, null, null, null);

    /**
     * Unlike the Play services class, which is parcelable, this stub has no parcel form, so these
     * options can't be put in an intent or bundle.
     */
    public final int version;
    public final ArrayList scopes;
    public final Account account;
    public final boolean idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken;
    public final String serverClientId, hostedDomain, logSessionId;
    public final HashMap extensions;

    public GoogleSignInOptions(int version, ArrayList scopes, Account account, boolean idTokenRequested, boolean serverAuthCodeRequested,
            boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain, HashMap extensions, String logSessionId) {
        this.version = version;
        this.scopes = scopes;
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = copyExtensions(extensions);
        this.logSessionId = logSessionId;
    }

    public static HashMap copyExtensions(HashMap extensions) {
        return extensions == null ? new HashMap() : new HashMap(extensions);
    }
}
