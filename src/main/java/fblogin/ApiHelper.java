/*
 * Serves two roles: a static permission test, and, as a ResultConverter, the mapping of a finished
 * call to its status.
 */
package fblogin;

import api.ApiValue;
import common.ResultConverter;

/** Tells publish permissions apart; kind 17 converts a finished call to its status. */
public class ApiHelper implements ResultConverter {
    public final int kind;

    public ApiHelper(int kind) {
        this.kind = kind;
    }

    /** Publish and manage permissions may not be asked for in a read request. */
    public static boolean isPublishPermission(String permission) {
        // This is a prefix test, and null counts as a read permission; for example,
        // "publish_actions" and "manage_pages" are publish permissions, while "email" is not.
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
    }

    @Override
    public Object createBinder(ApiValue value) {
        // Every instance returns the value's status field, whatever its kind.
        return value.status;
    }
}
