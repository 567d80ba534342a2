/*
 * Lists the four consent categories; declaration order gives each its position.
 */
package measurement;

/** The consent categories, in the order the consent string lists them. */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
