/*
 * Connects a Flutter method channel named "third_party_login_manager" to Google sign-in, Facebook
 * login and a credential store called SmartLock. Each flow starts in onMethodCall and most of them
 * finish in onActivityResult. Every call stores its MethodChannel.Result and clears the three
 * manager fields, so only the flow started last can claim an incoming activity result. Results
 * route by request code: Google uses 4321, the credential store 1234 and 5678, and Facebook its
 * own registry of handlers keyed by code. The activity field is set on attach and reattach and
 * cleared on detach, and each flow uses it as its context, so calls are expected while an activity
 * is attached.
 */
package app.thirdpartylogin;

import activity.ResultActivity;

import app.cast.session.StatusPendingResult;

import app.support.bridge.DispatchHolder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import apiclient.ApiClient;

import authapis.AuthApis;

import callbacks.ActivityResultHandler;
import callbacks.RequestCallbackRegistry;
import callbacks.RequestCodeType;

import checks.Validators;

import collectionutil.CollectionUtils;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import safety.CrashGuard;

import credentials.CredentialStoreClient;
import credentials.DefaultSignInSettings;
import credentials.SmartLockCallback;
import credentials.SmartLockRequest;

import facebook.FacebookAppConfig;
import facebook.FacebookConstants;
import facebook.LoginException;
import facebook.RequestCodeLock;

import facebooklogin.FacebookLoginManager;

import fblogin.ApiHelper;
import fblogin.Audience;
import fblogin.ChallengeMethod;
import fblogin.CustomTabInfo;
import fblogin.CustomTabManager;
import fblogin.LoginBehavior;
import fblogin.LoginCallback;
import fblogin.LoginFlowManager;
import fblogin.LoginRequest;
import fblogin.LoginResultType;
import fblogin.LoginTarget;
import fblogin.ParameterFactory;
import fblogin.PermissionParams;

import gmsapi.AccountResult;
import gmsapi.ApiDescriptor;
import gmsapi.ApiOptions;
import gmsapi.ApiWrapper;

import googleauth.GoogleAuthUtils;
import googleauth.SignInResult;
import googleauth.SignInTarget;
import googleauth.SignInTypeMap;

import googlesignin.GoogleSignInHelper;
import googlesignin.SignOutOperation;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import json.JsonParseException;
import json.JsonWrapper;

import castcore.Logger;

import operations.DynamiteThread;
import operations.RevokeOperation;

import pendingtask.ResultCallbackAdapter;

import pkce.CodeChallengeGenerator;

import results.GoogleLoginResult;
import results.SmartLockListener;

import smartlock.SmartLockManager;

import tasks.PendingTask;
import tasks.TaskSource;

import textutil.StringFormatter;

import tokenstate.ReauthorizeFlag;

/**
 * Acts as channel handler, activity-aware plugin and activity-result listener at once. Its public
 * fields hold the state shared between a call and the result that later answers it.
 */
