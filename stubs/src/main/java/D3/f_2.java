// Stand-in for the Cast SDK's RemoteMediaClient.Callback (com.google.android.gms.cast.framework.media).
package D3;

import com.google.android.gms.cast.MediaError;

/** Hooks the remote media client calls; each does nothing unless overridden. */
public class f_2 {
    /** Ad break status updated. */
    public void a() {
    }

    /** Media error. */
    public void b(MediaError error) {
    }

    /** Metadata updated. */
    public void c() {
    }

    /** Preload status updated. */
    public void d() {
    }

    /** Queue status updated. */
    public void e() {
    }

    /** Sending a remote media request. */
    public void f() {
    }

    /** Status updated. */
    public void g() {
    }
}
