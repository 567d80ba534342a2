/*
 * Callback contract for a web message posted from page JavaScript, with its frame, origin and
 * reply proxy.
 */
package webmessage;

import android.net.Uri;
import android.webkit.WebView;

import app.support.bridge.ReplyProxy;

/** Receives web messages posted from JavaScript, with a proxy to reply through. */
public interface PostMessageListener {
    void onPostMessage(WebView view, MessagePayload message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
}
