// Stand-in for androidx.webkit's ApiFeature (feature checks against the framework and the WebView provider).
package a2;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/** A WebView API feature; each one made joins the registry c. */
public class c_2 implements m_2 {
    /** Every feature made so far. */
    public static final Set<m_2> c = new HashSet<>();
    /** The feature names the WebView provider reports as supported (the provider fills it). */
    public static final Set<String> webViewFeatures = new HashSet<>();

    public final String a;
    private final String internalName;
    private final int frameworkSdk;

    /** frameworkSdk is the first API level whose framework has the feature, or -1 for none. */
    public c_2(String name, String internalName, int frameworkSdk) {
        this.a = name;
        this.internalName = internalName;
        this.frameworkSdk = frameworkSdk;
        synchronized (c) {
            c.add(this);
        }
    }

    /** Supported by the framework of this API level. */
    public boolean a() {
        return frameworkSdk >= 0 && Build.VERSION.SDK_INT >= frameworkSdk;
    }

    /** Supported by the WebView provider. */
    public boolean b() {
        synchronized (webViewFeatures) {
            return webViewFeatures.contains(internalName);
        }
    }
}
