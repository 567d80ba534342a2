/*
 * Routes callbacks from several libraries into one class whose untyped target field carries the
 * real state. The roles are deferred deep-link handling and session start for measurement, WebView
 * support-library factory forwarding, Cast analytics setup and request completion, a swipe-dismiss
 * view action, queue JSON parsing, consent status encoding, image letterboxing, and event batching
 * per token/app pair. Constructors set kind and target together, and each method casts target to
 * the type its role expects, so calling a method on a holder built for another role fails with
 * ClassCastException. Among the methods, only handleState, onTimeout, logEvent, onStored and
 * toString branch on kind. The session methods share state through the host's prefs:
 * onForegroundChanged and checkAppForeground mark a new session pending, and startSession clears
 * that flag.
 */
package app.support.bridge;

import accessibility.ViewCommand;

import android.accounts.Account;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.BroadcastOptions;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.work.impl.WorkDatabase;

import gmsapi.ApiDescriptor;
import api.ApiValue;

import authapis.AuthApis;

import backends.Destinations;

import boundary.BoundaryProxy;

import callbacks.ResultCallback;

import calls.CallBuilder;

import castcore.CastClient;
import castcore.JsonFields;
import castcore.Logger;
import castcore.RequestCallback;
import castcore.SessionStoreRequest;
import castcore.TrackedRequest;

import castframework.CastConfig;
import castframework.CastContextParts;

import channel.Strings;

import googleauth.SignInTarget;

import collection.CompactMap;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.cast.AnalyticsEventEncoder;
import com.google.android.gms.internal.cast.CastAnalytics;
import com.google.android.gms.internal.cast.CastAnalyticsHolder;
import com.google.android.gms.internal.cast.CastAnalyticsReporter;
import com.google.android.gms.internal.cast.DeveloperFeatureFlag;
import com.google.android.gms.internal.cast.FeatureUsageTracker;
import com.google.android.gms.internal.cast.RouterStatusStore;
import com.google.android.gms.internal.cast.StatusDictionaryListener;
import com.google.android.gms.internal.measurement.ConfigurationContentLoader;
import com.google.android.material.behavior.SwipeDismissBehavior;

import common.ResultConverter;

import compat.BroadcastCompat;

import concurrent.Completer;

import encoding.PayloadEncoding;

import features.ApiFeature;

import handlers.DictionaryRequest;

import ids.AttributionIds;

import images.BitmapCallback;
import images.ImageFetcher;

import imaging.ImageLists;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import json.JsonList;
import json.JsonParseException;
import json.JsonWrapper;

import measurement.ConfigHolder;
import measurement.ConsentStatus;
import measurement.ConsentType;
import measurement.DeferredLinkState;
import measurement.EventBridge;
import measurement.EventDispatcher;
import measurement.MeasurementController;
import measurement.MeasurementListener;
import measurement.MeasurementLogger;
import measurement.SessionPrefs;
import measurement.SessionTask;

import media.CastFeatures;
import media.MetadataEntry;
import media.QueueContainerInfo;
import media.QueueData;
import media.QueueEntry;
import media.StatusInfo;

import cast.pigeon.PigeonCodec;
import cast.pigeon.ChannelReplyAdapter;

import result.ResultHolder;

import runnables.DispatchRunnable;

import safety.CrashGuard;

import sdk.AppIdentity;
import sdk.Attribution;
import sdk.SdkContext;

import app.cast.session.BaseCastRequest;
import app.cast.session.CastSessionManager;
import app.cast.session.SimpleStatusResult;
import app.cast.session.StatusResult;

import shared.Checks;
import shared.EventBatch;
import shared.EventsLogger;
import shared.LoggedEvent;
import shared.StoredEvents;
import shared.TokenAppPair;

import fblogin.ParameterFactory;

import support.Helpers;

import tasks.SuccessListener;
import tasks.TaskResult;
import tasks.TaskRunners;

import transport.TransportHub;

import util.Clock;

import webmessage.MessagePayload;
import webmessage.PostMessageListener;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

// One holder serving several callback roles; {@code kind} selects which role the shared methods play.
public final class DispatchHolder implements WebMessageListenerBoundaryInterface, ProviderFactory, BitmapCallback, SuccessListener, RequestCallback, ResultConverter, MeasurementListener, ViewCommand {
   public static DispatchHolder instance;
   /**
    * Role selector fixed at construction. In the single-int constructor it also decides what
    * target starts as.
    */
   public int kind;
   /**
    * Role-specific state whose runtime type must match what the called method casts it to. For
    * example, it is a HashMap from TokenAppPair to EventBatch for the event-store methods, an
    * EnumMap for consent, and a QueueData for queue parsing.
    */
   public Object target;

   /**
    * Kinds 8 and 9 leave target null, 12 starts with an empty QueueData, and 23 starts with an
    * empty EnumMap of consent types. Every other kind gets an empty HashMap, which is what the
    * event-store methods cast target to.
    */
   public DispatchHolder(int kind) {
      this.kind = kind;
      if (kind != 8) {
         if (kind != 9) {
            if (kind != 12) {
               if (kind != 23) {
                  this.target = new HashMap<>();
               } else {
                  this.target = new EnumMap<>(ConsentType.class);
               }
            } else {
               // These are the same defaults parseQueue resets to. startTime begins at -1 rather
               // than 0 and stays -1 when parseQueue finds no startTime key.
               QueueData data = new QueueData();
               data.id = null;
               data.entity = null;
               data.queueType = 0;
               data.name = null;
               data.repeatMode = 0;
               data.items = null;
               data.startIndex = 0;
               data.startTime = -1L;
               data.shuffle = false;
               this.target = data;
            }
         } else {
            this.target = null;
         }
      }
   }

