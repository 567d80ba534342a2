package bridge;

/** Holds the binary messenger the CastFlutterApi channels send on. */
public class FlutterApiHolder {
    public final p6.f_2 messenger;

    public FlutterApiHolder(p6.f_2 messenger) {
        this.messenger = messenger;
    }
}
