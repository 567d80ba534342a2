/*
 * Robolectric tests for the static companion helpers of InteropUtils: precondition checks, cursor
 * lookups, layout sizing, Cast media conversion, WebView feature queries, crash reporting, theme
 * attributes and JSON conversion. Several tests change process-wide state, such as the loader
 * thread fields, Build.VERSION.SDK_INT, the WebView feature set and the active qualifiers. Where
 * it matters they restore it in finally, so later tests see the defaults.
 */
package app.interop;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.MatrixCursor;
import android.os.Build;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.flutter.plugins.firebase.crashlytics.FlutterError;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonList;
import json.JsonWrapper;

import kotlin.NoWhenBranchMatchedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import pigeon.MediaInfoMessage;
import pigeon.MediaMetadataMessage;
import pigeon.MediaTrackMessage;
import pigeon.WebImageMessage;

@RunWith(RobolectricTestRunner.class)
public class InteropUtilsTest {
    /**
     * Short alias for the Kotlin companion object that holds the helpers.
     */
    private static final InteropUtils.Companion U = InteropUtils.Companion;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dynamiteLoaderStartsThenFindsTheThread() {
        // Clearing both static fields makes the first lookup start a new loader thread, and that
        // call returns null because no class loader has been set on the thread yet.
        InteropUtils.dynamiteClassLoader = null;
        InteropUtils.dynamiteLoaderThread = null;
        assertNull(U.getDynamiteClassLoader());
        Thread thread = InteropUtils.dynamiteLoaderThread;
        assertEquals("GmsDynamite", thread.getName());
        assertEquals("dynamiteLoader", thread.getThreadGroup().getName());
        ClassLoader loader = new URLClassLoader(new URL[0]);
        synchronized (thread) {
            thread.setContextClassLoader(loader);
        }
        // With the field cleared again, the next lookup must find the existing thread, rather than
        // start another, and return the loader set on it.
        InteropUtils.dynamiteLoaderThread = null;
        assertSame(loader, U.getDynamiteClassLoader());
        assertSame(thread, InteropUtils.dynamiteLoaderThread);
    }

    @Test
    public void checksAndHelpers() {
        // checkState throws with exactly the given text when the condition is false.
        assertEquals("bad", assertThrows(s0.O_2.class, () -> U.checkState("bad", false)).getMessage());
        // Only the first n elements are checked, and the message names the index of the null one.
        assertEquals("at index 1", assertThrows(NullPointerException.class,
                () -> U.checkElementsNotNull(2, "a", null)).getMessage());
        assertThrows(IndexOutOfBoundsException.class, () -> U.checkToIndex(5, 4));
        // Small counts get n + 1 (2 gives 3); 12 gives 16, which is 12 / 0.75, the size at which
        // the default load factor holds 12 entries; a negative count throws.
        assertEquals(3, U.computeHashMapCapacity(2));
        assertEquals(16, U.computeHashMapCapacity(12));
        assertThrows(IllegalArgumentException.class, () -> U.computeHashMapCapacity(-1));
        Exception main = new Exception();
        // Adding a throwable to itself is skipped, so only the second call records a suppressed
        // exception.
        U.addSuppressedThrowable(main, main);
        U.addSuppressedThrowable(main, new Exception());
        assertEquals(1, main.getSuppressed().length);
        // The high 32 bits are XORed into the low ones: 0x100000001 has 1 in each half, and 1 XOR
        // 1 is 0.
        assertEquals(0, U.hashLong(0x100000001L));
        // Each %s takes the next argument; leftover arguments are appended in square brackets, and
        // leftover placeholders stay as a literal %s.
        assertEquals("a 1 b [2]", U.formatTemplate("a %s b", 1, 2));
        assertEquals("1 %s", U.formatTemplate("%s %s", 1));
    }

