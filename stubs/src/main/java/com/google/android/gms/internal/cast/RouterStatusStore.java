// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

import concurrent.Completer;

import media.StatusInfo;

/** The Cast router's status store: the latest status and the completer waiting for one. */
public class RouterStatusStore {
    public StatusInfo status;
    public Completer completer;
}
