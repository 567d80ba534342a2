// Stand-in for Google Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin).
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

/** The Google account a user signed in with. */
public class GoogleSignInAccount implements Parcelable {
    public final String id, email, displayName, idToken;

    public GoogleSignInAccount(String id, String email, String displayName, String idToken) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only these four strings are parceled, while the Play services class also carries the
        // photo URL, server auth code and granted scopes.
        out.writeStringArray(new String[] {id, email, displayName, idToken});
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            String[] s = in.createStringArray();
            return new GoogleSignInAccount(s[0], s[1], s[2], s[3]);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
