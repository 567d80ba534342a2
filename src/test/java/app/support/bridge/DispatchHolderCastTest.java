/*
 * Tests DispatchHolder, which the tests build with a kind number (0, 12 or 17), alongside the
 * object it acts on, to select what handleState, parseQueue and onBitmapReady do. Covered are
 * media status routing to a session listener or a status store, and Cast analytics setup driven by
 * a flags Bundle and kept in shared preferences. Also covered are parsing Cast queue JSON into
 * QueueData and padding a bitmap to 16:9.
 */
package app.support.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import app.cast.session.CastSessionManager;
import castcore.CastClient;
import castframework.CastContextParts;
import com.google.android.gms.internal.cast.*;
import concurrent.Completer;
import images.ImageFetcher;
import java.util.ArrayList;
import java.util.List;
import json.JsonWrapper;
import media.MetadataEntry;
import media.QueueData;
import media.QueueEntry;
import media.StatusInfo;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchHolderCastTest {
    /**
     * Prefix of the per-feature timestamp keys in the analytics preferences.
     */
    private static final String TS = "feature_usage_timestamp_";
    /**
     * Key of the dictionary bundle that the client passes through to the reporter.
     */
    private static final String ERRORS = "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR";

    @Test
    public void handleStateRoutesStatusByKind() throws Exception {
        CastSessionManager manager = new CastSessionManager(Looper.getMainLooper());
        List<StatusInfo> heard = new ArrayList<>();
        // A MEDIA_STATUS message on the channel reaches the manager's listener as a StatusInfo
        // with the parsed mediaSessionId.
        manager.listener = heard::add;
        manager.channel.onMessageReceived("{\"type\":\"MEDIA_STATUS\",\"status\":[{\"mediaSessionId\":7}]}");
        assertEquals(7L, heard.get(0).mediaSessionId);

        RouterStatusStore store = new RouterStatusStore();
        store.completer = new Completer();
        StatusInfo status = new StatusInfo(new JSONObject("{\"mediaSessionId\":3}"));
        // With kind 0 and a store, handleState saves the status and completes the store's
        // completer, so await(0) returns true at once.
        new DispatchHolder(0, store).handleState(status);
        assertSame(status, store.status);
        assertTrue(store.completer.await(0));
    }

    /** Runs kind-17 handleState with these flags; returns the analytics prefs. */
    private SharedPreferences castFlags(boolean session, boolean usage, long mode, CastClient client) {
        // The parts start fresh with the given client; idling runs the setup that handleState
        // posts to the main looper before the preferences are read.
        CastContextParts parts = new CastContextParts();
        parts.context = RuntimeEnvironment.getApplication();
        parts.client = client;
        Bundle flags = new Bundle();
        flags.putBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED", session);
        flags.putBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED", usage);
        flags.putLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE", mode);
        new DispatchHolder(17, parts).handleState(flags);
        shadowOf(Looper.getMainLooper()).idle();
        return prefs();
    }

    /**
     * Analytics preferences named after the package, opened in private mode (0).
     */
    private SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName() + ".client_cast_analytics_data", 0);
    }

    @Test
    public void castAnalyticsRestoreFeatureUsage() {
        // The stored SDK version and package match, so earlier state is restored rather than
        // wiped: a timestamp 1 s old stays reported, while one more than 1209600001 ms old (just
        // over 14 days) is dropped.
        FeatureUsageTracker.instance = null;
        long now = System.currentTimeMillis();
        prefs().edit().putString("feature_usage_sdk_version", FeatureUsageTracker.sdkVersion)
                .putString("feature_usage_package_name", RuntimeEnvironment.getApplication().getPackageName())
                .putLong(TS + "reported_feature_x", now - 1000L)
                .putLong(TS + "reported_feature_0", now - 1209600001L - 1000L)
                .putLong(TS + "detected_feature_x", 0L).commit();
        CastClient client = new CastClient();
        Bundle errors = new Bundle();
        client.dictionaries.putBundle(ERRORS, errors);
        SharedPreferences prefs = castFlags(true, true, 0L, client);

        FeatureUsageTracker tracker = FeatureUsageTracker.instance;
        CastAnalyticsReporter reporter = FeatureUsageTracker.instance.reporter;
        // An upload mode of 0 in the flags ends up as 1 on the reporter, and 1 later becomes 2.
        assertEquals(1, reporter.uploadMode);
        assertSame(errors, reporter.dictionaries.getBundle(ERRORS));
        // Restored keys with the suffix x map to DEVELOPER_FEATURE_FLAG_UNKNOWN, the expired
        // feature 0 is removed, a new timestamp appears under feature 1, and one event is queued
        // for upload.
        assertTrue(tracker.reported.contains(DeveloperFeatureFlag.DEVELOPER_FEATURE_FLAG_UNKNOWN));
        assertTrue(tracker.detected.contains(DeveloperFeatureFlag.DEVELOPER_FEATURE_FLAG_UNKNOWN));
        assertFalse(prefs.contains(TS + "reported_feature_0"));
        assertTrue(prefs.contains(TS + "reported_feature_1"));
        assertEquals(1, reporter.transport.queued.size());
        assertNotNull(CastAnalyticsHolder.instance);
    }

    @Test
    public void castAnalyticsWipeOnNewVersionOrNothingWithoutFlags() {
        FeatureUsageTracker.instance = null;
        CastAnalyticsHolder.instance = null;
        prefs().edit().putString("feature_usage_sdk_version", "1.0").putLong("feature_usage_last_report_time", 55L)
                .putLong(TS + "reported_feature_3", System.currentTimeMillis()).commit();

        // With both analytics flags false, nothing is created, not even the holder.
        castFlags(false, false, 0L, new CastClient());
        assertNull(FeatureUsageTracker.instance);
        assertNull(CastAnalyticsHolder.instance);

        // A stored SDK version that differs from the current one wipes the old feature timestamps,
        // leaves only CAST_CONTEXT reported, and stores the current version.
        SharedPreferences prefs = castFlags(false, true, 1L, new CastClient());
        assertEquals(2, FeatureUsageTracker.instance.reporter.uploadMode);
        assertFalse(prefs.contains(TS + "reported_feature_3"));
        assertEquals(java.util.Set.of(DeveloperFeatureFlag.CAST_CONTEXT), FeatureUsageTracker.instance.reported);
        assertEquals(FeatureUsageTracker.sdkVersion, prefs.getString("feature_usage_sdk_version", null));
    }

    @Test
    public void parseQueueReadsCastQueueJson() throws Exception {
        // Kind 12 parses Cast queue JSON, and copyState returns the parsed QueueData.
        DispatchHolder holder = new DispatchHolder(12);
        holder.parseQueue(new JsonWrapper("{\"id\":\"q1\",\"queueType\":\"AUDIOBOOK\","
                + "\"containerMetadata\":{\"containerType\":\"AUDIOBOOK_CONTAINER\",\"containerDuration\":90.5,"
                + "\"sections\":[{\"title\":\"Ch 1\"},7],"
                + "\"containerImages\":[{\"url\":\"http://127.0.0.1/c.png\"},{\"width\":2}]},"
                + "\"repeatMode\":\"REPEAT_ALL_AND_SHUFFLE\",\"items\":[{\"itemId\":4,\"media\":{}},{\"itemId\":5},1],"
                + "\"startIndex\":2,\"startTime\":12.5,\"shuffle\":true}"));
        // Enum strings become ints (AUDIOBOOK 3, AUDIOBOOK_CONTAINER 1, REPEAT_ALL_AND_SHUFFLE 3);
        // items without media, non-object items and images without a url are dropped, and
        // startTime seconds become milliseconds (12.5 gives 12500).
        QueueData data = holder.copyState();
        assertEquals("q1", data.id);
        assertEquals(3, data.queueType);
        assertEquals(1, data.containerMetadata.containerType);
        assertEquals(90.5, data.containerMetadata.containerDuration, 0.0);
        assertEquals("Ch 1", ((MetadataEntry) data.containerMetadata.sections.get(0)).fields.get("title"));
        assertEquals(1, data.containerMetadata.containerImages.size());
        assertEquals(3, data.repeatMode);
        assertEquals(1, data.items.size());
        assertEquals(4, ((QueueEntry) data.items.get(0)).itemId);
        assertEquals(2, data.startIndex);
        assertEquals(12500L, data.startTime);
        assertTrue(data.shuffle);

        // A second parse replaces the earlier state: unknown enum values fall back to 0, missing
        // items stay null, a missing startTime is -1, and shuffle defaults to false.
        holder.parseQueue(new JsonWrapper("{\"queueType\":\"OTHER\",\"repeatMode\":\"REPEAT_NEVER\"}"));
        data = holder.copyState();
        assertEquals(0, data.queueType);
        assertEquals(0, data.repeatMode);
        assertNull(data.items);
        assertEquals(-1L, data.startTime);
        assertFalse(data.shuffle);
    }

    @Test
    public void onBitmapReadyPadsTo16by9() {
        List<Bitmap> delivered = new ArrayList<>();
        // A 1280×600 bitmap is padded to 1280×720, the 16:9 height for that width (1280 × 9 / 16 =
        // 720), and null is passed through to the fetcher unchanged.
        DispatchHolder holder = new DispatchHolder(0, new ImageFetcher(delivered::add));
        Bitmap source = Bitmap.createBitmap(1280, 600, Bitmap.Config.ARGB_8888);
        holder.onBitmapReady(source);
        holder.onBitmapReady(null);
        Bitmap padded = delivered.get(0);
        assertEquals(1280, padded.getWidth());
        assertEquals(720, padded.getHeight());
        assertNull(delivered.get(1));
    }
}
