// Stand-in for androidx.webkit's ApiFeature (feature checks against the framework and the WebView provider).
package androidx.webkit.internal;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/** A WebView API feature; each one made joins VALUES. */
public class ApiFeature implements ConditionallySupportedFeature {
    /** Every feature made so far. */
    public static final Set<ConditionallySupportedFeature> VALUES = new HashSet<>();
    /** The feature names the WebView provider reports as supported (the provider fills it). */
    public static final Set<String> webViewFeatures = new HashSet<>();

    public final String publicFeatureName;
    private final String internalName;
    private final int frameworkSdk;

    /** frameworkSdk is the first API level whose framework has the feature, or -1 for none. */
    public ApiFeature(String name, String internalName, int frameworkSdk) {
        this.publicFeatureName = name;
        this.internalName = internalName;
        this.frameworkSdk = frameworkSdk;
        synchronized (VALUES) {
            VALUES.add(this);
        }
    }

    /** Supported by the framework of this API level. */
    public boolean isSupportedByFramework() {
        return frameworkSdk >= 0 && Build.VERSION.SDK_INT >= frameworkSdk;
    }

    /** Supported by the WebView provider. */
    public boolean isSupportedByWebView() {
        // This stub answers only from webViewFeatures, so it is false while nothing has been
        // added; androidx.webkit asks the loaded WebView provider for its feature list.
        synchronized (webViewFeatures) {
            return webViewFeatures.contains(internalName);
        }
    }
}
