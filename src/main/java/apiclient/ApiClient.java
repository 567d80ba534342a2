/*
 * Binds a Context, an API descriptor and a status-to-exception mapper into one client that calls
 * are queued through. enqueue passes each call to the Dispatcher as a read (kind 0). The
 * Dispatcher runs it at once on the caller's thread and hands it the enclosing client, so the call
 * can reach that client's context, API and exception mapper.
 */
package apiclient;

import android.content.Context;
import fblogin.ParameterFactory;
import gmsapi.ApiDescriptor;

/** A connection to one Google API; calls run at once against the Play services stand-ins and set their own results. */
public class ApiClient {
    public interface Call {
        void run(ApiClient client);
    }

    /** Runs calls; the method kind (0 read, 1 write) only orders calls inside Play services. */
    public final class Dispatcher {
        public void execute(int method, Call call) {
            call.run(ApiClient.this);
        }
    }

    public final Context context;
    public final ApiDescriptor api;
    /** Turns a failed call's status into its task's exception. */
    public final ParameterFactory exceptionMapper;
    public final Dispatcher dispatcher = new Dispatcher();

    public ApiClient(Context context, ApiDescriptor api, ParameterFactory exceptionMapper) {
        this.context = context;
        this.api = api;
        this.exceptionMapper = exceptionMapper;
    }

    public void enqueue(Call call) {
        dispatcher.execute(0, call);
    }
}
