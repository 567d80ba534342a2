// Stand-in for androidx.webkit's ConditionallySupportedFeature.
package a2;

/** A WebView feature that may or may not be supported. */
public interface m_2 {
}
