/*
 * Immutable holder that returns the Status it was given.
 */
package app.cast.session;

import com.google.android.gms.common.api.Status;

public final class SimpleStatusResult implements StatusHolder {
    public final Status status;

    public SimpleStatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
