// Stand-in for Google Play services' Smart Lock Credential (com.google.android.gms.auth.api.credentials).
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** A saved sign-in: an id with a password, or with the account type of an identity provider. */
public class Credential implements Parcelable {
    public final String id, name, password, accountType, givenName, familyName;
    public final Uri profilePictureUri;
    public final List<String> idTokens;

    /**
     * Arguments are kept as given, with no checks, while the Play services Credential rejects a
     * null or empty id.
     */
    public Credential(String id, String name, Uri profilePictureUri, List<String> idTokens, String password, String accountType,
            String givenName, String familyName) {
        this.id = id;
        this.name = name;
        this.profilePictureUri = profilePictureUri;
        this.idTokens = idTokens;
        this.password = password;
        this.accountType = accountType;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This is not the field-tagged safe-parcel layout the Play services class writes.
        out.writeStringArray(new String[] {id, name, password, accountType, givenName, familyName});
        Uri.writeToParcel(out, profilePictureUri);
        out.writeStringList(idTokens);
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            String[] s = in.createStringArray();
            return new Credential(s[0], s[1], Uri.CREATOR.createFromParcel(in), in.createStringArrayList(), s[2], s[3], s[4], s[5]);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };
}
