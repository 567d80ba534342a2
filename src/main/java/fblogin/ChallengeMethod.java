/*
 * With S256 the challenge is the SHA-256 hash of the verifier; with PLAIN it is the verifier
 * itself.
 */
package fblogin;

/** The PKCE code-challenge method. */
public enum ChallengeMethod {
    S256,
    PLAIN
}
