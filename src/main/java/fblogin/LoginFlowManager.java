/*
 * A lazily created singleton. Its finishLogin reads FacebookActivity's result Bundle, classifies
 * the result as success, cancel or error, and keeps a successful token through ReauthorizeFlag.
 * Every ending is reported through reportLoginResult to the CustomTabManager logger. Nothing is
 * logged while no app id is set.
 */
package fblogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import facebook.FacebookAppConfig;
import facebook.LoginException;
import java.util.Map;
import org.json.JSONObject;
import tokenstate.ReauthorizeFlag;

/** Facebook's login manager: finishes a login from FacebookActivity's result and logs how it ended. */
public class LoginFlowManager {
    public static final String TAG = "LoginFlowManager";
    /** FacebookActivity's result bundle: "code", "access_token" or "error_message", and the "request". */
    public static final String RESULT_KEY = "com.facebook.LoginFragment:Result";
    public static ApiHelper permissionHelper = new ApiHelper(0);
    private static LoginFlowManager instance;

    public LoginTarget loginTarget = LoginTarget.FACEBOOK;

    /**
     * Synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized LoginFlowManager getInstance() {
        if (instance == null) {
            instance = new LoginFlowManager();
        }
        return instance;
    }

    /** The access token (kept for later logins), null when cancelled, or the LoginException of a failure; reported. */
    public Object finishLogin(int resultCode, Intent data) {
        Bundle result = data == null ? null : data.getBundleExtra(RESULT_KEY);
        Object outcome = null;
        LoginResultType type = LoginResultType.CANCEL;
        // Success needs all three: RESULT_OK, a result bundle and the code "success"; RESULT_OK
        // with the code "error" falls through to the next branch and becomes an error.
        if (resultCode == Activity.RESULT_OK && result != null && "success".equals(result.getString("code"))) {
            outcome = result.getString("access_token");
            type = LoginResultType.SUCCESS;
            ReauthorizeFlag.keep((String) outcome);
        } else if (resultCode != Activity.RESULT_CANCELED) {
            outcome = new LoginException(result == null ? "Unexpected call to LoginManager.onActivityResult" : result.getString("error_message"));
            type = LoginResultType.ERROR;
        }
        // A cancel is reported too, and only an Exception outcome is passed as the error. The
        // request is rebuilt from the bundle through LoginRequest.CREATOR.
        reportLoginResult(FacebookAppConfig.getApplicationContext(), type, null, outcome instanceof Exception ? (Exception) outcome : null,
                true, result == null ? null : (LoginRequest) result.getParcelable("request"));
        return outcome;
    }

    /** Logs the login-complete event: result, error message and extras. */
    public static void reportLoginResult(Context context, LoginResultType result, Map<String, String> extras, Exception error,
            boolean wasLoginActivityTried, LoginRequest request) {
        CustomTabInfo logger = CustomTabManager.instance.getLogger(context);
        if (logger != null) {
            // newAuthBundle has already set 0_auth_logger_id and 1_timestamp_ms; the numeric
            // prefixes continue here.
            Bundle bundle = ParameterFactory.newAuthBundle(request == null ? null : request.authId);
            bundle.putString("2_result", result.loggingValue);
            bundle.putString("5_error_message", error == null ? null : error.getMessage());
            bundle.putString("6_extras", extras == null ? null : new JSONObject(extras).toString());
            bundle.putBoolean("try_login_activity", wasLoginActivityTried);
            // A family login picks the foa_ event name; a missing request gets the fb_ name.
            logger.eventLogger.logEvent(request != null && request.familyLogin ? "foa_mobile_login_complete" : "fb_mobile_login_complete", bundle);
        }
    }
}
