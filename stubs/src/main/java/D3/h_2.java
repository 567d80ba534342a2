// Stand-in for the Cast SDK's RemoteMediaClient (com.google.android.gms.cast.framework.media).
package D3;

import B3.q_2;

/** The remote media client: reads the media channel's status under its lock, on the main thread. */
public class h_2 {
    /** The client lock. */
    public final Object a = new Object();
    /** The media channel. */
    public final G3.m_2 c;

    public h_2(G3.m_2 channel) {
        this.c = channel;
    }

    /** The current media status, or null. */
    public q_2 d() {
        synchronized (a) {
            F2.o_2.d();
            return c.f;
        }
    }

    /** The player state, idle (1) without a status. */
    public int e() {
        q_2 status = d();
        return status != null ? status.y : 1;
    }
}
