/*
 * Maps each SDK flow to a fixed activity request code.
 */
package callbacks;

/** The Facebook SDK's request codes: an offset from the SDK's base 0xface. */
public enum RequestCodeType {
    Login(0);

    private final int offset;

    RequestCodeType(int offset) {
        this.offset = offset;
    }

    public int getRequestCode() {
        // Login: 0xface + 0 = 64206.
        return 0xface + offset;
    }
}
