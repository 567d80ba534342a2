// Stand-in for the Flutter engine's MethodCall (io.flutter.plugin.common).
package io.flutter.plugin.common;

import java.util.Map;

/** One call from Dart: the method name and its arguments (a map, or null). */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}
