// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import castcore.CastClient;

import castframework.CastConfig;

import transport.TransportHub;

/** The Cast analytics reporter: upload mode and the transport that sends the events. */
public class CastAnalyticsReporter {
    public final Context context;
    public final CastClient client;
    public final CastConfig config;
    public final RouterStatusStore router;
    public final CastAnalytics analytics;
    public int uploadMode;
    public TransportHub.Transport transport;
    public Bundle dictionaries;
    public String packageName;
    public SharedPreferences prefs;

    public CastAnalyticsReporter(Context context, CastClient client, CastConfig config, RouterStatusStore router, CastAnalytics analytics) {
        this.context = context;
        this.client = client;
        this.config = config;
        this.router = router;
        this.analytics = analytics;
    }

    /** Keeps the status-code dictionaries that session analytics events are mapped with. */
    public void setDictionaries(Bundle dictionaries, String packageName, SharedPreferences prefs) {
        this.dictionaries = dictionaries;
        this.packageName = packageName;
        this.prefs = prefs;
    }

    /** Sends one analytics event through the transport, once there is one. */
    public void log(Object event) {
        if (this.transport != null) {
            this.transport.send(event);
        }
    }
}
