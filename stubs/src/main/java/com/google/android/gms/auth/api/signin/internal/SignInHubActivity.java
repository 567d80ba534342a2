// Stand-in for Google Play services' sign-in hub activity (com.google.android.gms.auth.api.signin.internal).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

/** The Google sign-in hub activity. */
public class SignInHubActivity extends Activity {
}
