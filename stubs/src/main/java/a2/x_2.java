// Stand-in for androidx.webkit's StartupApiFeature (checked before the WebView provider is loaded).
package a2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/** A WebView start-up feature; each one made joins the registry c. */
public class x_2 {
    /** The package of the installed WebView provider. */
    public static final String WEBVIEW_PACKAGE = "com.google.android.webview";
    /** Every feature made so far. */
    public static final Set<x_2> c = new HashSet<>();

    public final String a;
    private final String internalName;
    private final int frameworkSdk;

    /** frameworkSdk is the first API level whose framework has the feature, or -1 for none. */
    public x_2(String name, String internalName, int frameworkSdk) {
        this.a = name;
        this.internalName = internalName;
        this.frameworkSdk = frameworkSdk;
        synchronized (c) {
            c.add(this);
        }
    }

    /** Supported by the framework, or declared true in the WebView package's meta-data. */
    public boolean a(Context context) {
        if (frameworkSdk >= 0 && Build.VERSION.SDK_INT >= frameworkSdk) {
            return true;
        }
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
