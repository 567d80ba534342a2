/*
 * Checks challenge() against a known verifier and challenge pair, pinning the unpadded base64url
 * SHA-256 form.
 */
package pkce;

import static org.junit.Assert.*;

import org.junit.Test;

public class CodeChallengeGeneratorTest {
    @Test
    public void challengeIsTheUnpaddedBase64UrlSha256OfTheVerifier() {
        // RFC 7636, appendix B
        assertEquals("E9Melhoa2OwvFrEMTJguCHaoeK1t8URWbuGJSstw-cM", CodeChallengeGenerator.challenge("dBjftJeZ4CVP-mB92K27uhbUJU1p1r_wW1gFWFOEjXk"));
    }
}
