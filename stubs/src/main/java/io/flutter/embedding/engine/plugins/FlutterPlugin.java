// Stand-in for the Flutter engine's FlutterPlugin (io.flutter.embedding.engine.plugins).
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

/** A plugin the engine attaches and detaches. */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final BinaryMessenger messenger;

        /**
         * Only the messenger is held here, while the engine's binding also gives the context.
         */
        public FlutterPluginBinding(BinaryMessenger messenger) {
            this.messenger = messenger;
        }

        public BinaryMessenger getBinaryMessenger() {
            return messenger;
        }
    }
}
