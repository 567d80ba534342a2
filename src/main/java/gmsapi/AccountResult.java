/*
 * The message is the status code, a colon and the status message; for example, code 16 with
 * message "x" gives "16: x".
 */
package gmsapi;

import com.google.android.gms.common.api.Status;

/** The exception a failed Google API call's task fails with; it carries the call's status. */
public class AccountResult extends Exception {
    public final Status status;

    public AccountResult(Status status) {
        super(status.statusCode + ": " + status.message);
        this.status = status;
    }
}
