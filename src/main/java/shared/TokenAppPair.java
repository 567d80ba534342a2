/*
 * Value key for event batches; two pairs with equal token and equal app id count as the same key.
 */
package shared;

import java.util.Objects;

/** An access token and application id pair that keys the event batches. */
public class TokenAppPair {
    public final String accessToken;
    public final String applicationId;

    public TokenAppPair(String accessToken, String applicationId) {
        this.accessToken = accessToken;
        this.applicationId = applicationId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TokenAppPair)) {
            return false;
        }
        TokenAppPair pair = (TokenAppPair) other;
        // Objects.equals lets either field be null, so two pairs with null tokens and the same app
        // id are equal.
        return Objects.equals(accessToken, pair.accessToken) && Objects.equals(applicationId, pair.applicationId);
    }

    @Override
    public int hashCode() {
        // Hashes both fields, matching equals, so equal pairs land in the same HashMap bucket.
        return Objects.hash(accessToken, applicationId);
    }
}
