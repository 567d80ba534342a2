// Stand-in for the Firebase Crashlytics Flutter plugin's FlutterError (io.flutter.plugins.firebase.crashlytics).
package io.flutter.plugins.firebase.crashlytics;

/** An error reported from Dart, recorded by Crashlytics as a fatal event. */
public class FlutterError extends Exception {
    public FlutterError(String message) {
        super(message);
    }
}
