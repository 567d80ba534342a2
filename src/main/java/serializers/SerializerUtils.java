/*
 * Exposes the Kotlin nullable-serializer extension as a static Java method.
 */
package serializers;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/** Serializer helpers for Java-declared call sites. */
public class SerializerUtils {
    /** The serializer that also accepts and encodes null. */
    public static <T> KSerializer<T> nullable(KSerializer<T> serializer) {
        // Calls the Kotlin extension property getter, which Java sees as a static method.
        return BuiltinSerializersKt.getNullable(serializer);
    }
}
