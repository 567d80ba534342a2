/*
 * The single constant's value field holds the lowercase name facebook.
 */
package fblogin;

/** The app a login is for. */
public enum LoginTarget {
    FACEBOOK("facebook");

    public final String value;

    LoginTarget(String value) {
        this.value = value;
    }
}
