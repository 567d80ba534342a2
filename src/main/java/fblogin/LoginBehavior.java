/*
 * NATIVE_WITH_FALLBACK is the only constant, and every LoginRequest starts with it.
 */
package fblogin;

/** How the login is tried: the Facebook app first, then the web. */
public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
