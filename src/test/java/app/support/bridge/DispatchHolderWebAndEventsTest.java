/*
 * Exercises DispatchHolder in several further roles: a swipe-dismiss action on a view, a wrapper
 * over a WebView provider factory, a post-message adapter, a binder that stores an API result, and
 * a per-token store of logged app events. Each holder is built from its kind number and the object
 * it wraps, then driven directly. Boundary objects are java.lang.reflect proxies whose invocation
 * handlers record calls or return fixed values. Comparing those handlers by identity shows what
 * the holder wrapped.
 */
package app.support.bridge;

import static org.junit.Assert.*;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import api.ApiValue;
import com.google.android.gms.common.api.Status;
import com.google.android.material.behavior.SwipeDismissBehavior;
import credentials.SmartLockCallback;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import safety.CrashGuard;
import sdk.SdkContext;
import shared.EventBatch;
import shared.LoggedEvent;
import shared.StoredEvents;
import shared.TokenAppPair;

@RunWith(RobolectricTestRunner.class)
public class DispatchHolderWebAndEventsTest {
    /**
     * The view spans x 10 to 110, so it is 100 pixels wide, and a dismiss moves it by that width.
     */
    private static View laidOutView() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(10, 0, 110, 50);
        return view;
    }

    @Test
    public void performSwipesAcceptedViewAwayAndLeavesRefusedOne() {
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        behavior.swipeDirection = SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START; // in LTR: moved left by its width
        View view = laidOutView();
        // perform returns true when the behaviour accepts the view, which ends at left -90 (10 -
        // 100) and fully transparent.
        assertTrue(new DispatchHolder(1, behavior).perform(view));
        assertEquals(-90, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0f);

        SwipeDismissBehavior<View> refusing = new SwipeDismissBehavior<View>() {
            @Override
            public boolean canSwipeDismissView(View v) {
                return false;
            }
        };
        View kept = laidOutView();
        // When canSwipeDismissView refuses, perform returns false and neither the position nor the
        // alpha changes.
        assertFalse(new DispatchHolder(1, refusing).perform(kept));
        assertEquals(10, kept.getLeft());
        assertEquals(1f, kept.getAlpha(), 0f);
    }

    @Test
    public void providerFactoryHandsOnThroughBoundaryProxies() {
        InvocationHandler statics = (proxy, method, args) -> null;
        List<WebView> created = new ArrayList<>();
        // The factory proxy answers by method name: a fixed feature list, the statics handler for
        // createWebView and getStatics, and null for anything else, such as a tracing controller.
        WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebViewProviderFactoryBoundaryInterface.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSupportedFeatures": return new String[]{"VISUAL_STATE_CALLBACK"};
                        case "createWebView": created.add((WebView) args[0]); return statics;
                        case "getStatics": return statics;
                        default: return null;
                    }
                });
        DispatchHolder holder = new DispatchHolder(2, factory);
        assertArrayEquals(new String[]{"VISUAL_STATE_CALLBACK"}, holder.featureNames());
        // The holder wraps the returned handler in a new boundary proxy, so the test compares
        // invocation handlers rather than the objects themselves.
        assertSame(statics, Proxy.getInvocationHandler(holder.getStatics()));
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        assertSame(statics, Proxy.getInvocationHandler(holder.createWebView(webView)));
        assertEquals(Arrays.asList(webView), created);
        // A controller the provider does not offer stays null.
        assertNull(holder.getTracingController());
        // getSupportedFeatures gives this fixed list, not the factory's VISUAL_STATE_CALLBACK that
        // featureNames passed through.
        assertArrayEquals(new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"}, holder.getSupportedFeatures());
    }

    @Test
    public void onPostMessageHandsConvertedMessageAndOneReplyProxyToListener() {
        List<Object[]> received = new ArrayList<>();
        DispatchHolder holder = new DispatchHolder(3, (webmessage.PostMessageListener) (view, message, origin, mainFrame, reply) ->
                received.add(new Object[]{message.data, origin, mainFrame, reply}));
        Object[] peer = new Object[1];
        // Acts as a peer cache: the first request calls the supplied Callable to create the reply
        // proxy, and every later request returns that same object.
        InvocationHandler replyHandler = (proxy, method, args) -> {
            if (peer[0] == null) {
                peer[0] = ((Callable<?>) args[0]).call();
            }
            return peer[0];
        };
        Uri origin = Uri.parse("https://example.com");
        // Only getData answers, returning hello; every other method returns null.
        InvocationHandler hello = (proxy, method, args) -> "getData".equals(method.getName()) ? "hello" : null;
        holder.onPostMessage(null, hello, origin, true, replyHandler);
        holder.onPostMessage(null, hello, origin, false, replyHandler);
        // A message without data is dropped.
        holder.onPostMessage(null, (proxy, method, args) -> null, origin, true, replyHandler);

        assertEquals(2, received.size());
        assertEquals("hello", received.get(0)[0]);
        assertEquals(origin, received.get(0)[1]);
        assertEquals(true, received.get(0)[2]);
        ReplyProxy reply = (ReplyProxy) received.get(0)[3];
        // The reply proxy keeps the boundary proxy built around the handler that was passed to
        // onPostMessage.
        assertSame(replyHandler, Proxy.getInvocationHandler(reply.boundary));
        // Because the handler cached the peer, both messages share one ReplyProxy instead of each
        // getting a new one.
        assertSame(reply, received.get(1)[3]);
    }

    @Test
    public void createBinderPutsValueIntoHolder() {
        SmartLockCallback target = new SmartLockCallback();
        ApiValue value = new ApiValue(Status.RESULT_SUCCESS, "saved");
        // createBinder returns the target it was built with, after storing the value in its value
        // field.
        assertSame(target, new DispatchHolder(19, target).createBinder(value));
        assertSame(value, target.value);
    }

    @Test
    public void appEventBatchesAreKeptPerTokenAppPair() {
        // SdkContext is initialized before a kind-7 holder handles stored events.
        SdkContext.initialize(RuntimeEnvironment.getApplication());
        DispatchHolder holder = new DispatchHolder(7);
        StoredEvents stored = new StoredEvents();
        LoggedEvent first = new LoggedEvent("a");
        LoggedEvent second = new LoggedEvent("b");
        stored.events.put(new TokenAppPair("token", "app1"), Arrays.asList(first, second));
        stored.events.put(new TokenAppPair("token", "app2"), Arrays.asList(new LoggedEvent("c")));
        // Flushing the same stored events twice appends rather than replaces: app1 ends with four
        // events and app2 with two, six in all.
        holder.flushEvents(stored);
        holder.flushEvents(stored);

        assertEquals(6, holder.countEvents());
        EventBatch batch = holder.lookupAppState(new TokenAppPair("token", "app1"));
        assertEquals(Arrays.asList(first, second, first, second), batch.pendingEvents);
        // getOrCreateStore returns the existing batch for a known pair; for an unknown pair
        // lookupAppState gives null while getOrCreateStore adds a new key.
        assertSame(batch, holder.getOrCreateStore(new TokenAppPair("token", "app1")));
        assertNull(holder.lookupAppState(new TokenAppPair("other", "app1")));
        assertEquals(2, holder.getKeys().size());
        assertNotNull(holder.getOrCreateStore(new TokenAppPair("other", "app1")));
        assertTrue(holder.getKeys().contains(new TokenAppPair("other", "app1")));

        // A batch the crash guard has disabled counts as empty.
        CrashGuard.handle(batch, new IllegalStateException("test"));
        // With app1's four events no longer counted, only app2's two remain.
        assertEquals(2, holder.countEvents());
    }
}
