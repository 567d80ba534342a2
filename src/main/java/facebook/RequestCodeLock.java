package facebook;

/** The monitor that guards the static request-code callbacks. */
public final class RequestCodeLock {
}
