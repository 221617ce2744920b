/*
 * Unit checks for small helper classes, each run directly. They cover a callable task ending a
 * SettableFuture, an immutable key set over a map and its key list, a runnable loading HTML into a
 * WebView, a binder proxy that writes an interface token, the screen-name task's null fallback, a
 * touch-exploration wrapper's equality, and a provider that reads a holder live. Runnables are run
 * on the calling thread, so each result can be asserted at once.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Parcel;
import android.webkit.WebView;

import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * An executor that runs the given task at once on the calling thread.
     */
    static final Executor DIRECT = Runnable::run;

    /**
     * Unwraps the ExecutionException from get into the original throwable; a future that completes
     * normally fails the test, and get blocks until the future is done.
     */
    static Throwable failureOf(SettableFuture future) throws InterruptedException {
        try {
            future.get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
        throw new AssertionError("the future did not fail");
    }

    @Test
    public void callableFutureTaskEndsItsFutureAsTheCallableDid() throws Exception {
        SettableFuture future = new SettableFuture();
        new CallableFutureTask(future, () -> "value", DIRECT).run();
        assertEquals("value", future.get());

        IllegalStateException cause = new IllegalStateException();
        future = new SettableFuture();
        // An ExecutionException thrown by the callable is expected to be unwrapped, so the future
        // fails with its cause and not the wrapper.
        new CallableFutureTask(future, () -> { throw new ExecutionException(cause); }, DIRECT).run();
        assertSame(cause, failureOf(future));

        future = new SettableFuture();
        // A plain thrown exception is expected to fail the future with that same instance.
        new CallableFutureTask(future, () -> { throw cause; }, DIRECT).run();
        assertSame(cause, failureOf(future));

        future = new SettableFuture();
        // A CancellationException is expected to cancel the future rather than fail it.
        new CallableFutureTask(future, () -> { throw new CancellationException(); }, DIRECT).run();
        assertTrue(future.isCancelled());

        AtomicBoolean called = new AtomicBoolean();
        future = new SettableFuture();
        // With the future already set, run is expected to skip the callable and keep the earlier
        // value.
        future.set("earlier");
        new CallableFutureTask(future, () -> called.getAndSet(true), DIRECT).run();
        assertFalse(called.get());
        assertEquals("earlier", future.get());
    }

    @Test
    public void immutableMapKeySetFollowsTheMapAndItsKeyList() {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", 2);
        // The key list orders the keys b then a, unlike the map's insertion order of a then b, and
        // iteration is expected to follow the list.
        ImmutableMapKeySet<String> keys = new ImmutableMapKeySet<>(new ImmutableMap<>(map), new ImmutableList<>("b", "a"));
        assertTrue(keys.contains("a"));
        assertFalse(keys.contains("c"));
        assertEquals(2, keys.size());
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(keys));
        Object[] copy = new Object[3];
        // Copying two keys from offset 1 fills indexes 1 and 2 and returns 3, leaving index 0
        // null.
        assertEquals(3, keys.copyIntoArray(copy, 1));
        assertArrayEquals(new Object[]{null, "b", "a"}, copy);
        Iterator<String> iterator = keys.iterator();
        iterator.next();
        try {
            iterator.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
            assertEquals(2, keys.size());
        }
    }

    @Test
    public void loadDataRunnableHandsTheHtmlToTheWebView() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        new LoadDataRunnable(new WebContainer(webView), "<p>hi</p>").run();
        // Robolectric's WebView shadow records the last loadData call; the runnable is expected to
        // pass the text with MIME type text/html.
        assertEquals("<p>hi</p>", shadowOf(webView).getLastLoadData().data);
        assertEquals("text/html", shadowOf(webView).getLastLoadData().mimeType);
    }

    @Test
    public void remoteInterfaceProxyTransactsWithTheToken() throws Exception {
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws unless the parcel starts with this token, so a reply at
                // all shows that obtainParcelWithToken wrote it.
                data.enforceInterface("quotes.Remote");
                if (code == 2) {
                    // Code 2 answers with an exception in the reply, which transact is expected to
                    // rethrow as IllegalStateException, keeping its message.
                    reply.writeException(new IllegalStateException("remote"));
                } else {
                    reply.writeNoException();
                    reply.writeString("re: " + data.readString());
                }
                return true;
            }
        };
        RemoteInterfaceProxy proxy = new RemoteInterfaceProxy(binder, "quotes.Remote");
        Parcel request = proxy.obtainParcelWithToken();
        request.writeString("ping");
        // Code 1 echoes the string with a prefix, read back from the returned reply.
        assertEquals("re: ping", proxy.transact(1, request).readString());
        try {
            proxy.transact(2, proxy.obtainParcelWithToken());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("remote", e.getMessage());
        }
    }

    @Test
    public void screenNameTaskDeliversTheAnswerOrNull() {
        AtomicReference<String> answer = new AtomicReference<>();
        // The lambda passed to AnalyticsManager is its service, and it answers Main through the
        // callback.
        new ScreenNameTask(new AnalyticsManager(callback -> callback.onResult("Main")), answer::set).run();
        assertEquals("Main", answer.get());
        // A service that throws is expected to make the task deliver null, which replaces the
        // earlier Main.
        new ScreenNameTask(new AnalyticsManager(callback -> { throw new IllegalStateException(); }), answer::set).run();
        assertNull(answer.get());
    }

    @Test
    public void touchExplorationListenerPassesTheStateOn() {
        AtomicBoolean state = new AtomicBoolean();
        TouchExplorationStateChangeListener wrapped = state::set;
        TouchExplorationListener listener = new TouchExplorationListener(wrapped);
        listener.onTouchExplorationStateChanged(true);
        assertTrue(state.get());
        // Two wrappers of the same listener are expected to be equal and hash alike, while a
        // different listener makes them unequal.
        assertEquals(listener, new TouchExplorationListener(wrapped));
        assertEquals(listener.hashCode(), new TouchExplorationListener(wrapped).hashCode());
        assertNotEquals(listener, new TouchExplorationListener(enabled -> { }));
    }

    @Test
    public void valueProviderAdapterGivesTheValueAsItIsNow() {
        ValueHolder holder = new ValueHolder();
        // The provider is made before any value is set, and each get reads the holder's field at
        // that moment.
        ValueProviderAdapter provider = new ValueProviderAdapter(holder);
        holder.value = "first";
        assertEquals("first", provider.get());
        holder.value = "now";
        assertEquals("now", provider.get());
    }
}
