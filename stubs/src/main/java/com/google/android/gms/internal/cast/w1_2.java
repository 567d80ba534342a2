// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import castcore.Logger;

import java.util.HashSet;
import java.util.Set;

/** Feature-usage tracker singleton; detected and reported features keep timestamps in prefs. */
public class w1_2 {
    public static final Logger i = new Logger("FeatureUsageAnalytics");
    public static w1_2 k;
    /** The SDK version the stored usage belongs to. */
    public static String j = "22.1.0";

    public final SharedPreferences b;
    public final D_2 a;
    public final String c;
    public final Handler e = new Handler(Looper.getMainLooper());
    public final Runnable d = this::report;
    public final HashSet f = new HashSet<>();
    public final HashSet g = new HashSet<>();
    public long h;

    public w1_2(SharedPreferences prefs, D_2 reporter, String packageName) {
        this.b = prefs;
        this.a = reporter;
        this.c = packageName;
    }

    /** Removes the given pref keys. */
    public void b(Set keys) {
        SharedPreferences.Editor editor = this.b.edit();
        for (Object key : keys) {
            editor.remove((String) key);
        }
        editor.apply();
    }

    /** Records one use of the feature and schedules a report. */
    public static void a(T_2 feature) {
        w1_2 tracker = k;
        if (tracker == null) {
            return;
        }
        synchronized (tracker) {
            tracker.f.add(feature);
            tracker.b.edit().putLong("feature_usage_timestamp_detected_feature_" + feature.id, System.currentTimeMillis()).apply();
        }
        tracker.e.post(tracker.d);
    }

    /** Reports the detected features not reported yet and stamps them as reported. */
    synchronized void report() {
        HashSet fresh = new HashSet<>(this.f);
        fresh.removeAll(this.g);
        if (fresh.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        this.a.log("feature_usage " + this.c + " " + fresh);
        SharedPreferences.Editor editor = this.b.edit();
        for (Object feature : fresh) {
            editor.putLong("feature_usage_timestamp_reported_feature_" + ((T_2) feature).id, now);
        }
        editor.putLong("feature_usage_last_report_time", now).apply();
        this.g.addAll(fresh);
        this.h = now;
        i.d("Reported features %s", fresh);
    }
}
