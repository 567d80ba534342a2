/*
 * Each constant carries the lowercase string that reportLoginResult writes to the 2_result event
 * parameter.
 */
package fblogin;

/** How a login attempt ended, with the value it is logged as. */
public enum LoginResultType {
    SUCCESS("success"),
    CANCEL("cancel"),
    ERROR("error");

    public final String loggingValue;

    LoginResultType(String loggingValue) {
        this.loggingValue = loggingValue;
    }
}
