/*
 * Runs ThirdPartyLoginPlugin through Google, Smart Lock, Facebook and Apple sign-in, a sign-out
 * and a configuration change, printing every answer. Dart calls go through the messenger's
 * third_party_login_manager channel. Calls that need another app finish when that app's result
 * intent is built and passed to the binding's onActivityResult with the request code the plugin
 * started it with. The activity and binding fields are replaced on recreation, so later steps read
 * the new activity's shadow.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import app.support.bridge.DispatchHolder;
import app.thirdpartylogin.ThirdPartyLoginPlugin;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInService;
import fblogin.LoginRequest;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

/** Plays the Flutter engine, Dart and the sign-in apps around the login plugin, and prints every answer. */
@RunWith(RobolectricTestRunner.class)
public class LoginPluginExample {
    private final BinaryMessenger messenger = new BinaryMessenger();
    private Activity activity;
    private ActivityPluginBinding binding;
    /**
     * Holds the answer to the latest Dart call. reply() prints it again after the activity result
     * is handled, so a result that completes it shows there.
     */
    private BinaryMessenger.Answer answer;

    private void dart(String method, Map<String, ?> arguments) {
        answer = messenger.invokeMethod("third_party_login_manager", method, arguments);
        System.out.println(method + " " + arguments + " -> " + answer);
    }

    private void reply(int requestCode, Intent data) {
        boolean consumed = binding.onActivityResult(requestCode, Activity.RESULT_OK, data);
        System.out.println("  result for " + requestCode + ", consumed " + consumed + " -> " + answer);
    }

    /** The sign-in hub's part: the user picks an account. */
    private void googleSignIn() {
        dart("signInWithGoogle", Map.of("webAppId", "123-web.apps.googleusercontent.com"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("  started " + started.intent);
        // signIn builds the hub's result intent for the chosen account.
        reply(started.requestCode, SignInService.signIn(activity, new GoogleSignInAccount("1071", "ann@example.org", "Ann", "id-token")));
    }

    @Test
    public void run() {
        // Clears the static holder so the run starts without anything held there from earlier in
        // the same process.
        DispatchHolder.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers a package named com.google.android.gms with the shadow package manager, so
        // lookups of that package find it.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.applicationInfo = new ApplicationInfo();
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        ThirdPartyLoginPlugin plugin = new ThirdPartyLoginPlugin();
        // The plugin needs both bindings: the engine binding for the messenger, and the activity
        // binding for starting activities and receiving their results.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(messenger));
        binding = new ActivityPluginBinding(activity);
        plugin.onAttachedToActivity(binding);

        googleSignIn();
        dart("saveInSmartLock", Map.of("user", "ann@example.org", "password", "s3cret"));
        dart("signInWithSmartLock", Map.of());

        // the Facebook app's part: it logs the user in and returns a token
        dart("signInWithFacebook", Map.of("appId", "fb-1234"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The plugin's login request travels in the started intent's bundle. It is sent back in
        // the result so that the answer matches the request.
        LoginRequest request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        System.out.println("  started " + started.intent + " asking " + request.permissions + ", challenge " + request.codeChallenge);
        Bundle login = new Bundle();
        login.putParcelable("request", request);
        login.putString("code", "success");
        login.putString("access_token", "EAAB-token");
        reply(started.requestCode, new Intent().putExtra("com.facebook.LoginFragment:Result", login));

        dart("signOut", Map.of());
        System.out.println("  Google account kept by the service: " + SignInService.signedInAccount(activity));
        // with automatic sign-in off, the user picks the credential
        dart("signInWithSmartLock", Map.of());
        ShadowActivity.IntentSenderRequest picker = shadowOf(activity).getLastIntentSenderRequest();
        // The picker's pending intent holds the offered credentials, and returning the first one
        // stands for the user's pick.
        Intent offer = shadowOf(((RoboIntentSender) picker.intentSender).getPendingIntent()).getSavedIntent();
        reply(picker.requestCode, new Intent().putExtra("com.google.android.gms.credentials.Credential",
                offer.getParcelableArrayListExtra("credentials").get(0)));

        dart("signInWithApple", Map.of());

        // a configuration change recreates the activity
        plugin.onDetachedFromActivityForConfigChanges();
        // googleSignIn() reads started activities from the activity field, so the field must point
        // at the recreated activity first.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        binding = new ActivityPluginBinding(activity);
        plugin.onReattachedToActivityForConfigChanges(binding);
        googleSignIn();
    }
}
