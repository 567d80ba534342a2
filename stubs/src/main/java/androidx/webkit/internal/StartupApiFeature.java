// Stand-in for androidx.webkit's StartupApiFeature (checked before the WebView provider is loaded).
package androidx.webkit.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/** A WebView start-up feature; each one made joins VALUES. */
public class StartupApiFeature {
    /** The package of the installed WebView provider. */
    public static final String WEBVIEW_PACKAGE = "com.google.android.webview";
    /** Every feature made so far. */
    public static final Set<StartupApiFeature> VALUES = new HashSet<>();

    public final String publicFeatureName;
    private final String internalName;
    private final int frameworkSdk;

    /** frameworkSdk is the first API level whose framework has the feature, or -1 for none. */
    public StartupApiFeature(String name, String internalName, int frameworkSdk) {
        this.publicFeatureName = name;
        this.internalName = internalName;
        this.frameworkSdk = frameworkSdk;
        synchronized (VALUES) {
            VALUES.add(this);
        }
    }

    /** Supported by the framework, or declared true in the WebView package's meta-data. */
    public boolean isSupported(Context context) {
        if (frameworkSdk >= 0 && Build.VERSION.SDK_INT >= frameworkSdk) {
            return true;
        }
        // This stub reads meta-data from the fixed WEBVIEW_PACKAGE; androidx.webkit reads it from
        // the package of the current WebView provider.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(WEBVIEW_PACKAGE, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null && metaData.getBoolean(internalName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
