// Stand-in for androidx.webkit's WebViewFeatureInternal (the WebView features, by name).
package androidx.webkit.internal;

/** The WebView features this app checks; loading the class fills the feature registries. */
public class WebViewFeatureInternal {
    public static final ApiFeature VISUAL_STATE_CALLBACK = new ApiFeature("VISUAL_STATE_CALLBACK", "VISUAL_STATE_CALLBACK", 23);
    public static final ApiFeature WEB_MESSAGE_LISTENER = new ApiFeature("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_LISTENER", -1);
    public static final ApiFeature MULTI_PROFILE = new ApiFeature("MULTI_PROFILE", "MULTI_PROFILE", -1);
    public static final StartupApiFeature STARTUP_FEATURE_SET_DATA_DIRECTORY_SUFFIX = new StartupApiFeature("STARTUP_FEATURE_SET_DATA_DIRECTORY_SUFFIX",
            "STARTUP_FEATURE_SET_DATA_DIRECTORY_SUFFIX", 28);
    public static final StartupApiFeature STARTUP_FEATURE_SET_DIRECTORY_BASE_PATHS = new StartupApiFeature("STARTUP_FEATURE_SET_DIRECTORY_BASE_PATHS",
            "STARTUP_FEATURE_SET_DIRECTORY_BASE_PATH", -1);
}
