// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import castcore.CastClient;

import castframework.CastConfig;

import transport.TransportHub;

/** The Cast analytics reporter: upload mode f and transport e that sends the events. */
public class D_2 {
    public final Context context;
    public final CastClient client;
    public final CastConfig config;
    public final p_2 router;
    public final b_2 analytics;
    public int f;
    public TransportHub.Transport e;
    public Bundle dictionaries;
    public String packageName;
    public SharedPreferences prefs;

    public D_2(Context context, CastClient client, CastConfig config, p_2 router, b_2 analytics) {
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
        if (this.e != null) {
            this.e.send(event);
        }
    }
}
