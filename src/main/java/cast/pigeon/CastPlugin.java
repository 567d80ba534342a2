package cast.pigeon;

import bridge.FlutterApiHolder;

/** The Android Cast Flutter plugin's state that RemoteMediaCallbacks reads. */
public class CastPlugin {
    /** The remote media client of the current session, or null without one. */
    public D3.h_2 sessionManager;
    /** The CastFlutterApi (Dart side), or null when none is attached. */
    public FlutterApiHolder api;
}
