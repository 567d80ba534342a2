// Stand-in for the Cast SDK's AdBreakClipInfo (com.google.android.gms.cast.AdBreakClipInfo).
package B3;

/** One clip of an ad break. */
public class b_2 {
    /** The clip id. */
    public String v;

    public b_2(String id) {
        this.v = id;
    }
}
