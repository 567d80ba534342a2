/*
 * FRIENDS is the only constant, so it is the only audience that can be chosen.
 */
package fblogin;

/** Who may see what the app posts. */
public enum Audience {
    FRIENDS
}
