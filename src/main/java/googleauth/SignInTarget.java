/*
 * A Google sign-in client over ApiWrapper that also uses the package manager to report the state
 * of Play services on the device.
 */
package googleauth;

import android.app.Activity;
import android.content.pm.PackageManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import fblogin.ParameterFactory;
import gmsapi.ApiDescriptor;
import gmsapi.ApiWrapper;

/** The Google sign-in client. */
public class SignInTarget extends ApiWrapper {
    public SignInTarget(Activity activity, ApiDescriptor api, GoogleSignInOptions options, ParameterFactory exceptionMapper) {
        super(activity, api, options, exceptionMapper);
    }

    /** 1 when Play services can sign in, 2 when it is installed but disabled, 3 when it is missing (web fallback). */
    public int getSignInType() {
        try {
            // Only NameNotFoundException is caught, so 3 means the package lookup found nothing,
            // while ApplicationInfo.enabled decides between 1 and 2 for an installed package.
            return context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled ? 1 : 2;
        } catch (PackageManager.NameNotFoundException missing) {
            return 3;
        }
    }
}
