/*
 * Only forwards to ApiWrapper, which keeps the application context instead of the activity and
 * builds the ApiClient with the given exception mapper.
 */
package credentials;

import android.app.Activity;
import fblogin.ParameterFactory;
import gmsapi.ApiDescriptor;
import gmsapi.ApiWrapper;

/** The Smart Lock credentials client of an activity. */
public class CredentialStoreClient extends ApiWrapper {
    public CredentialStoreClient(Activity activity, ApiDescriptor api, DefaultSignInSettings settings, ParameterFactory exceptionMapper) {
        super(activity, api, settings, exceptionMapper);
    }
}
