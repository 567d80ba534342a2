// Stand-in for Play services' reflective Throwable helper (addSuppressed looked up at run time).
package M6;

import java.lang.reflect.Method;

/** Holds Throwable.addSuppressed found by reflection, or null when the runtime lacks it. */
public class a_2 {
    public static final Method a = find();

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (Exception e) {
            return null;
        }
    }
}
