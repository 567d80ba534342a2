// Stand-in for the Flutter engine's ActivityAware (io.flutter.embedding.engine.plugins.activity).
package io.flutter.embedding.engine.plugins.activity;

/** The activity lifecycle calls a plugin gets. */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