public class ThirdPartyLoginPlugin
implements FlutterPlugin,
MethodChannel.MethodCallHandler,
ActivityAware,
PluginRegistry.ActivityResultListener {
    /**
     * Created when the engine attaches; the handler is unset again on engine detach.
     */
    public MethodChannel channel;
    public Activity activity;
    /**
     * Holds the pending Dart reply of the latest call; the Google path of onActivityResult answers
     * through it.
     */
    public MethodChannel.Result result;
    /**
     * Set only by signInWithGoogle, to the shared DispatchHolder.instance; while it is null,
     * onActivityResult skips the Google path.
     */
    public DispatchHolder googleManager;
    /**
     * Set only by signInWithFacebook; the Facebook handler lookup in onActivityResult runs only
     * while it is non-null.
     */
    public FacebookLoginManager facebookManager;
    /**
     * Set by signInWithSmartLock and saveInSmartLock; it carries its own Result, which
     * onActivityResult answers for codes 1234 and 5678.
     */
    public SmartLockManager smartLockManager;

    /**
     * Offers the result to each non-null manager in turn: Google, then Facebook, then the
     * credential store. It returns true if any of them claims the result. Each call sets at most
     * one manager, so normally only one of the three paths runs.
     */
    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        DispatchHolder googleManager = this.googleManager;
        // Starts true so that a successful 1234 pick and any 5678 result count as consumed; only a
        // cancelled pick or another code clears it.
        boolean handledBySmartLock = true;
        boolean consumed;
        if (googleManager != null) {
            MethodChannel.Result result = this.result;
            Logger signInLogger = GoogleSignInHelper.logger;
            SignInResult signInResult;
            // A SignInResult is built only when the intent carries either extra. A present account
            // wins and forces RESULT_SUCCESS, whatever status extra came with it.
            if (intent != null && (intent.hasExtra("googleSignInStatus") || intent.hasExtra("googleSignInAccount"))) {
                GoogleSignInAccount account = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
                Status statusExtra = (Status) intent.getParcelableExtra("googleSignInStatus");
                Status status = account != null ? Status.RESULT_SUCCESS : statusExtra;
                signInResult = new SignInResult();
                signInResult.account = account;
                signInResult.status = status;
            } else {
                signInResult = null;
            }
            Status status;
            PendingTask task;
            // Folds the outcome into a task. With no extras the task fails with
            // RESULT_INTERNAL_ERROR. A status code of zero or below with an account gives an
            // account task. A non-positive code without an account, or any positive code, gives a
            // failed task carrying that status.
            if (signInResult == null) {
                status = Status.RESULT_INTERNAL_ERROR;
                task = GoogleAuthUtils.failedTask(GoogleAuthUtils.statusException(status));
            } else {
                status = signInResult.status;
                if (status.statusCode <= 0) {
                    GoogleSignInAccount account = signInResult.account;
                    if (account != null) {
                        task = GoogleAuthUtils.accountTask(account);
                    } else {
                        task = GoogleAuthUtils.failedTask(GoogleAuthUtils.statusException(status));
                    }
                } else {
                    task = GoogleAuthUtils.failedTask(GoogleAuthUtils.statusException(status));
                }
            }
            try {
                // The task is built for any request code, but only 4321, the code signInWithGoogle
                // launches with, reads it. A failed task throws from getResult; the exception is
                // printed, Dart is answered with the status as an error, and the event is reported as
                // not consumed.
                if (requestCode == 4321) {
                    // getResult throws for a failed task, which sends control to the catch below.
                    GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(AccountResult.class);
                    // Dart receives a GoogleLoginResult wrapping the shared manager and the
                    // signed-in account.
                    result.success(new GoogleLoginResult(googleManager, account));
                    consumed = true;
                } else {
                    result.success(null);
                    consumed = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Example: a status with code 7 reaches Dart as error("7", that status's message,
                // null). A missing intent or missing extras reports the code of
                // RESULT_INTERNAL_ERROR instead.
                result.error(String.valueOf(status.statusCode), status.message, null);
                consumed = false;
            }
        } else {
            consumed = false;
        }
        FacebookLoginManager facebookManager = this.facebookManager;
        if (facebookManager != null) {
            // Looks first in this manager's own callback map and then, under the shared lock, in
            // the static registry that signInWithFacebook fills. Whichever handler is found
            // receives resultCode and intent, and the event counts as handled.
            ActivityResultHandler handler = (ActivityResultHandler) ((RequestCallbackRegistry) facebookManager.callbackManager).callbacks.get(requestCode);
            boolean handledByFacebook;
            if (handler == null) {
                ActivityResultHandler staticHandler;
                synchronized (RequestCallbackRegistry.lock) {
                    staticHandler = (ActivityResultHandler) RequestCallbackRegistry.staticCallbacks.get(requestCode);
                }
                if (staticHandler == null) {
                    handledByFacebook = false;
                } else {
                    staticHandler.onResult(resultCode, intent);
                    handledByFacebook = true;
                }
            } else {
                handler.onResult(resultCode, intent);
                handledByFacebook = true;
            }
            // OR-ing keeps a true already set by the Google path.
            consumed |= handledByFacebook;
        }
        SmartLockManager smartLockManager = this.smartLockManager;
        if (smartLockManager != null) {
            if (requestCode == 1234) {
                // -1 is Activity.RESULT_OK, the code for a confirmed pick.
                if (resultCode == -1) {
                    // The credential comes from the extra key the credentials library uses for a
                    // picked credential.
                    Credential credential = (Credential) intent.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    // Only a credential that passes this field check is sent back to Dart; any
                    // other is answered with null.
                    if (credential.accountType == null && credential.password != null) {
                        GoogleLoginResult loginResult = new GoogleLoginResult(smartLockManager, credential);
                        ((MethodChannel.Result) smartLockManager.result).success(loginResult);
                    } else {
                        ((MethodChannel.Result) smartLockManager.result).success(null);
                    }
                } else {
                    // A cancelled pick is answered with null too.
                    ((MethodChannel.Result) smartLockManager.result).success(null);
                    handledBySmartLock = false;
                }
            } else if (requestCode == 5678) {
                ((MethodChannel.Result) smartLockManager.result).success(null);
            } else {
                // Codes the credential store did not launch are left unclaimed, and its Result
                // stays unanswered.
                handledBySmartLock = false;
            }
            consumed |= handledBySmartLock;
        }
        return consumed;
    }

    /**
     * Registering as a result listener is what routes the startActivityForResult launches in
     * onMethodCall back to onActivityResult.
     */
    @Override
    public final void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        this.activity = activityPluginBinding.getActivity();
        activityPluginBinding.addActivityResultListener(this);
    }

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The Dart side must use the same channel name for its calls to arrive here.
        this.channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "third_party_login_manager");
        this.channel.setMethodCallHandler(this);
    }

    @Override
    public final void onDetachedFromActivity() {
        // After this, a method call has no activity to launch from until the plugin is attached
        // again.
        this.activity = null;
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        this.activity = null;
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Only the handler is removed; the channel object stays in the field.
        this.channel.setMethodCallHandler(null);
    }

    /**
     * Stores the reply and clears all three managers before dispatching. This keeps a manager from
     * an earlier call from claiming results meant for this one. Sign-in replies come later, from
     * onActivityResult or task listeners; unknown methods are answered at once.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        this.result = result;
        this.googleManager = null;
        this.facebookManager = null;
        this.smartLockManager = null;
        switch (call.method) {
            case "signInWithGoogle": {
                String webAppId = (String) call.argument("webAppId");
                Activity activity = this.activity;
                // The Google manager is created once, from the first activity and webAppId. Later
                // calls reuse it, and any webAppId they pass is not applied.
                if (DispatchHolder.instance == null) {
                    DispatchHolder.instance = new DispatchHolder(activity, webAppId);
                }
                DispatchHolder googleManager = this.googleManager = DispatchHolder.instance;
                Activity currentActivity = this.activity;
                SignInTarget client = (SignInTarget) googleManager.target;
                // The client's sign-in type is 1-based, hence the minus one, and is mapped through
                // caseMap. A mapped 1 builds the fallback intent, 2 the plain intent, and anything
                // else the no-implementation intent.
                int signInType = SignInTypeMap.caseMap[client.getSignInType() - 1];
                ApiOptions options = client.options;
                Context context = client.context;
                Intent intent;
                switch (signInType) {
                    case 1: {
                        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
                        GoogleSignInHelper.logger.d("getFallbackSignInIntent()", new Object[0]);
                        intent = GoogleSignInHelper.getSignInIntent(context, signInOptions);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        intent = GoogleSignInHelper.getSignInIntent(context, (GoogleSignInOptions) options);
                        break;
                    default: {
                        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
                        GoogleSignInHelper.logger.d("getNoImplementationSignInIntent()", new Object[0]);
                        intent = GoogleSignInHelper.getSignInIntent(context, signInOptions);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }
                // 4321 is the only code the Google path of onActivityResult reads a task for.
                currentActivity.startActivityForResult(intent, 4321);
                break;
            }
            case "signInWithSmartLock": {
                Activity activity = this.activity;
                // A fresh manager per call carries this call's Result, so the listener and
                // onActivityResult answer the right reply.
                SmartLockManager smartLockManager = new SmartLockManager(activity, result);
                this.smartLockManager = smartLockManager;
                ApiWrapper credentialsClient = (CredentialStoreClient) smartLockManager.credentialsClient;
                SmartLockRequest request = (SmartLockRequest) smartLockManager.credentialRequest;
                ApiClient apiClient = credentialsClient.apiClient;
                Validators.requireNonNull(apiClient, "client must not be null");
                Validators.requireNonNull(request, "request must not be null");
                // The request runs as an enqueued operation. ResultCallbackAdapter turns its
                // status into a task through the converter, and SmartLockListener in mode 0
                // receives that task's completion.
                DynamiteThread operation = new DynamiteThread(apiClient, request, 0);
                apiClient.enqueue(operation);
                SmartLockCallback callback = new SmartLockCallback();
                DispatchHolder converter = new DispatchHolder(19, callback);
                TaskSource taskSource = new TaskSource();
                operation.addStatusListener(new ResultCallbackAdapter(operation, taskSource, converter));
                taskSource.task.addCompletionListener(new SmartLockListener(smartLockManager, 0));
                break;
            }
            case "signInWithFacebook": {
                String appId = (String) call.argument("appId");
                // The manager keeps this call's Result so the login callback can answer Dart.
                FacebookLoginManager facebookManager = this.facebookManager = new FacebookLoginManager(appId);
                Activity activity = this.activity;
                facebookManager.result = result;
                LoginFlowManager loginManager = LoginFlowManager.getInstance();
                // Only read permissions may be asked for; a publish or manage permission throws
                // LoginException before anything is launched.
                List<String> permissions = Arrays.asList("public_profile", "email");
                if (permissions != null) {
                    for (String permission : permissions) {
                        ApiHelper permissionHelper = LoginFlowManager.permissionHelper;
                        if (ApiHelper.isPublishPermission(permission)) {
                            String message = StringFormatter.format("Cannot pass a publish or manage permission (", permission,
                                    ") to a request for read authorization");
                            throw new LoginException(message);
                        }
                    }
                }
                PermissionParams params = new PermissionParams(permissions);
                if (activity instanceof ResultActivity) {
                    Log.w(LoginFlowManager.TAG,
                            "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
                }
                // The challenge starts as the verifier and is replaced by its S256 transform. The
                // request carries the verifier, the challenge and the method used.
                String codeChallenge = params.codeVerifier;
                ChallengeMethod challengeMethod = ChallengeMethod.S256;
                try {
                    codeChallenge = CodeChallengeGenerator.challenge(codeChallenge);
                } catch (LoginException loginException) {
                    // fall back to sending the verifier itself
                    challengeMethod = ChallengeMethod.PLAIN;
                }
                Set requestedPermissions = CollectionUtils.toSet(params.permissions);
                String applicationId = FacebookAppConfig.getApplicationId();
                // A random auth id ties the logged start event to this request.
                String authId = UUID.randomUUID().toString();
                LoginTarget loginTarget = loginManager.loginTarget;
                String authType = params.authType;
                String codeVerifier = params.codeVerifier;
                LoginRequest request = new LoginRequest(requestedPermissions, applicationId, authId, loginTarget, authType, codeVerifier, codeChallenge, challengeMethod);
                Date date = FacebookConstants.DEFAULT_DATE;
                // Only reauthorize comes from stored state; page id and the family, reset and
                // deduplication flags are fixed for every request built here.
                request.reauthorize = ReauthorizeFlag.isSet();
                request.pageId = null;
                request.resetState = false;
                request.familyLogin = false;
                request.skipDeduplication = false;
                // Logging is optional: a null logger, or one CrashGuard has disabled, skips
                // straight to the launch.
                CustomTabInfo loginLogger = CustomTabManager.instance.getLogger(activity);
                if (loginLogger != null) {
                    // familyLogin was just set false, so this event name is always
                    // "fb_mobile_login_start" on this path.
                    String eventName = request.familyLogin ? "foa_mobile_login_start" : "fb_mobile_login_start";
                    if (!CrashGuard.isDisabled(loginLogger)) {
                        try {
                            ScheduledExecutorService executor = CustomTabInfo.executor;
                            Bundle bundle = ParameterFactory.newAuthBundle(request.authId);
                            try {
                                JsonWrapper extras = new JsonWrapper();
                                // JsonWrapper takes the value first and the key second, so the
                                // login behavior is stored under "login_behavior".
                                extras.putString(LoginBehavior.NATIVE_WITH_FALLBACK.toString(), "login_behavior");
                                extras.putInt(RequestCodeType.Login.getRequestCode(), "request_code");
                                extras.putString(TextUtils.join(",", request.permissions), "permissions");
                                extras.putString(Audience.FRIENDS.toString(), "default_audience");
                                extras.putBoolean("isReauthorize", request.reauthorize);
                                String facebookVersion = loginLogger.facebookVersion;
                                if (facebookVersion != null) {
                                    extras.putString(facebookVersion, "facebookVersion");
                                }
                                LoginTarget targetApp = request.targetApp;
                                if (targetApp != null) {
                                    extras.putString(targetApp.value, "target_app");
                                }
                                bundle.putString("6_extras", extras.toString());
                            } catch (JsonParseException jsonParseException) {}
                            loginLogger.eventLogger.logEvent(eventName, bundle);
                        } catch (Throwable throwable) {
                            // Any failure while logging goes to CrashGuard so that logging can
                            // never abort the login itself.
                            CrashGuard.handle(loginLogger, throwable);
                        }
                    }
                }
                // The login callback is put in the static registry under the login request code
                // only if that code has no entry yet. An existing callback is kept, and the
                // Facebook path of onActivityResult finds whichever callback is registered there.
                RequestCodeLock lock = RequestCallbackRegistry.lock;
                RequestCodeType requestCodeType = RequestCodeType.Login;
                int loginRequestCode = requestCodeType.getRequestCode();
                LoginCallback callback = new LoginCallback(loginManager);
                synchronized (lock) {
                    HashMap staticCallbacks = RequestCallbackRegistry.staticCallbacks;
                    if (!staticCallbacks.containsKey(loginRequestCode)) {
                        staticCallbacks.put(loginRequestCode, callback);
                    }
                }
                Intent intent = new Intent();
                intent.setClass(FacebookAppConfig.getApplicationContext(), FacebookActivity.class);
                // The intent targets FacebookActivity in the app context and carries the request
                // inside a bundle under the fragment's request key.
                intent.setAction(request.loginBehavior.toString());
                Bundle bundle = new Bundle();
                bundle.putParcelable("request", request);
                intent.putExtra("com.facebook.LoginFragment:Request", bundle);
                // Launching needs the activity to resolve. The break ends the switch only on a
                // successful start; an unresolved activity or ActivityNotFoundException falls
                // through to the error below.
                if (FacebookAppConfig.getApplicationContext().getPackageManager().resolveActivity(intent, 0) != null) {
                    try {
                        activity.startActivityForResult(intent, requestCodeType.getRequestCode());
                        break;
                    } catch (ActivityNotFoundException activityNotFoundException) {}
                }
                LoginException exception = new LoginException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                // The failure is reported through LoginFlowManager with the built request and then
                // thrown out of onMethodCall.
                LoginFlowManager.reportLoginResult(activity, LoginResultType.ERROR, null, exception, false, request);
                throw exception;
            }
            case "saveInSmartLock": {
                String user = (String) call.argument("user");
                String password = (String) call.argument("password");
                Activity activity = this.activity;
                SmartLockManager smartLockManager = new SmartLockManager(activity, result);
                this.smartLockManager = smartLockManager;
                // Only the id, taken from the user argument, and the password are set on the saved
                // credential; every other field is null.
                Credential credential = new Credential(user, null, null, null, password, null, null, null);
                ApiWrapper credentialsClient = (CredentialStoreClient) smartLockManager.credentialsClient;
                ApiClient apiClient = credentialsClient.apiClient;
                Validators.requireNonNull(apiClient, "client must not be null");
                // Mode 1 marks a save. It is handed to the dispatcher directly, and
                // SmartLockListener in mode 1 handles its completion.
                DynamiteThread operation = new DynamiteThread(apiClient, credential, 1);
                apiClient.dispatcher.execute(1, operation);
                ApiHelper converter = new ApiHelper(17);
                TaskSource taskSource = new TaskSource();
                operation.addStatusListener(new ResultCallbackAdapter(operation, taskSource, converter));
                taskSource.task.addCompletionListener(new SmartLockListener(smartLockManager, 1));
                break;
            }
            case "signOut": {
                // Sign-out reads the shared Google manager but does not set googleManager, so it
                // adds no Google routing in onActivityResult.
                DispatchHolder googleManager = DispatchHolder.instance;
                if (googleManager != null) {
                    SignInTarget client = (SignInTarget) googleManager.target;
                    ApiClient apiClient = client.apiClient;
                    // this sign-in type needs no remote sign-out call
                    boolean skipRemote = client.getSignInType() == 3;
                    GoogleSignInHelper.logger.d("Signing out", new Object[0]);
                    // Local sign-out runs first, before any remote step.
                    GoogleSignInHelper.signOutLocally(client.context);
                    BasePendingResult pendingResult;
                    // For type 3 an already-resolved pending result with RESULT_SUCCESS takes the
                    // place of the remote operation, so the adapter below is wired the same way in
                    // both branches.
                    if (skipRemote) {
                        Status success = Status.RESULT_SUCCESS;
                        pendingResult = new StatusPendingResult(apiClient);
                        pendingResult.setResult(success);
                    } else {
                        SignOutOperation operation = new SignOutOperation(apiClient, 0);
                        pendingResult = operation;
                        apiClient.dispatcher.execute(1, operation);
                    }
                    ApiHelper converter = new ApiHelper(17);
                    TaskSource taskSource = new TaskSource();
                    pendingResult.addStatusListener(new ResultCallbackAdapter(pendingResult, taskSource, converter));
                }
                // This credential-store step runs whether or not a Google manager exists, using a
                // client built from the current activity with default settings.
                Activity activity = this.activity;
                DefaultSignInSettings settings = DefaultSignInSettings.DEFAULT;
                ApiDescriptor api = AuthApis.api;
                ParameterFactory exceptionMapper = new ParameterFactory(15);
                ApiWrapper credentialsClient = new CredentialStoreClient(activity, api, settings, exceptionMapper);
                ApiClient apiClient = credentialsClient.apiClient;
                Validators.requireNonNull(apiClient, "client must not be null");
                // Mode 2 selects this revoke operation's behavior; it is dispatched like the other
                // credential operations, and the adapter feeds its status into a new task.
                RevokeOperation operation = new RevokeOperation(apiClient, 2);
                apiClient.dispatcher.execute(1, operation);
                ApiHelper converter = new ApiHelper(17);
                TaskSource taskSource = new TaskSource();
                operation.addStatusListener(new ResultCallbackAdapter(operation, taskSource, converter));
                break;
            }
            default:
                // Any method name not listed above is answered as not implemented.
                result.notImplemented();
                break;
        }
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        // Restores the activity after a configuration change and registers the result listener
        // again.
        this.activity = activityPluginBinding.getActivity();
        activityPluginBinding.addActivityResultListener(this);
    }
}
