package app.support.bridge;

import a2.c_2;
import a2.x_2;

/** The WebView features this app checks; loading the class fills the feature registries. */
public class G_2 {
    public static final c_2 a = new c_2("VISUAL_STATE_CALLBACK", "VISUAL_STATE_CALLBACK", 23);
    public static final c_2 b = new c_2("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_LISTENER", -1);
    public static final c_2 c = new c_2("MULTI_PROFILE", "MULTI_PROFILE", -1);
    public static final x_2 d = new x_2("STARTUP_FEATURE_SET_DATA_DIRECTORY_SUFFIX",
            "STARTUP_FEATURE_SET_DATA_DIRECTORY_SUFFIX", 28);
    public static final x_2 e = new x_2("STARTUP_FEATURE_SET_DIRECTORY_BASE_PATHS",
            "STARTUP_FEATURE_SET_DIRECTORY_BASE_PATH", -1);
}
