/*
 * Carries one login attempt across activity or process boundaries as a Parcelable, so
 * writeToParcel and CREATOR must agree exactly on order. The permission set goes as a list, the
 * nine single values as strings, and the four flags as one boolean array.
 */
package fblogin;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** One Facebook login attempt as FacebookActivity gets it: permissions, app and auth ids, PKCE data and flags. */
public class LoginRequest implements Parcelable {
    public final Set<String> permissions;
    public final String applicationId;
    public final String authId;
    public final LoginTarget targetApp;
    public final String authType;
    public final String codeVerifier;
    public final String codeChallenge;
    public final ChallengeMethod codeChallengeMethod;
    public LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    public String pageId;
    public boolean reauthorize;
    public boolean resetState;
    public boolean familyLogin;
    public boolean skipDeduplication;

    public LoginRequest(Set<String> permissions, String applicationId, String authId, LoginTarget targetApp, String authType,
            String codeVerifier, String codeChallenge, ChallengeMethod codeChallengeMethod) {
        this.permissions = permissions;
        this.applicationId = applicationId;
        this.authId = authId;
        this.targetApp = targetApp;
        this.authType = authType;
        this.codeVerifier = codeVerifier;
        this.codeChallenge = codeChallenge;
        this.codeChallengeMethod = codeChallengeMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writing the set as a list keeps its iteration order, and createFromParcel wraps the list
        // in a LinkedHashSet so that the order survives.
        out.writeStringList(new ArrayList<>(permissions));
        // Enums are written with toString, which is the constant name because these enums don't
        // override it, so valueOf can read them back.
        for (Object value : new Object[] {applicationId, authId, targetApp, authType, codeVerifier, codeChallenge, codeChallengeMethod, loginBehavior, pageId}) {
            out.writeString(value == null ? null : value.toString());
        }
        // The positions 0 to 3 here fix the indexes that createFromParcel reads; reordering only
        // one side swaps flags.
        out.writeBooleanArray(new boolean[] {reauthorize, resetState, familyLogin, skipDeduplication});
    }

    public static final Creator<LoginRequest> CREATOR = new Creator<LoginRequest>() {
        @Override
        public LoginRequest createFromParcel(Parcel in) {
            // Java evaluates constructor arguments left to right, so these reads use up the parcel
            // in the written order; moving them into reordered locals would mismatch it.
            LoginRequest request = new LoginRequest(new LinkedHashSet<>(in.createStringArrayList()), in.readString(), in.readString(),
                    LoginTarget.valueOf(in.readString()), in.readString(), in.readString(), in.readString(), ChallengeMethod.valueOf(in.readString()));
            // loginBehavior and pageId are read last, matching their places at the end of the
            // written loop.
            request.loginBehavior = LoginBehavior.valueOf(in.readString());
            request.pageId = in.readString();
            boolean[] flags = in.createBooleanArray();
            request.reauthorize = flags[0];
            request.resetState = flags[1];
            request.familyLogin = flags[2];
            request.skipDeduplication = flags[3];
            return request;
        }

        @Override
        public LoginRequest[] newArray(int size) {
            return new LoginRequest[size];
        }
    };
}
