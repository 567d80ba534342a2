/*
 * Each instance draws a new code verifier from SecureRandom at construction and fixes authType to
 * rerequest.
 */
package fblogin;

import java.security.SecureRandom;
import java.util.List;

/** A login's configuration: the permissions, a fresh PKCE code verifier and the auth type. */
public class PermissionParams {
    private static final String UNRESERVED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~";

    public final List<String> permissions;
    public final String codeVerifier;
    public final String authType = "rerequest";

    /** The verifier is 43 to 128 random unreserved characters (RFC 7636). */
    public PermissionParams(List<String> permissions) {
        this.permissions = permissions;
        SecureRandom random = new SecureRandom();
        StringBuilder verifier = new StringBuilder();
        // nextInt(86) gives 0 to 85, so the length is 43 to 128; a draw of 85 yields 128
        // characters, each picked uniformly from the 66 unreserved characters.
        for (int length = 43 + random.nextInt(86); verifier.length() < length; ) {
            verifier.append(UNRESERVED.charAt(random.nextInt(UNRESERVED.length())));
        }
        this.codeVerifier = verifier.toString();
    }
}
