package fblogin;

import api.ApiValue;
import common.ResultConverter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Tells publish permissions apart; kind 17 converts a finished call to its status. */
public class ApiHelper implements ResultConverter {
    private static final Set<String> OTHER_PUBLISH_PERMISSIONS = new HashSet<>(Arrays.asList("ads_management", "create_event", "rsvp_event"));

    public final int kind;

    public ApiHelper(int kind) {
        this.kind = kind;
    }

    /** Publish and manage permissions may not be asked for in a read request. */
    public static boolean isPublishPermission(String permission) {
        return permission != null
                && (permission.startsWith("publish") || permission.startsWith("manage") || OTHER_PUBLISH_PERMISSIONS.contains(permission));
    }

    @Override
    public Object createBinder(ApiValue value) {
        return value.status;
    }
}
