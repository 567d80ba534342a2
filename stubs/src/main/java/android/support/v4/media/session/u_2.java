// Stand-in for Google Play services' Cast framework internals (status-dictionary success listener).
package android.support.v4.media.session;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.internal.cast.D_2;

import tasks.SuccessListener;

/** Success listener of the status-dictionary call: hands the dictionaries to the reporter. */
public class u_2 implements SuccessListener {
    public final D_2 reporter;
    public final String packageName;
    public final SharedPreferences prefs;
    public final int kind;

    public u_2(D_2 reporter, String packageName, SharedPreferences prefs, int kind) {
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
