/*
 * Mutable scratch fields that the protobuf readers overwrite with each decoded value and the
 * current depth.
 */
package parsing;

/** The decode registers shared by the protobuf readers: last int32, int64 and object, and nesting depth. */
public class ParseRegistry {
    public Object object;
    public int intValue;
    public long longValue;
    public int recursionDepth;
}
