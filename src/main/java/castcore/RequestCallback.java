/*
 * TrackedRequest clears a listener before calling it, so each listener gets exactly one of these.
 */
package castcore;

/** Told when a tracked Cast request completes (onStored) or times out or is replaced (onTimeout). */
public interface RequestCallback {
    void onTimeout(long timestamp);

    void onStored(int statusCode, long requestId, TrackedRequest request);
}
