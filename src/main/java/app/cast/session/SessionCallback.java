package app.cast.session;

/** Told of a Cast session's requests and state updates. */
public interface SessionCallback {
    /** A request is about to be sent. */
    void onRequestSending();

    /** The session state was updated. */
    void onUpdated();
}
