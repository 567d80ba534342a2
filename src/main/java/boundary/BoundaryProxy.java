/*
 * Turns an InvocationHandler into a typed dynamic proxy for a boundary interface, defining the
 * proxy with the interface's own class loader.
 */
package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Wraps a reflective handler from the WebView provider in a proxy implementing a boundary interface. */
public class BoundaryProxy {
    /** Returns null for a null handler. */
    public static <T> T castTo(Class<T> iface, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return iface.cast(Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, handler));
    }
}
