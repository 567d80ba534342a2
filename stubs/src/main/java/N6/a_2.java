// Stand-in for Play services' cached platform version (the device API level).
package N6;

/** The device API level read once from android.os.Build.VERSION, or null when it can't be read. */
public class a_2 {
    public static final Integer a = read();

    private static Integer read() {
        try {
            return Class.forName("android.os.Build$VERSION").getField("SDK_INT").getInt(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
