// Stand-in for androidx.webkit's ConditionallySupportedFeature.
package androidx.webkit.internal;

/** A WebView feature that may or may not be supported. */
public interface ConditionallySupportedFeature {
}
