/*
 * Holds the state of one Smart Lock call: the activity that starts resolutions, the Dart result to
 * answer, a credentials client created for that activity, and the password-credential request.
 * SmartLockListener reads the activity and the result from it.
 */
package smartlock;

import android.app.Activity;
import authapis.AuthApis;
import credentials.CredentialStoreClient;
import credentials.DefaultSignInSettings;
import credentials.SmartLockRequest;
import fblogin.ParameterFactory;
import io.flutter.plugin.common.MethodChannel;

/** One Smart Lock flow: the activity, the Dart result, the credentials client and the request for password credentials. */
public class SmartLockManager {
    public final Activity activity;
    public final MethodChannel.Result result;
    public final CredentialStoreClient credentialsClient;
    public final SmartLockRequest credentialRequest;

    public SmartLockManager(Activity activity, MethodChannel.Result result) {
        this.activity = activity;
        this.result = result;
        this.credentialsClient = new CredentialStoreClient(activity, AuthApis.api, DefaultSignInSettings.DEFAULT, new ParameterFactory(15));
        // Built once in the constructor and reused for every request made through this manager.
        this.credentialRequest = new SmartLockRequest(true);
    }
}
