/*
 * Keeps the application context instead of the one passed in, so a given activity is not held by
 * the wrapper. It passes that same context to the ApiClient it builds.
 */
package gmsapi;

import android.content.Context;
import apiclient.ApiClient;
import fblogin.ParameterFactory;

/** A Google API client bound to the application: its options and its connection. */
public class ApiWrapper {
    public final Context context;
    public final ApiOptions options;
    public final ApiClient apiClient;

    public ApiWrapper(Context context, ApiDescriptor api, ApiOptions options, ParameterFactory exceptionMapper) {
        this.context = context.getApplicationContext();
        this.options = options;
        this.apiClient = new ApiClient(this.context, api, exceptionMapper);
    }
}
