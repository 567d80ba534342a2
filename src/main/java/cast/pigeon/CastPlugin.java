/*
 * Connects the Cast framework to Dart. onAttachedToEngine must run before anything is sent, so
 * that api exists. onSessionStarted registers a RemoteMediaCallbacks and a progress listener on
 * the session's client. onSessionEnded removes exactly those two and drops the client. Cast state
 * changes reach Dart only while api is set.
 */
package cast.pigeon;

import app.support.bridge.DispatchHolder;
import bridge.FlutterApiHolder;
import callbacks.ReplyHandler;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The Android Cast Flutter plugin: holds the CastFlutterApi on the engine's messenger, follows the Cast
 * session's remote media client with a RemoteMediaCallbacks, and sends cast state changes to Dart.
 */
public class CastPlugin {
    /** The remote media client of the current session, or null without one. */
    public RemoteMediaClient remoteMediaClient;
    /** The CastFlutterApi (Dart side), or null when none is attached. */
    public FlutterApiHolder api;
    private RemoteMediaCallbacks callbacks;
    private RemoteMediaClient.ProgressListener progressListener;

    public void onAttachedToEngine(BinaryMessenger messenger) {
        this.api = new FlutterApiHolder(messenger);
    }

    /** A Cast session started: its client's events and progress go to Dart. */
    public void onSessionStarted(RemoteMediaClient remoteMediaClient) {
        this.remoteMediaClient = remoteMediaClient;
        this.callbacks = new RemoteMediaCallbacks(this);
        // The method reference is stored so that the same listener object can be removed later; a
        // second evaluation of this.callbacks::sendProgress would create a different object.
        this.progressListener = this.callbacks::sendProgress;
        remoteMediaClient.registerCallback(this.callbacks);
        remoteMediaClient.addProgressListener(this.progressListener);
    }

    public void onSessionEnded() {
        RemoteMediaClient client = this.remoteMediaClient;
        // Ending when there is no session, or ending twice, does nothing.
        if (client == null) {
            return;
        }
        client.unregisterCallback(this.callbacks);
        client.removeProgressListener(this.progressListener);
        this.remoteMediaClient = null;
    }

    /** The Cast framework's cast state changed; Dart gets it on onCastStateChanged. */
    public void onCastStateChanged(int state) {
        // Read once into a local, so the null check and the send see the same holder.
        FlutterApiHolder api = this.api;
        if (api != null) {
            // The int state is widened to long for Dart, and ReplyHandler(3) makes a failed
            // delivery log as onCastStateChanged.
            new DispatchHolder(3, api.messenger).notifyCastStateChanged((long) state, new ReplyHandler(3));
        }
    }
}
