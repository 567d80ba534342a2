// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import castcore.Logger;

import java.util.HashSet;
import java.util.Set;

/** Feature-usage tracker singleton; detected and reported features keep timestamps in prefs. */
public class FeatureUsageTracker {
    public static final Logger LOG = new Logger("FeatureUsageAnalytics");
    public static FeatureUsageTracker instance;
    /** The SDK version the stored usage belongs to. */
    public static String sdkVersion = "22.1.0";

    public final SharedPreferences prefs;
    public final CastAnalyticsReporter reporter;
    public final String packageName;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable reportTask = this::report;
    public final HashSet detected = new HashSet<>();
    public final HashSet reported = new HashSet<>();
    public long lastReportTime;

    public FeatureUsageTracker(SharedPreferences prefs, CastAnalyticsReporter reporter, String packageName) {
        this.prefs = prefs;
        this.reporter = reporter;
        this.packageName = packageName;
    }

    /** Removes the given pref keys. */
    public void removeKeys(Set keys) {
        SharedPreferences.Editor editor = this.prefs.edit();
        for (Object key : keys) {
            editor.remove((String) key);
        }
        editor.apply();
    }

    /** Records one use of the feature and schedules a report. */
    public static void recordUsage(DeveloperFeatureFlag feature) {
        FeatureUsageTracker tracker = instance;
        if (tracker == null) {
            return;
        }
        synchronized (tracker) {
            tracker.detected.add(feature);
            tracker.prefs.edit().putLong("feature_usage_timestamp_detected_feature_" + feature.id, System.currentTimeMillis()).apply();
        }
        tracker.handler.post(tracker.reportTask);
    }

    /** Reports the detected features not reported yet and stamps them as reported. */
    synchronized void report() {
        HashSet fresh = new HashSet<>(this.detected);
        fresh.removeAll(this.reported);
        if (fresh.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        this.reporter.log("feature_usage " + this.packageName + " " + fresh);
        SharedPreferences.Editor editor = this.prefs.edit();
        for (Object feature : fresh) {
            editor.putLong("feature_usage_timestamp_reported_feature_" + ((DeveloperFeatureFlag) feature).id, now);
        }
        editor.putLong("feature_usage_last_report_time", now).apply();
        this.reported.addAll(fresh);
        this.lastReportTime = now;
        LOG.d("Reported features %s", fresh);
    }
}
