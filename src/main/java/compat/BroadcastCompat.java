/*
 * Wraps two platform calls: turning on identity sharing in a BroadcastOptions, and sending a
 * broadcast with an options Bundle.
 */
package compat;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Broadcast helpers for API 34 and later. */
public final class BroadcastCompat {
    private BroadcastCompat() {
    }

    /** Lets receivers see the sender's identity. */
    public static BroadcastOptions configure(BroadcastOptions options) {
        return options.setShareIdentityEnabled(true);
    }

    public static void sendBroadcast(Context context, Intent intent, Bundle options) {
        // The null receiver permission means receivers need no permission to get the broadcast.
        context.sendBroadcast(intent, null, options);
    }
}