   /**
    * Handles the HTTP result of the deferred deep-link fetch, with target as the
    * MeasurementController. Only status 200, 204 or 304 with no error counts as success; any other
    * outcome just logs the status and the error. On success the fetched flag is set before the
    * body is checked, so an empty or unparsable body still marks the link as fetched.
    */
   @Override
   public final void onDeferredLinkResponse(String url, int status, Throwable error, byte[] body, Map headers) {
      MeasurementController controller = (MeasurementController)this.target;
      if ((status == 200 || status == 204 || status == 304) && error == null) {
         SessionPrefs prefs = controller.prefs;
         MeasurementController.requireComponent(prefs);
         prefs.deferredLinkFetched.set(true);
         MeasurementLogger logger = controller.logger;
         if (body == null || body.length == 0) {
            MeasurementController.requireLogger(logger);
            logger.verbose.log("Deferred Deep Link response empty.");
            return;
         }

         JsonWrapper json;
         String deepLink;
         String gclid;
         String gbraid;
         String gadSource;
         try {
            // The body is decoded with the platform default charset. A parse failure or an empty
            // deeplink ends processing without logging a campaign event or storing anything.
            json = new JsonWrapper(new String(body));
            deepLink = json.optString("deeplink", "");
            if (TextUtils.isEmpty(deepLink)) {
               MeasurementController.requireLogger(logger);
               logger.verbose.log("Deferred Deep Link is empty.");
               return;
            }

            gclid = json.optString("gclid", "");
            gbraid = json.optString("gbraid", "");
            gadSource = json.optString("gad_source", "");
         } catch (JsonParseException e) {
            MeasurementController.requireLogger(logger);
            logger.error.logArg(e, "Failed to parse the Deferred Deep Link response. exception");
            return;
         }

         // The timestamp is optional. A missing or non-numeric value leaves 0.0, which is still
         // persisted with the link.
         double timestamp = 0.0;
         try {
            timestamp = json.getDouble("timestamp");
         } catch (Exception e) {
         }

         Bundle bundle = new Bundle();
         DeferredLinkState linkState = controller.deferredLinkState;
         MeasurementController.requireComponent(linkState);
         Object host = linkState.host;
         MeasurementController linkHost = (MeasurementController)host;
         if (TextUtils.isEmpty(deepLink)) {
            MeasurementController.requireLogger(logger);
            logger.warn.logFormat("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
            return;
         }

         Context context = linkHost.context;
         // The link is accepted only if at least one activity resolves a VIEW intent for its Uri.
         // Otherwise validation fails and nothing is logged as an event or stored.
         List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(deepLink)), 0);
         if (activities == null || activities.isEmpty()) {
            MeasurementController.requireLogger(logger);
            logger.warn.logFormat("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
            return;
         }

         // gbraid and gad_source are added only when non-empty. gclid is always put, possibly as
         // an empty string.
         if (!TextUtils.isEmpty(gbraid)) {
            bundle.putString("gbraid", gbraid);
         }

         if (!TextUtils.isEmpty(gadSource)) {
            bundle.putString("gad_source", gadSource);
         }

         bundle.putString("gclid", gclid);
         // The _cmp event with _cis set to ddp is logged under origin auto before the link is
         // persisted, so it is sent even if persisting later fails.
         bundle.putString("_cis", "ddp");
         controller.eventBridge.logEvent("auto", "_cmp", bundle);
         if (TextUtils.isEmpty(deepLink)) {
            return;
         }

         try {
            // SharedPreferences has no double type, so the timestamp is stored as its raw long
            // bits; a reader must convert back with Double.longBitsToDouble. If commit returns
            // false, no broadcast is sent.
            SharedPreferences.Editor editor = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE).edit();
            editor.putString("deeplink", deepLink);
            editor.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
            if (!editor.commit()) {
               return;
            }
         } catch (RuntimeException e) {
            MeasurementLogger hostLogger = linkHost.logger;
            MeasurementController.requireLogger(hostLogger);
            hostLogger.error.logArg(e, "Failed to persist Deferred Deep Link. exception");
            return;
         }

         // The broadcast goes out only after a successful commit. Before API 34 it is a plain
         // sendBroadcast; from API 34 it is sent with options built from
         // BroadcastOptions.makeBasic() through BroadcastCompat.
         Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
         Context hostContext = linkHost.context;
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            hostContext.sendBroadcast(intent);
            return;
         }

