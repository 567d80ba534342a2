/*
 * DEFAULT_DATE is the latest Date that can be represented, Long.MAX_VALUE milliseconds after the
 * epoch.
 */
package facebook;

import java.util.Date;

/** Facebook SDK constants. */
public final class FacebookConstants {
    public static final Date DEFAULT_DATE = new Date(Long.MAX_VALUE);
}
