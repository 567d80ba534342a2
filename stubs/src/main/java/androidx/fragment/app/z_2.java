// Stand-in for the Kotlin runtime's NoWhenBranchMatchedException as compiled into androidx.
package androidx.fragment.app;

/** Thrown when a value has no branch in a when mapping. */
public class z_2 extends RuntimeException {
    public final int a;
    public final int b;

    public z_2(int a, int b) {
        super("No branch matched the value");
        this.a = a;
        this.b = b;
    }
}
