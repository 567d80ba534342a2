// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/** Holds the payload transformer of Cast analytics log events. */
public class AnalyticsEventEncoder {
    /** Encodes an event as the UTF-8 bytes of its text. */
    public static final Function<Object, byte[]> TO_BYTES = event -> String.valueOf(event).getBytes(StandardCharsets.UTF_8);
}
