/*
 * Drives DispatchHolder through its measurement roles under Robolectric, with the integer passed
 * first choosing the role: handling a deferred deep-link response, reading a configuration content
 * provider, logging events, starting sessions and building a consent string. Each test builds a
 * holder around the shared MeasurementController, its EventBridge or a helper built from them. It
 * then checks what reached the bridge, the controller's preferences, the broadcast intents or the
 * measurement logger's ShadowLog output. The controller is started before every test.
 */
package app.support.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.internal.measurement.ConfigurationContentLoader;

import java.util.Map;
import java.util.stream.Collectors;

import measurement.ConsentStatus;
import measurement.ConsentType;
import measurement.EventBridge;
import measurement.EventDispatcher;
import measurement.MeasurementController;
import measurement.MeasurementLogger;
import measurement.SessionTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import util.Clock;

@RunWith(RobolectricTestRunner.class)
public class DispatchHolderMeasurementTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is bound to the main looper, so work it posts stays queued until a test idles
     * that looper, as the logEvent test does.
     */
    private final MeasurementController host = new MeasurementController(app, Clock.SYSTEM, Looper.getMainLooper());
    /**
     * Events and user properties recorded through the controller land here; tests read them back
     * with last(name), the events list or the userProperties map.
     */
    private final EventBridge bridge = host.eventBridge;

    @Before
    public void start() {
        host.start();
    }

    /**
     * Joins every message logged under the measurement logger's tag into one newline-separated
     * string, so a test can look for a fragment with contains regardless of order.
     */
    private String logs() {
        return ShadowLog.getLogsForTag(MeasurementLogger.TAG).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    /**
     * Feeds one deferred-link response into a kind-7 holder bound to the controller; the body goes
     * in as bytes, so an empty string becomes a zero-length body.
     */
    private void respond(int status, Throwable error, String body) {
        new DispatchHolder(7, host).onDeferredLinkResponse("https://example.test/ddl", status, error, body.getBytes(), null);
    }

    @Test
    public void deferredLinkIsLoggedStoredAndBroadcast() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // The link only passes validation when some activity resolves a VIEW intent for it, so one
        // is registered here before the response arrives.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("myapp://promo")), info);
        respond(200, null, "{\"deeplink\":\"myapp://promo\",\"gclid\":\"g1\",\"gbraid\":\"b1\",\"timestamp\":1.5}");
        assertTrue(host.prefs.deferredLinkFetched.get());
        Bundle p = bridge.last("_cmp").params;
        // The body has no gad_source, so String.join writes it as the word null between the other
        // values.
        assertEquals("g1 b1 null ddp", String.join(" ", p.getString("gclid"), p.getString("gbraid"), p.getString("gad_source"), p.getString("_cis")));
        SharedPreferences stored = app.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0);
        assertEquals("myapp://promo", stored.getString("deeplink", null));
        // The timestamp is stored as the raw bits of a double inside a long, so 1.5 has to be read
        // back with longBitsToDouble.
        assertEquals(1.5, Double.longBitsToDouble(stored.getLong("timestamp", 0)), 0);
        assertEquals("android.google.analytics.action.DEEPLINK_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void deferredLinkFailuresEndAsLogged() {
        respond(500, null, "{}");
        respond(200, new Exception("reset"), "{}");
        // A server error and a transport exception are both logged but leave the fetched flag
        // unset, while the empty 204 body below does set it.
        assertFalse(host.prefs.deferredLinkFetched.get());
        respond(204, null, "");
        assertTrue(host.prefs.deferredLinkFetched.get());
        respond(200, null, "not json");
        respond(200, null, "{\"gclid\":\"g1\"}");
        // This body has a link and a gclid, but no activity resolves its link, so validation fails
        // and the log shows the empty gbraid between two commas.
        respond(304, null, "{\"deeplink\":\"myapp://nowhere\",\"gclid\":\"g2\"}");
        String logs = logs();
        for (String line : new String[] {"exception: 500, null", "exception: 200, java.lang.Exception: reset", "response empty.",
                "Failed to parse", "Link is empty.", "validation failed. gclid, gbraid, deep link: g2, , myapp://nowhere"}) {
            assertTrue(line, logs.contains(line));
        }
        // None of the failing responses may produce a campaign event or a broadcast.
        assertTrue(bridge.events.isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    /** Rows at /rows, a null cursor at /null, and a provider that dies after one row elsewhere. */
    public static class ConfigProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().equals("/null")) {
                return null;
            }
            // Every path except /null builds the same two rows; only the path decides whether the
            // cursor gets wrapped.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {"a", "1"});
            rows.addRow(new Object[] {"b", "2"});
            return uri.getPath().equals("/rows") ? rows : new CursorWrapper(rows) {
                private int moves;

                @Override
                public boolean moveToNext() {
                    // The first call moves normally and every later call returns false, so the
                    // wrapper still reports two rows through getCount but yields only the "a" row.
                    return moves++ == 0 && super.moveToNext();
                }
            };
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds a kind-20 holder over a loader for the given content URI and returns whatever
     * loadConfiguration yields.
     */
    private Object load(String uri) {
        return new DispatchHolder(20, new ConfigurationContentLoader(app.getContentResolver(), Uri.parse(uri))).loadConfiguration();
    }

    @Test
    public void loadConfigurationReadsRowsOrGivesEmptyMap() {
        Robolectric.setupContentProvider(ConfigProvider.class, "app.test.config");
        assertEquals(Map.of("a", "1", "b", "2"), load("content://app.test.config/rows"));
        assertEquals(Map.of(), load("content://app.test.config/null"));
        // The test expects the cut-short cursor to give an empty map rather than the single row it
        // did yield, and an authority with no provider to give an empty map too.
        assertEquals(Map.of(), load("content://app.test.config/dead"));
        assertEquals(Map.of(), load("content://app.test.missing/rows"));
    }

    @Test
    public void logEventKind26LogsErrorOthersPostToWorker() {
        DispatchHolder errors = new DispatchHolder(26, bridge);
        // With an empty app id a kind-26 holder records an _err event with origin auto; a
        // non-empty app id throws IllegalStateException instead.
        errors.logEvent("", "ignored", new Bundle());
        assertEquals("auto", bridge.last("_err").origin);
        assertThrows(IllegalStateException.class, () -> errors.logEvent("app1", "x", new Bundle()));
        bridge.events.clear();
        DispatchHolder holder = new DispatchHolder(25, new EventDispatcher(host, host.worker));
        holder.logEvent("app1", "purchase", new Bundle());
        holder.logEvent("", "refund", new Bundle());
        // Kind 25 hands events to the controller's worker, so nothing reaches the bridge until the
        // main looper is idled.
        assertTrue(bridge.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app purchase", bridge.events.get(0).origin + " " + bridge.events.get(0).name);
        assertEquals(1, bridge.events.size());
        // The refund had an empty app id, so it is dropped with a log line, leaving only the
        // purchase, recorded with origin app.
        assertTrue(logs().contains("AppId not known when logging event: refund"));
    }

    /**
     * The task is initialized before wrapping; the last assertion of the session test shows that
     * an uninitialized one throws IllegalStateException.
     */
    private DispatchHolder sessionHolder() {
        SessionTask task = new SessionTask(host);
        task.initialize();
        return new DispatchHolder(21, task);
    }

    @Test
    public void checkAppForegroundStartsExpiredSession() {
        long before = System.currentTimeMillis() / 1000;
        sessionHolder().checkAppForeground();
        long id = bridge.last("_s").params.getLong("_sid");
        // The session id is a seconds timestamp, so it is at least the seconds value taken before
        // the call and equals the stored sessionId.
        assertTrue(id >= before && id == host.prefs.sessionId.get());
        assertFalse(host.prefs.newSessionPending.get());
    }

    @Test
    public void sessionStartsAfterExpiryWithReferrerWhileEnabled() {
        DispatchHolder holder = sessionHolder();
        // The second call, 60,000 ms after the first, moves the stored session timestamp to
        // 10,060,000, and the pair yields only one event.
        holder.onForegroundChanged(10_000_000L, true);
        holder.onForegroundChanged(10_060_000L, true);
        assertEquals(10_060_000L, (long) host.prefs.sessionTimestamp.get());
        assertEquals(1, bridge.events.size());
        host.prefs.pendingReferrer.set("utm_source=x");
        // Starting at 12,345,678 ms gives session id 12,345, the millisecond time divided by 1000
        // with the remainder dropped; the pending referrer goes out as _ffr on an _ssr event.
        holder.startSession(12_345_678L);
        assertEquals(12345L, bridge.userProperties.get("_sid"));
        assertEquals(12_345_678L, bridge.last("_s").timestampMillis);
        assertEquals("utm_source=x", bridge.last("_ssr").params.getString("_ffr"));
        // Once measurement is disabled, startSession leaves the stored session id at 12,345.
        host.setEnabled(false);
        holder.startSession(99_000_000L);
        assertEquals(12345L, (long) host.prefs.sessionId.get());
        assertThrows(IllegalStateException.class, () -> new DispatchHolder(21, new SessionTask(host)).onForegroundChanged(1L, true));
    }

    @Test
    public void consentStringHasOneSymbolPerType() {
        DispatchHolder consent = new DispatchHolder(23);
        // The leading 1 is followed by one symbol per consent type, with - for a type that has no
        // setting.
        assertEquals("1----", consent.toString());
        consent.setConsentFromCode(ConsentType.AD_STORAGE, -30);
        consent.setConsentFromCode(ConsentType.ANALYTICS_STORAGE, -20);
        consent.setConsentFromCode(ConsentType.AD_USER_DATA, -10);
        consent.setConsentFromCode(ConsentType.AD_PERSONALIZATION, 30);
        // In the order the types were set, codes -30, -20, -10 and 30 give t, a, m and i.
        assertEquals("1tami", consent.toString());
        consent.setConsentFromCode(ConsentType.AD_STORAGE, 0);
        consent.setConsentFromCode(ConsentType.AD_PERSONALIZATION, 7);
        consent.setConsent(ConsentType.AD_USER_DATA, ConsentStatus.TCF);
        // Code 0 gives a, code 7 shows the same - as an unset type, and setting TCF status
        // directly gives t, while the untouched analytics type keeps its a.
        assertEquals("1aat-", consent.toString());
    }
}
