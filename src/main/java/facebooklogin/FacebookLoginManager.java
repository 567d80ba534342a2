/*
 * Construction sets the global app id and registers a callback for the Login request code. When
 * that activity result arrives, LoginFlowManager.finishLogin turns it into an outcome and answer
 * sends it to Dart. The result field must hold the pending MethodChannel.Result before the
 * activity result comes back.
 */
package facebooklogin;

import callbacks.RequestCallbackRegistry;
import callbacks.RequestCodeType;
import facebook.FacebookAppConfig;
import fblogin.LoginFlowManager;
import io.flutter.plugin.common.MethodChannel;

/** The plugin's Facebook login: sets the app id and answers Dart from the Login request code's result. */
public class FacebookLoginManager {
    public final RequestCallbackRegistry callbackManager = new RequestCallbackRegistry();
    public MethodChannel.Result result;

    public FacebookLoginManager(String appId) {
        FacebookAppConfig.setApplicationId(appId);
        callbackManager.registerCallback(RequestCodeType.Login.getRequestCode(),
                (resultCode, data) -> answer(LoginFlowManager.getInstance().finishLogin(resultCode, data)));
    }

    /** Success answers the access token; a cancel and a failure are answered as errors. */
    private void answer(Object outcome) {
        // finishLogin yields a String token on success, null on cancel and a LoginException on
        // error, so the outcome's type alone picks the reply.
        if (outcome instanceof String) {
            result.success(outcome);
        } else if (outcome == null) {
            result.error("CANCELLED", "Facebook login was cancelled", null);
        } else {
            result.error("FACEBOOK_LOGIN_FAILED", ((Exception) outcome).getMessage(), null);
        }
    }
}
