// Stand-in for the Flutter engine's PluginRegistry (io.flutter.plugin.common).
package io.flutter.plugin.common;

import android.content.Intent;

/** Holds the plugin callback types. */
public interface PluginRegistry {
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
