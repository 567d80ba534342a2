/*
 * Wraps the engine's BinaryMessenger, through which Cast events are sent to Dart.
 */
package bridge;

import io.flutter.plugin.common.BinaryMessenger;

/** Holds the binary messenger the CastFlutterApi channels send on. */
public class FlutterApiHolder {
    public final BinaryMessenger messenger;

    public FlutterApiHolder(BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
