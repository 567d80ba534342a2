/*
 * Turns a PKCE code verifier into its S256 challenge: it validates the verifier, hashes it with
 * SHA-256 and encodes the digest.
 */
package pkce;

import android.util.Base64;
import facebook.LoginException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** PKCE (RFC 7636) S256 code challenges. */
public final class CodeChallengeGenerator {
    /** Base64url without padding of the verifier's SHA-256; the verifier must be 43 to 128 unreserved characters. */
    public static String challenge(String codeVerifier) {
        // A null verifier fails here, as does a 42-character verifier or one that contains a
        // space.
        if (codeVerifier == null || !codeVerifier.matches("[A-Za-z0-9._~-]{43,128}")) {
            throw new LoginException("Invalid Code Verifier.");
        }
        try {
            // The pattern admits only ASCII characters, so each character becomes exactly one
            // byte.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            // The 32-byte digest encodes to 43 characters; NO_WRAP keeps out the trailing newline.
            return Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException exception) {
            throw new LoginException(exception.getMessage());
        }
    }
}
