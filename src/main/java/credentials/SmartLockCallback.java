/*
 * Casts value.value to Credential; a stored value of another type fails with ClassCastException.
 */
package credentials;

import com.google.android.gms.auth.api.credentials.Credential;
import result.ResultHolder;

/** Holds the answer of a credential request. */
public class SmartLockCallback extends ResultHolder {
    public Credential credential() {
        return (Credential) value.value;
    }
}
