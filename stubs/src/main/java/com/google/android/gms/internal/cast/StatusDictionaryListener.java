// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;
import android.os.Bundle;

import tasks.SuccessListener;

/** Success listener of the status-dictionary call: hands the dictionaries to the reporter. */
public class StatusDictionaryListener implements SuccessListener {
    public final CastAnalyticsReporter reporter;
    public final String packageName;
    public final SharedPreferences prefs;
    public final int kind;

    public StatusDictionaryListener(CastAnalyticsReporter reporter, String packageName, SharedPreferences prefs, int kind) {
        this.reporter = reporter;
        this.packageName = packageName;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void handleState(Object value) {
        this.reporter.setDictionaries((Bundle) value, this.packageName, this.prefs);
    }
}
