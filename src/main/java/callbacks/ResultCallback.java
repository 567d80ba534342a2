/*
 * A two-outcome callback; error carries either a channel failure or the error Dart reported.
 */
package callbacks;

/** Learns how a CastFlutterApi call ended: success, or the channel's or Dart's error. */
public interface ResultCallback {
    void success();

    void error(Throwable error);
}