    @Test
    public void columnIndexes() {
        // The strict lookup finds "name" in the back-quoted column but does not match "key"
        // against the dotted "t.key".
        MatrixCursor cursor = new MatrixCursor(new String[] {"id", "`name`", "t.key"});
        assertEquals(1, U.getColumnIndexOrThrow(cursor, "name"));
        assertThrows(IllegalArgumentException.class, () -> U.getColumnIndexOrThrow(cursor, "key"));
        // With SDK_INT forced to 25, the lenient lookup matches the part after the dot and gives
        // index 2; finally restores the real level and closes the cursor.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            assertEquals(2, U.getColumnIndex(cursor, "key"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            cursor.close();
        }
    }

    @Test
    @Config(qualifiers = "port-xhdpi")
    public void widthPaddingFollowsOrientation() {
        // At xhdpi, where the density is 2, portrait gives 32 px and landscape 96 px, that is 16
        // dp and 48 dp; the landscape check reads the application again after setQualifiers
        // changes the configuration.
        assertEquals(32, U.getWidthDimensionPixels(context));
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(96, U.getWidthDimensionPixels(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void toMediaInfoConvertsTheMessage() {
        MediaMetadataMessage metadata = new MediaMetadataMessage(2, Map.of("title", "Film"),
                List.of(new WebImageMessage("https://img.test/a.png")));
        MediaInfo info = U.toMediaInfo(new MediaInfoMessage(4, "{\"k\":1}", "movie.mp4", null, 5000L, metadata,
                List.of(new MediaTrackMessage(7L, 2, "English", "sub.vtt", 3))));
        // Stream type 4 becomes a live stream and metadata type 2 becomes 1; the title lands under
        // the Cast TITLE key, and a track of type 2 with subtype 3 becomes a text track with the
        // subtitles subtype.
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, info.streamType);
        assertEquals("{\"k\":1}", info.customDataJson);
        assertEquals(1, info.metadata.mediaType);
        assertEquals("Film", info.metadata.bundle.getString("com.google.android.gms.cast.metadata.TITLE"));
        assertEquals(1, info.metadata.images.size());
        MediaTrack track = info.tracks.get(0);
        assertEquals(MediaTrack.TYPE_TEXT + "/" + MediaTrack.SUBTYPE_SUBTITLES, track.type + "/" + track.subtype);
    }

    @Test
    public void toMediaInfoRejectsBadMessages() {
        // Stream type 0 is refused with IllegalArgumentException, while 9 falls outside every when
        // branch; an unknown metadata key is refused as well.
        assertThrows(IllegalArgumentException.class, () -> U.toMediaInfo(media(0, 1L, null, null)));
        assertThrows(NoWhenBranchMatchedException.class, () -> U.toMediaInfo(media(9, 1L, null, null)));
        assertThrows(IllegalArgumentException.class, () -> U.toMediaInfo(media(3, 1L,
                new MediaMetadataMessage(0, Map.of("bogus", "x"), null), null)));
        // a subtitles subtype on an audio track
        assertThrows(IllegalArgumentException.class, () -> U.toMediaInfo(media(3, 1L, null,
                new MediaTrackMessage(1L, 3, null, null, 3))));
    }

    /**
     * Builds a minimal message with only the fields under test set; a null track means no track
     * list at all.
     */
    private static MediaInfoMessage media(int streamType, Long duration, MediaMetadataMessage metadata,
            MediaTrackMessage track) {
        return new MediaInfoMessage(streamType, null, "id", null, duration, metadata,
                track == null ? null : List.of(track));
    }

    @Test
    public void webkitFeatureChecks() {
        // VISUAL_STATE_CALLBACK is reported as enabled, and WEB_MESSAGE_LISTENER only while it is
        // in the shared feature set, which finally empties again; an unknown name throws "Unknown
        // feature", and startup features are checked through the context instead.
        assertTrue(U.hasEnabledFeature("VISUAL_STATE_CALLBACK"));
        assertFalse(U.hasEnabledFeature("WEB_MESSAGE_LISTENER"));
        androidx.webkit.internal.ApiFeature.webViewFeatures.add("WEB_MESSAGE_LISTENER");
        try {
            assertTrue(U.hasEnabledFeature("WEB_MESSAGE_LISTENER"));
        } finally {
            androidx.webkit.internal.ApiFeature.webViewFeatures.remove("WEB_MESSAGE_LISTENER");
        }
        assertEquals("Unknown feature NOPE",
                assertThrows(RuntimeException.class, () -> U.hasEnabledFeature("NOPE")).getMessage());
        assertTrue(U.isFeatureSupported(context, "STARTUP_FEATURE_SET_DATA_DIRECTORY_SUFFIX"));
        assertFalse(U.isFeatureSupported(context, "STARTUP_FEATURE_SET_DIRECTORY_BASE_PATHS"));
    }

    @Test
    public void onDemandFatalIsRecordedByTheWorker() throws Exception {
        // reportOnDemandFatal hands the record to the common worker, so the test waits on an empty
        // task submitted to that worker before it checks that the error was stored and the count
        // rose by exactly one.
        FirebaseCrashlytics.Core core = FirebaseCrashlytics.getInstance().core;
        int recorded = core.counters.recorded.get();
        FlutterError error = new FlutterError("boom");
        U.reportOnDemandFatal(error);
        core.workers.common.submit(() -> { }).get();
        assertTrue(core.fatalEvents.contains(error));
        assertEquals(recorded + 1, core.counters.recorded.get());
    }

    @Test
    public void themeAttributes() {
        context.setTheme(android.R.style.Theme_Material_Light);
        // An attribute the theme defines resolves to a TypedValue whose data the require variant
        // returns; an undefined one resolves to null and makes the require variant throw.
        assertEquals(U.resolveThemeAttribute(context, android.R.attr.colorAccent).data,
                U.requireThemeAttribute(android.R.attr.colorAccent, context, "View"));
        assertNull(U.resolveThemeAttribute(context, android.R.attr.layout_width));
        assertThrows(IllegalArgumentException.class,
                () -> U.requireThemeAttribute(android.R.attr.layout_width, context, "Chip"));
    }

    @Test
    public void throwableTextAndJsonValues() {
        Exception e = new IllegalStateException("outer", new RuntimeException("inner"));
        // The trace text includes the cause chain, and element 1 of describeThrowable is the
        // simple class name.
        assertTrue(U.stackTraceToString(e).contains("Caused by: java.lang.RuntimeException: inner"));
        assertEquals("IllegalStateException", U.describeThrowable(e).get(1));
        // Nulls inside lists become JsonWrapper.NULL, map values that cannot be converted (the
        // test object here) are dropped, and a map with non-string keys converts to null as a
        // whole.
        Map<String, Object> map = new HashMap<>();
        map.put("list", Arrays.asList(1, null));
        map.put("other", this);
        JsonWrapper json = (JsonWrapper) U.toJsonValue(map);
        assertEquals(Arrays.asList(1, JsonWrapper.NULL), ((JsonList) json.values.get("list")).items);
        assertFalse(json.values.containsKey("other"));
        assertNull(U.toJsonValue(Map.of(1, "non-string key")));
    }
}
