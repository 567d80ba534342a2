/*
 * Runs ThirdPartyLoginPlugin against an in-process messenger, sending method calls on the
 * third_party_login_manager channel and completing them through the activity binding's
 * onActivityResult. Each call returns an Answer that later holds a success value, an error code
 * and message, or notImplemented. The request code and result decide which pending call is
 * answered and whether the result counts as consumed. Google sign-in, Smart Lock save and pick,
 * Facebook login and sign-out are covered, with Play Services installed, disabled or removed
 * through the package manager shadow.
 */
package app.thirdpartylogin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import app.support.bridge.DispatchHolder;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialStore;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInService;
import com.google.android.gms.common.api.Status;
import fblogin.CustomTabManager;
import fblogin.LoginRequest;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginPluginTest {
    private static final int OK = Activity.RESULT_OK;
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final ThirdPartyLoginPlugin plugin = new ThirdPartyLoginPlugin();
    private Activity activity;
    private ActivityPluginBinding binding;

    @Before
    public void attach() {
        // The static DispatchHolder instance is cleared first so no state from an earlier test
        // reaches this plugin.
        DispatchHolder.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Play Services is installed before attaching, since the sign-in path depends on its
        // package state.
        playServices(true);
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(messenger));
        binding = new ActivityPluginBinding(activity);
        plugin.onAttachedToActivity(binding);
    }

    /**
     * Installs or replaces the Play Services package, with its application enabled or disabled.
     */
    private void playServices(boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.enabled = enabled;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private BinaryMessenger.Answer call(String method, String... keysAndValues) {
        Map<String, String> arguments = new HashMap<>();
        // Arguments alternate: a key at each even index and its value at the next.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return messenger.invokeMethod("third_party_login_manager", method, arguments);
    }

    /**
     * Takes the next activity the plugin started for a result.
     */
    private ShadowActivity.IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private boolean accountChosen() {
        // Delivers a successful Google sign-in for account 42 under request code 4321, the code
        // the sign-in intent was started with.
        return binding.onActivityResult(4321, OK, SignInService.signIn(activity, new GoogleSignInAccount("42", "a@x.org", "Ann", "tok")));
    }

    @Test
    public void signInWithGoogleAnswersTheAccountFromTheSignInResult() {
        BinaryMessenger.Answer answer = call("signInWithGoogle", "webAppId", "web-1");
        ShadowActivity.IntentForResult intent = started();
        assertEquals(4321, intent.requestCode);
        assertEquals("web-1", intent.intent.getStringExtra("serverClientId"));
        assertTrue(accountChosen());
        // The answer map always has a password key, null for a Google account, so the null is put
        // separately because Map.of rejects null values.
        Map<String, Object> expected = new HashMap<>(Map.of("id", "42", "email", "a@x.org", "displayName", "Ann", "idToken", "tok", "serverClientId", "web-1"));
        expected.put("password", null);
        assertEquals(expected, answer.value);
    }

    @Test
    public void googleSignInFailuresAnswerTheStatusAsAnErrorAndAreNotConsumed() {
        // a cancelled sign-in, a passing status without an account, and an intent with neither extra
        Intent[] failures = {new Intent().putExtra("googleSignInStatus", new Status(12501, "cancelled", null, null)),
                new Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS), new Intent()};
        // The error codes the test expects for each failure; the intent with neither extra is
        // answered with code 8.
        String[] codes = {"12501", "0", "8"};
        for (int i = 0; i < failures.length; i++) {
            BinaryMessenger.Answer answer = call("signInWithGoogle", "webAppId", "web-1");
            // A failed sign-in is answered with an error, but onActivityResult still returns
            // false.
            assertFalse(binding.onActivityResult(4321, Activity.RESULT_CANCELED, failures[i]));
            assertEquals(codes[i], answer.errorCode);
        }
        // any other request code answers null but is not consumed
        BinaryMessenger.Answer answer = call("signInWithGoogle", "webAppId", "web-1");
        // A request code other than 4321 answers the pending call with a null success and is not
        // consumed.
        assertFalse(binding.onActivityResult(99, OK, null));
        assertEquals("success", answer.kind);
        assertNull(answer.value);
    }

    @Test
    public void signInIntentFollowsPlayServicesAndTheClientIsBuiltOnce() {
        call("signInWithGoogle", "webAppId", "web-1");
        // With Play Services enabled the intent uses the standard sign-in action.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started().intent.getAction());
        playServices(false);
        call("signInWithGoogle", "webAppId", "web-2");
        Intent intent = started().intent;
        assertEquals("com.google.android.gms.auth.NO_IMPL", intent.getAction());
        // The client keeps web-1 from the first call even though web-2 was passed, while the
        // action follows the current package state.
        assertEquals("web-1", intent.getStringExtra("serverClientId"));
        shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
        call("signInWithGoogle", "webAppId", "web-1");
        // With the package removed entirely, sign-in switches to APPAUTH_SIGN_IN.
        assertEquals("com.google.android.gms.auth.APPAUTH_SIGN_IN", started().intent.getAction());
    }

    @Test
    public void smartLockFindsWhatSaveInSmartLockSaved() {
        // A saved password credential is returned directly by the next Smart Lock sign-in, with no
        // picker started.
        assertEquals("success", call("saveInSmartLock", "user", "ann", "password", "pw").kind);
        Map<?, ?> result = (Map<?, ?>) call("signInWithSmartLock").value;
        assertEquals(Arrays.asList("ann", "pw"), Arrays.asList(result.get("id"), result.get("password")));
    }

    @Test
    public void smartLockWithoutCredentialOrAfterSignOutGoesThroughTheUser() {
        // Without a saved credential the call fails with code 4.
        assertEquals("4", call("signInWithSmartLock").errorCode);
        call("saveInSmartLock", "user", "ann", "password", "pw");
        call("signOut");
        // signOut turns auto sign-in off, so the next Smart Lock call shows a picker instead of
        // answering at once.
        assertFalse(CredentialStore.isAutoSignInEnabled(activity));
        BinaryMessenger.Answer answer = call("signInWithSmartLock");
        ShadowActivity.IntentSenderRequest picker = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(1234, picker.requestCode);
        // The picker's saved intent carries the offered credentials, here the one saved above.
        List<Credential> offered = shadowOf(((RoboIntentSender) picker.intentSender).getPendingIntent()).getSavedIntent().getParcelableArrayListExtra("credentials");
        Credential google = new Credential("ann", null, null, null, null, "https://accounts.google.com", null, null);
        String key = "com.google.android.gms.credentials.Credential";
        // only a password credential passes the field check; any other, or a cancelled pick (not consumed), answers null
        assertTrue(binding.onActivityResult(1234, OK, new Intent().putExtra(key, google)));
        assertEquals(Arrays.asList("success", null), Arrays.asList(answer.kind, answer.value));
        answer = call("signInWithSmartLock");
        assertFalse(binding.onActivityResult(1234, Activity.RESULT_CANCELED, null));
        assertEquals(Arrays.asList("success", null), Arrays.asList(answer.kind, answer.value));
        answer = call("signInWithSmartLock");
        // The offered credential is the saved one with its password, so the answer carries pw.
        assertTrue(binding.onActivityResult(1234, OK, new Intent().putExtra(key, offered.get(0))));
        assertEquals("pw", ((Map<?, ?>) answer.value).get("password"));
        answer = call("signInWithSmartLock");
        // The test expects request code 5678 to be consumed as well and the pending call answered
        // with success.
        assertTrue(binding.onActivityResult(5678, OK, null));
        assertEquals("success", answer.kind);
    }

    /**
     * Builds the result bundle a Facebook login returns: a success code carries access_token, any
     * other code carries error_message.
     */
    private Bundle facebookResult(LoginRequest request, String code, String value) {
        Bundle result = new Bundle();
        result.putParcelable("request", request);
        result.putString("code", code);
        result.putString(code.equals("success") ? "access_token" : "error_message", value);
        return result;
    }

    @Test
    public void signInWithFacebookStartsFacebookActivityAndAnswersTheToken() throws Exception {
        BinaryMessenger.Answer answer = call("signInWithFacebook", "appId", "fb-1");
        ShadowActivity.IntentForResult intent = started();
        // Facebook login is started under its own request code, distinct from Google's 4321 and
        // Smart Lock's 1234.
        assertEquals(0xface, intent.requestCode);
        assertEquals(FacebookActivity.class.getName(), intent.intent.getComponent().getClassName());
        LoginRequest request = intent.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The login asks for exactly public_profile and email, in that order.
        assertEquals(Arrays.asList("public_profile", "email"), Arrays.asList(request.permissions.toArray()));
        byte[] sha256 = MessageDigest.getInstance("SHA-256").digest(request.codeVerifier.getBytes(StandardCharsets.US_ASCII));
        // The code challenge must be the unpadded URL-safe Base64 of the SHA-256 of the ASCII code
        // verifier.
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(sha256), request.codeChallenge);
        List<Bundle> events = CustomTabManager.instance.getLogger(activity).eventLogger.events;
        Bundle start = events.get(events.size() - 1);
        assertEquals("fb_mobile_login_start", start.getString("_eventName"));
        // The login start event carries the request's auth id, which ties the logged events to
        // this attempt.
        assertEquals(request.authId, start.getString("0_auth_logger_id"));
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", facebookResult(request, "success", "EAAB"));
        assertTrue(binding.onActivityResult(0xface, OK, data));
        // A success result answers the call with the access token.
        assertEquals("EAAB", answer.value);
        // the kept token makes the next login a reauthorization
        call("signInWithFacebook", "appId", "fb-1");
        assertTrue(events.get(events.size() - 1).getString("6_extras").contains("\"isReauthorize\":true"));
    }

    @Test
    public void facebookCancelErrorAndMissingActivity() {
        BinaryMessenger.Answer answer = call("signInWithFacebook", "appId", "fb-1");
        // A cancelled result is consumed and answered with the CANCELLED error code.
        assertTrue(binding.onActivityResult(0xface, Activity.RESULT_CANCELED, null));
        assertEquals("CANCELLED", answer.errorCode);
        answer = call("signInWithFacebook", "appId", "fb-1");
        // An error result answers with its error_message as the error message.
        binding.onActivityResult(0xface, OK, new Intent().putExtra("com.facebook.LoginFragment:Result", facebookResult(null, "error", "denied")));
        assertEquals("denied", answer.errorMessage);
        // With FacebookActivity no longer resolvable, the login fails without starting anything,
        // and the last logged event records an error result.
        shadowOf(activity.getPackageManager()).removeActivity(new ComponentName(activity, FacebookActivity.class));
        answer = call("signInWithFacebook", "appId", "fb-1");
        assertTrue(answer.errorMessage.startsWith("Log in attempt failed: FacebookActivity could not be started"));
        // The answer's value holds the exception text, which starts with its class name.
        assertTrue(((String) answer.value).startsWith("facebook.LoginException"));
        List<Bundle> events = CustomTabManager.instance.getLogger(activity).eventLogger.events;
        assertEquals("error", events.get(events.size() - 1).getString("2_result"));
    }

    @Test
    public void signOutSignsGoogleOutAndDisablesSmartLockAutoSignIn() {
        call("signInWithGoogle", "webAppId", "web-1");
        accountChosen();
        // The chosen account is now the signed-in one.
        assertEquals("42", SignInService.signedInAccount(activity));
        call("signOut");
        assertNull(SignInService.signedInAccount(activity));
        // Sign-out also empties the sign-in preferences file.
        assertTrue(activity.getSharedPreferences("com.google.android.gms.signin", 0).getAll().isEmpty());
        assertFalse(CredentialStore.isAutoSignInEnabled(activity));
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        // A method the plugin does not handle is answered with notImplemented.
        assertEquals("notImplemented", call("signInWithTwitter").kind);
    }

    @Test
    public void activityResultsStillArriveAfterAConfigurationChange() {
        // After detaching for a configuration change and reattaching with a new activity and
        // binding, results must still arrive, so the Google result below still reaches the pending
        // call.
        plugin.onDetachedFromActivityForConfigChanges();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        binding = new ActivityPluginBinding(activity);
        plugin.onReattachedToActivityForConfigChanges(binding);
        BinaryMessenger.Answer answer = call("signInWithGoogle", "webAppId", "web-1");
        assertTrue(accountChosen());
        assertEquals("42", ((Map<?, ?>) answer.value).get("id"));
    }
}
