/*
 * It has no state, so the one shared DEFAULT instance can stand for every options value.
 */
package credentials;

import gmsapi.ApiOptions;

/** The credentials client's options; the defaults are all it uses. */
public final class DefaultSignInSettings implements ApiOptions {
    public static final DefaultSignInSettings DEFAULT = new DefaultSignInSettings();
}
