package castframework;

/** The Cast options of a Cast context. */
public class CastConfig {
}
