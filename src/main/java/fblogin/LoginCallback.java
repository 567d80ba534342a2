/*
 * Adapts an activity result to LoginFlowManager.finishLogin and drops its return value, so the
 * token, cancel or error is only logged and never handed to a caller.
 */
package fblogin;

import android.content.Intent;
import callbacks.ActivityResultHandler;

/** The login request code's shared handler: the login manager finishes the login from the result. */
public class LoginCallback implements ActivityResultHandler {
    private final LoginFlowManager manager;

    public LoginCallback(LoginFlowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        manager.finishLogin(resultCode, data);
    }
}