         BroadcastCompat.sendBroadcast(hostContext, intent, BroadcastCompat.configure(BroadcastOptions.makeBasic()).toBundle());
         return;
      }

      MeasurementLogger logger = controller.logger;
      MeasurementController.requireLogger(logger);
      Integer code = status;
      logger.warn.logArgs(code, error, "Network Request for Deferred Deep Link failed. response, exception");
   }

   @Override
   public final boolean perform(View view) {
      // The view is moved only when the behaviour accepts it. It is shifted left by its own width
      // when the swipe direction is start-to-end in RTL or end-to-start in LTR, otherwise right,
      // and then made fully transparent.
      if (((SwipeDismissBehavior)this.target).canSwipeDismissView(view)) {
         boolean isRtl = false;
         if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            isRtl = true;
         }

         int direction = ((SwipeDismissBehavior)this.target).swipeDirection;
         // For example, a view 300 wide in an LTR layout with END_TO_START swiping is offset by
         // -300, while the same direction in RTL is offset by +300.
         view.offsetLeftAndRight(direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl || direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl ? -view.getWidth() : view.getWidth());
         view.setAlpha(0.0F);
         ((SwipeDismissBehavior)this.target).getClass();
         // Returning true reports that the action was performed; false means the behaviour refused
         // the view and nothing was changed.
         return true;
      } else {
         return false;
      }
   }

   /**
    * Forwards to the wrapped provider factory's feature list. getSupportedFeatures below returns a
    * fixed list instead.
    */
   @Override
   public final String[] featureNames() {
      return ((WebViewProviderFactoryBoundaryInterface)this.target).getSupportedFeatures();
   }

   @Override
   public final WebViewProviderBoundaryInterface createWebView(WebView view) {
      WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface)this.target;
      return (WebViewProviderBoundaryInterface)BoundaryProxy.castTo(WebViewProviderBoundaryInterface.class, factory.createWebView(view));
   }

   /**
    * Kind 15 forwards a StatusInfo to the session manager's listener, and kind 17 sets up Cast
    * analytics from a flags Bundle. Every other kind stores the StatusInfo in a RouterStatusStore
    * and completes its completer if one is waiting.
    */
   @Override
   public final void handleState(Object value) {
      switch (this.kind) {
         case 15:
            ((CastSessionManager)this.target).listener.onStatus((StatusInfo)value);
            return;
         case 17: {
            CastContextParts parts = (CastContextParts)this.target;
            BaseBundle flags = (Bundle)value;
            Context context = parts.context;
            CastClient client = parts.client;
            CastConfig config = parts.config;
            RouterStatusStore router = parts.router;
            CastAnalytics analytics = parts.analytics;
            CastAnalyticsReporter reporter = new CastAnalyticsReporter(context, client, config, router, analytics);
            // Bundle.getBoolean returns false for an absent key, so a missing flag disables that
            // analytics feature. When both flags are off, the reporter built above is left unused.
            boolean sessionAnalytics = flags.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED");
            boolean featureUsage = flags.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED");
            if (sessionAnalytics || featureUsage) {
               String packageName = context.getPackageName();
               String prefsName = Strings.concat(packageName, ".client_cast_analytics_data");
               // The upload mode is 1 when the upload-mode flag is 0, which includes a missing key
               // since getLong defaults to 0. Any other value gives mode 2.
               reporter.uploadMode = flags.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") == 0L ? 1 : 2;
               TransportHub.init(context);
               // Events go through the transport hub's default destination under the
               // CAST_SENDER_SDK name, encoded to proto bytes by AnalyticsEventEncoder.
               // TransportHub.init must run before get.
               reporter.transport = TransportHub.get().factoryFor(Destinations.DEFAULT).create("CAST_SENDER_SDK", new PayloadEncoding("proto"), AnalyticsEventEncoder.TO_BYTES);
               // The prefs file name is the package name plus .client_cast_analytics_data; for
               // example, com.example.app gives com.example.app.client_cast_analytics_data.
               SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
               if (sessionAnalytics) {
                  String[] dictionaries = new String[]{"com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR", "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"};
                  // Session analytics fetches the two status-code dictionaries through a client
                  // call that requires the STATUS_DICTIONARY feature. The listener receives them
                  // on the main runner together with the reporter, package name and prefs.
                  CallBuilder builder = CallBuilder.create();
                  builder.call = new DictionaryRequest(client, 17, dictionaries);
                  builder.features = new ApiFeature[]{CastFeatures.STATUS_DICTIONARY};
                  builder.autoResolve = false;
                  builder.methodKey = 8426;
                  TaskResult task = client.doCall(0, builder.build());
                  StatusDictionaryListener listener = new StatusDictionaryListener(reporter, packageName, sharedPreferences, 26);
                  task.getClass();
                  task.addSuccessListener(TaskRunners.MAIN, listener);
               }

               if (featureUsage) {
                  Checks.notNull(sharedPreferences);
                  FeatureUsageTracker tracker;
                  // The tracker is a lazily created singleton guarded by the class lock. The
                  // prefs, reporter and package name from the first call win, and later calls
                  // reuse that instance.
                  synchronized (FeatureUsageTracker.class) {
                     if (FeatureUsageTracker.instance == null) {
                        FeatureUsageTracker.instance = new FeatureUsageTracker(sharedPreferences, reporter, packageName);
                     }

                     tracker = FeatureUsageTracker.instance;
                  }

                  SharedPreferences trackerPrefs = tracker.prefs;
                  String storedVersion = trackerPrefs.getString("feature_usage_sdk_version", null);
                  String storedPackage = trackerPrefs.getString("feature_usage_package_name", null);
                  HashSet detected = tracker.detected;
                  // The in-memory sets and last report time are cleared before reloading, so after
                  // this block they reflect only what the prefs hold.
                  detected.clear();
                  HashSet reported = tracker.reported;
                  reported.clear();
                  tracker.lastReportTime = 0L;
                  String currentVersion = FeatureUsageTracker.sdkVersion;
                  boolean sameVersion = currentVersion.equals(storedVersion);
                  String trackerPackage = tracker.packageName;
                  // Stored data is reused only when both the SDK version and the package name
                  // match what was saved. Otherwise every feature_usage_timestamp_ key and the
                  // last report time are removed, and the current version and package are written.
                  if (sameVersion && trackerPackage.equals(storedPackage)) {
                     tracker.lastReportTime = trackerPrefs.getLong("feature_usage_last_report_time", 0L);
                     long now = System.currentTimeMillis();
                     HashSet expired = new HashSet<>();
                     for (String key : trackerPrefs.getAll().keySet()) {
                        if (key.startsWith("feature_usage_timestamp_")) {
                           long timestamp = trackerPrefs.getLong(key, 0L);
                           // entries older than two weeks are dropped
                           if (timestamp != 0L && now - timestamp > 1209600000L) {
                              expired.add(key);
                              continue;
                           }

                           DeveloperFeatureFlag feature;
                           if (key.startsWith("feature_usage_timestamp_reported_feature_")) {
                              // The prefix feature_usage_timestamp_reported_feature_ is 41
                              // characters, so feature_usage_timestamp_reported_feature_12 yields
                              // 12. A non-numeric suffix maps to DEVELOPER_FEATURE_FLAG_UNKNOWN.
                              String featureId = key.substring(41);
                              try {
                                 feature = DeveloperFeatureFlag.forNumber(Integer.parseInt(featureId));
                              } catch (NumberFormatException e) {
                                 feature = DeveloperFeatureFlag.DEVELOPER_FEATURE_FLAG_UNKNOWN;
                              }

                              // A reported feature is added to reported and then, falling through,
                              // to detected as well, while a detected key lands only in detected.
                              // Keys with the timestamp prefix but neither subtype are skipped.
                              reported.add(feature);
                           } else {
                              if (!key.startsWith("feature_usage_timestamp_detected_feature_")) {
                                 continue;
                              }

                              String featureId = key.substring(41);
                              try {
                                 feature = DeveloperFeatureFlag.forNumber(Integer.parseInt(featureId));
                              } catch (NumberFormatException e) {
                                 feature = DeveloperFeatureFlag.DEVELOPER_FEATURE_FLAG_UNKNOWN;
                              }
                           }

                           detected.add(feature);
                        }
                     }

                     // Expired keys are removed in one batch after the scan, and then the report
                     // task is posted to the tracker's handler; both the handler and the task must
                     // be non-null.
                     tracker.removeKeys(expired);
                     Checks.notNull(tracker.handler);
                     Checks.notNull(tracker.reportTask);
                     tracker.handler.post(tracker.reportTask);
                  } else {
                     HashSet stale = new HashSet<>();
                     for (String key : trackerPrefs.getAll().keySet()) {
                        if (key.startsWith("feature_usage_timestamp_")) {
                           stale.add(key);
                        }
                     }

                     stale.add("feature_usage_last_report_time");
                     tracker.removeKeys(stale);
                     trackerPrefs.edit().putString("feature_usage_sdk_version", currentVersion).putString("feature_usage_package_name", trackerPackage).apply();
                  }

                  // CAST_CONTEXT usage is recorded on every pass with feature-usage analytics
                  // enabled, after the tracker state has been reloaded or reset.
                  FeatureUsageTracker.recordUsage(DeveloperFeatureFlag.CAST_CONTEXT);
               }

               // The holder singleton is created once, and only when at least one analytics flag
               // is on.
               if (CastAnalyticsHolder.instance == null) {
                  CastAnalyticsHolder holder = new CastAnalyticsHolder();
                  CastAnalyticsHolder.instance = holder;
               }
            }
            return;
         }
         default:
            RouterStatusStore store = (RouterStatusStore)this.target;
            store.status = (StatusInfo)value;
            Completer completer = store.completer;
            if (completer != null) {
               completer.complete(null);
            }
      }
   }

   /**
    * Stores the value in the ResultHolder target and returns that same holder. Repeated calls
    * therefore overwrite one shared value instead of creating new holders.
    */
   @Override
   public final Object createBinder(ApiValue value) {
      Object holder = this.target;
      ((ResultHolder)holder).value = value;
      return (ResultHolder)holder;
   }

   /**
    * Merges stored events into this holder's per-pair batches: for each token/app pair it gets or
    * creates a batch and appends that pair's events in list order. Events for a pair whose batch
    * cannot be created, because no attribution ids are available, are dropped.
    */
   public final synchronized void flushEvents(StoredEvents stored) {
      // CrashGuard skips reading the map when this StoredEvents instance is disabled. Any
      // throwable raised while reading it is handed to CrashGuard instead of propagating.
      boolean disabled = CrashGuard.isDisabled(stored);
      Set entries = null;
      if (!disabled) {
         try {
            Set eventEntries = stored.events.entrySet();
            Helpers.checkValue(eventEntries, "events.entries");
            entries = eventEntries;
         } catch (Throwable e) {
            CrashGuard.handle(stored, e);
         }
      }

      for (Map.Entry entry : (Set<Map.Entry>)entries) {
         EventBatch batch = this.getOrCreateStore((TokenAppPair)entry.getKey());
         if (batch != null) {
            for (LoggedEvent event : (List<LoggedEvent>)entry.getValue()) {
               batch.addEvent(event);
            }
         }
      }
   }

   /**
    * Copies the QueueData target field by field. items, containerMetadata and the other references
    * are shared, not deep-copied, so mutating copy.items also changes the source's list.
    */
   public final QueueData copyState() {
      QueueData source = (QueueData)this.target;
      QueueData copy = new QueueData();
      copy.id = source.id;
      copy.entity = source.entity;
      copy.queueType = source.queueType;
      copy.name = source.name;
      copy.containerMetadata = source.containerMetadata;
      copy.repeatMode = source.repeatMode;
      copy.items = source.items;
      copy.startIndex = source.startIndex;
      copy.startTime = source.startTime;
      copy.shuffle = source.shuffle;
      return copy;
   }

   @Override
   public final ProxyControllerBoundaryInterface getProxyController() {
      WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface)this.target;
      return (ProxyControllerBoundaryInterface)BoundaryProxy.castTo(ProxyControllerBoundaryInterface.class, factory.getProxyController());
   }

   @Override
   public final ServiceWorkerControllerBoundaryInterface getServiceWorkerController() {
      WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface)this.target;
      return (ServiceWorkerControllerBoundaryInterface)BoundaryProxy.castTo(ServiceWorkerControllerBoundaryInterface.class, factory.getServiceWorkerController());
   }

   @Override
   public final StaticsBoundaryInterface getStatics() {
      WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface)this.target;
      return (StaticsBoundaryInterface)BoundaryProxy.castTo(StaticsBoundaryInterface.class, factory.getStatics());
   }

   /**
    * Advertises only the two web-message features this class itself supports as a listener,
    * independent of the wrapped factory.
    */
   @Override
   public final String[] getSupportedFeatures() {
      return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
   }

   @Override
   public final TracingControllerBoundaryInterface getTracingController() {
      WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface)this.target;
      return (TracingControllerBoundaryInterface)BoundaryProxy.castTo(TracingControllerBoundaryInterface.class, factory.getTracingController());
   }

   @Override
   public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
      WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface)this.target;
      return (WebkitToCompatConverterBoundaryInterface)BoundaryProxy.castTo(WebkitToCompatConverterBoundaryInterface.class, factory.getWebkitToCompatConverter());
   }

   /**
    * Returns null when no batch exists for the pair; unlike getOrCreateStore, it never creates
    * one.
    */
   public final synchronized EventBatch lookupAppState(TokenAppPair accessTokenAppIdPair) {
      Helpers.checkArgument(accessTokenAppIdPair, "accessTokenAppIdPair");
      return (EventBatch)((HashMap)this.target).get(accessTokenAppIdPair);
   }

   /**
    * Sums the pendingEvents sizes over all batches, locking each batch while it is read. A
    * disabled batch, or one whose read throws, counts as 0. The holder lock is taken before each
    * batch lock.
    */
   public final synchronized int countEvents() {
      int total = 0;
      for (EventBatch batch : (Collection<EventBatch>)((HashMap)this.target).values()) {
         int size = 0;
         synchronized (batch) {
            if (!CrashGuard.isDisabled(batch)) {
               try {
                  size = batch.pendingEvents.size();
               } catch (Throwable e) {
                  CrashGuard.handle(batch, e);
               }
            }
         }

         total += size;
      }

      return total;
   }

   /**
    * A new batch needs attribution ids for the current SDK context. If none are found, null is
    * returned and nothing is stored. An existing batch is put back under the same key, which
    * leaves the map unchanged.
    */
   public final synchronized EventBatch getOrCreateStore(TokenAppPair pair) {
      EventBatch batch = (EventBatch)((HashMap)this.target).get(pair);
      if (batch == null) {
         Context context = SdkContext.get();
         AttributionIds ids = Attribution.lookup(context);
         if (ids != null) {
            AppIdentity companion = EventsLogger.companion;
            String anonymousId = AppIdentity.anonymousId(context);
            batch = new EventBatch(ids, anonymousId);
         }
      }

      if (batch == null) {
         return null;
      }

      ((HashMap)this.target).put(pair, batch);
      return batch;
   }

   /**
    * Returns the HashMap's live key-set view rather than a copy, so later puts and removals show
    * through it even after this lock is released.
    */
   public final synchronized Set getKeys() {
      Set keys = ((HashMap)this.target).keySet();
      Helpers.checkValue(keys, "stateMap.keys");
      return keys;
   }

   /**
    * Sends the state as a single-element list on the pigeon channel for
    * CastFlutterApi.onCastStateChanged, using the binary messenger target. The reply adapter
    * relays the Flutter side's answer to callback.
    */
   public final void notifyCastStateChanged(Long state, ResultCallback callback) {
      BasicMessageChannel channel = new BasicMessageChannel((BinaryMessenger)this.target, "dev.flutter.pigeon.CastFlutterApi.onCastStateChanged", PigeonCodec.INSTANCE, null);
      channel.send(new ArrayList<>(Arrays.asList(new Long[]{state})), new ChannelReplyAdapter(callback, 3));
   }

   /**
    * Kind 16 fails the pending Cast request with a Status of code 2103 and 1 as the second result
    * field. If a result is already set, the resulting IllegalStateException is only logged. Other
    * kinds complete the session store request with a null result.
    */
   @Override
   public final void onTimeout(long timestamp) {
      switch (this.kind) {
         case 16:
            try {
               BasePendingResult request = (BaseCastRequest)this.target;
               Status status = new Status(2103, null, null, null);
               request.setResult(new StatusResult(status, 1));
            } catch (IllegalStateException e) {
               Logger log = CastSessionManager.LOG;
               Object[] args = new Object[0];
               Log.e(log.tag, log.format("Result already set when calling onRequestReplaced", args), e);
            }
            return;
         default:
            ((SessionStoreRequest)this.target).completion.setResult(null);
      }
   }

   /**
    * Reads key/value rows from the configuration content provider into a map. It falls back to an
    * empty map when the client or cursor is unavailable, the query throws RemoteException, or the
    * read stops early. The unstable client is released in the finally block on every path.
    */
   public final Object loadConfiguration() {
      ConfigurationContentLoader loader = (ConfigurationContentLoader)this.target;
      ContentResolver resolver = loader.resolver;
      Uri uri = loader.uri;
      ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri);
      Object result;
      if (client == null) {
         Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values");
         result = Collections.emptyMap();
      } else {
         Map values;
         try {
            Cursor cursor = client.query(uri, ConfigurationContentLoader.COLUMNS, null, null, null);
            if (cursor == null) {
               Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values");
               values = Collections.emptyMap();
            } else {
               try {
                  int count = cursor.getCount();
                  if (count == 0) {
                     values = Collections.emptyMap();
                  } else {
                     Map entries;
                     // Up to 256 rows go into a CompactMap sized to the row count. Larger results
                     // use a HashMap with load factor 1.0, so all count entries fit without a
                     // resize.
                     if (count <= 256) {
                        entries = new CompactMap(count);
                     } else {
                        entries = new HashMap<>(count, 1.0F);
                     }

                     while (cursor.moveToNext()) {
                        // Column 0 is the key and column 1 the value; with duplicate keys, the
                        // last row wins.
                        entries.put(cursor.getString(0), cursor.getString(1));
                     }

                     // If moveToNext stopped before passing the last row, the read was cut short,
                     // so the partial map is discarded in favour of empty defaults.
                     if (!cursor.isAfterLast()) {
                        Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values");
                        values = Collections.emptyMap();
                     } else {
                        values = entries;
                     }
                  }
               } catch (Throwable e) {
                  // On any error the cursor is closed, close failures are attached to the original
                  // as suppressed, and the original is rethrown. Only RemoteException is caught
                  // below; other errors propagate after the client is released.
                  try {
                     cursor.close();
                  } catch (Throwable closeError) {
                     e.addSuppressed(closeError);
                  }

                  throw e;
               }

               cursor.close();
            }
         } catch (RemoteException e) {
            Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", e);
            values = Collections.emptyMap();
         } finally {
            client.release();
         }

         result = values;
      }

      return result;
   }

   /**
    * Kind 26 requires an empty appId: it logs the bundle as an _err event under origin auto at the
    * current time, ignoring eventName, and a non-empty appId throws. Other kinds post a
    * DispatchRunnable carrying this holder, the ids and the bundle to the dispatcher's worker. For
    * those kinds an empty appId only logs an error, and only when a controller is set.
    */
   public final void logEvent(String appId, String eventName, Bundle bundle) {
      switch (this.kind) {
         case 26:
            if (!TextUtils.isEmpty(appId)) {
               ((EventBridge)this.target).getClass();
               throw new IllegalStateException("Unexpected call on client side");
            }

            EventBridge bridge = (EventBridge)this.target;
            ((MeasurementController)bridge.host).clock.getClass();
            bridge.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis());
            return;
         default:
            if (TextUtils.isEmpty(appId)) {
               MeasurementController controller = ((EventDispatcher)this.target).controller;
               if (controller != null) {
                  MeasurementLogger logger = controller.logger;
                  MeasurementController.requireLogger(logger);
                  logger.error.logArg(eventName, "AppId not known when logging event");
               }
            } else {
               ((EventDispatcher)this.target).worker().post(new DispatchRunnable(this, appId, eventName, bundle, 11));
            }
      }
   }

   /**
    * Converts the boundary message into a MessagePayload and drops the message when that
    * conversion yields null. The reply proxy is fetched or created as the peer of the boundary
    * object, so one JS reply handler maps to the same ReplyProxy across messages.
    */
   @Override
   public void onPostMessage(WebView view, InvocationHandler messageHandler, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyHandler) {
      MessagePayload message = WebMessageAdapter.fromBoundary((WebMessageBoundaryInterface)BoundaryProxy.castTo(WebMessageBoundaryInterface.class, messageHandler));
      if (message != null) {
         IsomorphicObjectBoundaryInterface replyBoundary = (JsReplyProxyBoundaryInterface)BoundaryProxy.castTo(JsReplyProxyBoundaryInterface.class, replyHandler);
         ReplyProxy replyProxy = (ReplyProxy)replyBoundary.getOrCreatePeer(new PeerFactory(0, replyBoundary));
         ((PostMessageListener)this.target).onPostMessage(view, message, sourceOrigin, isMainFrame, replyProxy);
      }
   }

   /**
    * Rebuilds the QueueData target from queue JSON. id, entity, type, name, repeat mode, items,
    * start index, start time and shuffle are reset first, so those fields end at their defaults
    * when the JSON omits them.
    */
   public final void parseQueue(JsonWrapper json) {
      QueueData data = (QueueData)this.target;
      ArrayList images = null;
      data.id = null;
      data.entity = null;
      int index = 0;
      data.queueType = 0;
      data.name = null;
      data.repeatMode = 0;
      data.items = null;
      data.startIndex = 0;
      data.startTime = -1L;
      data.shuffle = false;
      data.id = JsonFields.optStringOrNull("id", json);
      data.entity = JsonFields.optStringOrNull("entity", json);
      String queueType = json.optString("queueType", "");
      queueType.getClass();
      // An unknown or missing queueType leaves 0. Known names map to fixed codes: for example,
      // ALBUM gives 1, PLAYLIST 2 and MOVIE 9.
      switch (queueType) {
         case "PODCAST_SERIES":
            data.queueType = 5;
            break;
         case "RADIO_STATION":
            data.queueType = 4;
            break;
         case "PLAYLIST":
            data.queueType = 2;
            break;
         case "AUDIOBOOK":
            data.queueType = 3;
            break;
         case "TV_SERIES":
            data.queueType = 6;
            break;
         case "ALBUM":
            data.queueType = 1;
            break;
         case "MOVIE":
            data.queueType = 9;
            break;
         case "VIDEO_PLAYLIST":
            data.queueType = 7;
            break;
         case "LIVE_TV":
            data.queueType = 8;
            break;
         default:
            break;
      }

      data.name = JsonFields.optStringOrNull("name", json);
      HashMap values = json.values;
      JsonWrapper container;
      // Container metadata is read only when the key is present; optObject may still return null,
      // in which case the block is skipped.
      if (values.containsKey("containerMetadata")) {
         container = json.optObject("containerMetadata");
      } else {
         container = null;
      }

      if (container != null) {
         String containerType = container.optString("containerType", "");
         containerType.getClass();
         // containerType is 1 only for AUDIOBOOK_CONTAINER and 0 for anything else, including a
         // missing value.
         int type = containerType.equals("AUDIOBOOK_CONTAINER") ? 1 : 0;
         String title = JsonFields.optStringOrNull("title", container);
         JsonList sectionArray = container.optArray("sections");
         ArrayList sections;
         if (sectionArray != null) {
            sections = new ArrayList<>();
            // Non-object entries in sections are skipped, so sections may be shorter than the JSON
            // array.
            for (int i = 0; i < sectionArray.items.size(); i++) {
               JsonWrapper sectionJson = sectionArray.optObject(i);
               if (sectionJson != null) {
                  MetadataEntry section = new MetadataEntry(0);
                  section.fromJson(sectionJson);
                  sections.add(section);
               }
            }
         } else {
            sections = null;
         }

         JsonList imageArray = container.optArray("containerImages");
         if (imageArray != null) {
            images = new ArrayList<>();
            ImageLists.readImages(images, imageArray);
         }

         // A missing or non-numeric containerDuration leaves 0.0.
         double duration = 0.0;
         try {
            duration = container.getDouble("containerDuration");
         } catch (Exception e) {
         }

         QueueContainerInfo info = new QueueContainerInfo();
         info.containerType = type;
         info.title = title;
         info.sections = sections;
         info.containerImages = images;
         info.containerDuration = duration;
         data.containerMetadata = info;
      }

      // When the repeat mode string does not parse, repeatMode keeps its reset value of 0.
      Integer repeatMode = Helpers.parseRepeatMode(json.optString("repeatMode", ""));
      if (repeatMode != null) {
         data.repeatMode = repeatMode;
      }

      JsonList itemArray = json.optArray("items");
      if (itemArray != null) {
         ArrayList items = new ArrayList<>();
         data.items = items;
         for (; index < itemArray.items.size(); index++) {
            JsonWrapper itemJson = itemArray.optObject(index);
            if (itemJson != null) {
               // Items that fail to parse are skipped silently, so items can be shorter than the
               // JSON array.
               try {
                  items.add(new QueueEntry(itemJson));
               } catch (JsonParseException e) {
               }
            }
         }
      }

      // startIndex keeps its reset value of 0 when the key is missing or not an integer.
      int startIndex = data.startIndex;
      try {
         startIndex = json.getInt("startIndex");
      } catch (Exception e) {
      }

      data.startIndex = startIndex;
      if (values.containsKey("startTime")) {
         double startTime = data.startTime;
         try {
            startTime = json.getDouble("startTime");
         } catch (Exception e) {
         }

         // The JSON startTime is in seconds and is stored in milliseconds with truncation; for
         // example, 12.3456 becomes 12345.
         data.startTime = (long)(startTime * 1000.0);
      }

      data.shuffle = json.optBoolean("shuffle");
   }

   /**
    * Must run on the worker thread. If the session has expired at the current time, it marks a new
    * session as pending. It starts the session immediately only when the process importance is
    * 100, the value the log message reports as foreground; otherwise the flag waits for a later
    * foreground change.
    */
   public final void checkAppForeground() {
      SessionTask task = (SessionTask)this.target;
      task.checkOnWorker();
      MeasurementController host = (MeasurementController)task.host;
      SessionPrefs prefs = host.prefs;
      MeasurementController.requireComponent(prefs);
      Clock clock = host.clock;
      clock.getClass();
      if (prefs.isSessionExpired(System.currentTimeMillis())) {
         SessionPrefs currentPrefs = host.prefs;
         MeasurementController.requireComponent(currentPrefs);
         currentPrefs.newSessionPending.set(true);
         ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
         ActivityManager.getMyMemoryState(info);
         if (info.importance == 100) {
            MeasurementLogger logger = host.logger;
            MeasurementController.requireLogger(logger);
            logger.debug.log("Detected application was in foreground");
            clock.getClass();
            this.startSession(System.currentTimeMillis());
         }
      }
   }

   /**
    * Runs on the worker after initialization. Expiry is evaluated before sessionTimestamp is
    * overwritten; an expired session sets the pending flag and resets the session tracker. The
    * timestamp is then set to time in every case, and a session starts whenever the flag is set,
    * including one left pending by an earlier call.
    */
   public final void onForegroundChanged(long time, boolean foreground) {
      SessionTask task = (SessionTask)this.target;
      task.checkOnWorker();
      task.checkInitialized();
      MeasurementController host = (MeasurementController)task.host;
      SessionPrefs prefs = host.prefs;
      MeasurementController.requireComponent(prefs);
      boolean expired = prefs.isSessionExpired(time);
      SessionPrefs currentPrefs = host.prefs;
      if (expired) {
         MeasurementController.requireComponent(currentPrefs);
         currentPrefs.newSessionPending.set(true);
         host.sessionTracker().reset();
      }

      MeasurementController.requireComponent(currentPrefs);
      currentPrefs.sessionTimestamp.set(time);
      if (currentPrefs.newSessionPending.get()) {
         this.startSession(time);
      }
   }

   /**
    * Does nothing when measurement is disabled. The session id is the start time in whole seconds;
    * for example, 5000999 ms gives 5000. It is set as the _sid user property, saved in prefs with
    * the pending flag cleared, and logged as an _s event. If a referrer is stored, an _ssr event
    * carrying it as _ffr follows with the same time.
    */
   public final void startSession(long timeMillis) {
      SessionTask task = (SessionTask)this.target;
      task.checkOnWorker();
      MeasurementController host = (MeasurementController)task.host;
      if (host.isEnabled()) {
         SessionPrefs prefs = host.prefs;
         MeasurementController.requireComponent(prefs);
         prefs.sessionTimestamp.set(timeMillis);
         host.clock.getClass();
         long elapsedRealtime = SystemClock.elapsedRealtime();
         MeasurementLogger logger = host.logger;
         MeasurementController.requireLogger(logger);
         Long elapsed = elapsedRealtime;
         // The debug log reports elapsedRealtime, while the session id and events use timeMillis.
         logger.debug.logArg(elapsed, "Session started, time");
         long sessionId = timeMillis / 1000L;
         Long boxedSessionId = sessionId;
         EventBridge bridge = host.eventBridge;
         MeasurementController.requireStarted(bridge);
         bridge.setUserPropertyAt(timeMillis, boxedSessionId, "auto", "_sid");
         SessionPrefs currentPrefs = host.prefs;
         MeasurementController.requireComponent(currentPrefs);
         currentPrefs.sessionId.set(sessionId);
         currentPrefs.newSessionPending.set(false);
         Bundle bundle = new Bundle();
         bundle.putLong("_sid", sessionId);
         EventBridge sessionBridge = host.eventBridge;
         MeasurementController.requireStarted(sessionBridge);
         sessionBridge.logEventAt(timeMillis, bundle, "auto", "_s");
         String referrer = currentPrefs.pendingReferrer.get();
         if (!TextUtils.isEmpty(referrer)) {
            Bundle referrerBundle = new Bundle();
            referrerBundle.putString("_ffr", referrer);
            MeasurementController.requireStarted(sessionBridge);
            sessionBridge.logEventAt(timeMillis, referrerBundle, "auto", "_ssr");
         }
      }
   }

   /**
    * Kind 16 completes the Cast request with the given status code and only logs if a result was
    * already set. Other kinds fail the session store request with an IOException for any non-zero
    * code and do nothing on 0.
    */
   @Override
   public final void onStored(int statusCode, long requestId, TrackedRequest request) {
      switch (this.kind) {
         case 16:
            boolean tracked = request instanceof TrackedRequest;
            try {
               ((BaseCastRequest)this.target).setResult(new SimpleStatusResult(new Status(statusCode, null, null, null)));
            } catch (IllegalStateException e) {
               Logger log = CastSessionManager.LOG;
               Object[] args = new Object[0];
               Log.e(log.tag, log.format("Result already set when calling onRequestCompleted", args), e);
            }
            return;
         default:
            if (statusCode != 0) {
               ((SessionStoreRequest)this.target).completion.setException(new IOException("storing session is timeout"));
            }
      }
   }

   /**
    * Kind 23 encodes consent as 1 followed by one symbol per ConsentType in enum order, using
    * UNSET for absent entries. The string length is therefore one plus the number of consent
    * types.
    */
   @Override
   public final String toString() {
      switch (this.kind) {
         case 23:
            StringBuilder builder = new StringBuilder("1");
            for (ConsentType type : ConsentType.values()) {
               ConsentStatus status = (ConsentStatus)((EnumMap)this.target).get(type);
               if (status == null) {
                  status = ConsentStatus.UNSET;
               }

               builder.append(status.symbol);
            }

            return builder.toString();
         default:
            return super.toString();
      }
   }

   /**
    * Maps codes to consent sources: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, and 30
    * gives INITIALIZATION. Any other code stores UNSET, overwriting any earlier status for that
    * type.
    */
   public final void setConsentFromCode(ConsentType consentType, int code) {
      ConsentStatus status = ConsentStatus.UNSET;
      if (code != -30) {
         if (code != -20) {
            if (code == -10) {
               status = ConsentStatus.MANIFEST;
            } else if (code != 0) {
               if (code == 30) {
                  status = ConsentStatus.INITIALIZATION;
               }
            } else {
               status = ConsentStatus.API;
            }
         } else {
            status = ConsentStatus.API;
         }
      } else {
         status = ConsentStatus.TCF;
      }

      ((EnumMap)this.target).put(consentType, status);
   }

   public final void setConsent(ConsentType consentType, ConsentStatus consentStatus) {
      ((EnumMap)this.target).put(consentType, consentStatus);
   }

   @Override
   public final void onBitmapReady(Bitmap bitmapIn) {
      Logger log = ImageFetcher.LOG;
      Bitmap bitmap = null;
      if (bitmapIn != null) {
         int width = bitmapIn.getWidth();
         int height = bitmapIn.getHeight();
         float widthF = width;
         // pad to a 16:9 frame, centred vertically
         int targetHeight = (int)(9.0F * widthF / 16.0F + 0.5F);
         // For example, a 1600x1200 image gives a target height of 900 and a top of -150, so its
         // top and bottom 150 px fall outside the canvas. A 1600x600 image gets a top of 150,
         // leaving empty bands above and below.
         float top = (targetHeight - height) / 2.0F;
         RectF dest = new RectF(0.0F, top, widthF, height + top);
         Bitmap.Config config = bitmapIn.getConfig();
         // A bitmap without a config, which getConfig can return, falls back to ARGB_8888.
         bitmap = Bitmap.createBitmap(width, targetHeight, config == null ? Bitmap.Config.ARGB_8888 : config);
         new Canvas(bitmap).drawBitmap(bitmapIn, null, dest, null);
      }

      ((ImageFetcher)this.target).deliver(bitmap, 0);
   }

   /**
    * Binds any role directly. The caller must pass a target whose type matches what the methods
    * used for that kind cast it to.
    */
   public DispatchHolder(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Builds sign-in options from DEFAULT_SIGN_IN with the given server client id and wraps them,
    * with the activity, in a SignInTarget. It throws when serverClientId is empty or differs from
    * a client id already in the defaults. Email is always added, which makes the scope set
    * non-empty, so openid is always added too. The games-lite scope is dropped when the full games
    * scope is present.
    */
   public DispatchHolder(Activity activity, String serverClientId) {
      this.kind = 5;
      GoogleSignInOptions defaults = GoogleSignInOptions.DEFAULT_SIGN_IN;
      Checks.notNull(defaults);
      ArrayList scopes = defaults.scopes;
      Set set = new HashSet<>(scopes);
      String existingClientId = defaults.serverClientId;
      Account account = defaults.account;
      String accountDomain = defaults.hostedDomain;
      HashMap extensions = GoogleSignInOptions.copyExtensions(defaults.extensions);
      String sessionTag = defaults.logSessionId;
      Checks.notEmpty(serverClientId);
      Checks.check("two different server client ids provided", existingClientId == null || existingClientId.equals(serverClientId));
      set.add(GoogleSignInOptions.SCOPE_EMAIL);
      if (set.contains(GoogleSignInOptions.SCOPE_GAMES)) {
         Scope scope = GoogleSignInOptions.SCOPE_GAMES_LITE;
         if (set.contains(scope)) {
            set.remove(scope);
         }
      }

      if (account == null || !set.isEmpty()) {
         set.add(GoogleSignInOptions.SCOPE_OPEN_ID);
      }

      ArrayList scopeList = new ArrayList<>(set);
      boolean serverAuthCodeRequested = defaults.serverAuthCodeRequested;
      boolean forceCodeForRefreshToken = defaults.forceCodeForRefreshToken;
      GoogleSignInOptions options = new GoogleSignInOptions(3, scopeList, account, true, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, accountDomain, extensions, sessionTag);
      ParameterFactory mapper = new ParameterFactory(15);
      ApiDescriptor api = AuthApis.SIGN_IN;
      this.target = new SignInTarget(activity, api, options, mapper);
   }

   /**
    * The WorkDatabase must be non-null before it is stored as target for kind 4.
    */
   public DispatchHolder(WorkDatabase workDatabase) {
      kind = 4;
      Helpers.checkArgument(workDatabase, "workDatabase");
      target = workDatabase;
   }

   public DispatchHolder(SignInHubActivity signInHubActivity) {
      this(10, signInHubActivity);
   }

   /**
    * The config holder must be non-null before it is stored as target for kind 24.
    */
   public DispatchHolder(ConfigHolder config) {
      kind = 24;
      Checks.notNull(config);
      target = config;
   }

   public DispatchHolder(ClassLoader classLoader) {
      kind = 3;
      target = classLoader;
   }

   /**
    * Copies the given map into a fresh EnumMap, so later changes to the argument map do not show
    * up in this holder's map.
    */
   public DispatchHolder(EnumMap enumMap) {
      kind = 23;
      target = new EnumMap<>(ConsentType.class);
      ((EnumMap)target).putAll(enumMap);
   }
}
