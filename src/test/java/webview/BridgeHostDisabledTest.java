/*
 * Checks that a BridgeWebView built with a host reporting itself disabled never dispatches page
 * calls to that host's bridges. The test calls the page-facing "nativeBridge" interface by
 * reflection, drains the main looper, then counts how often the bridge's handle ran.
 */
package webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bridge.BaseBridge;
import message.BaseParams;

@RunWith(RobolectricTestRunner.class)
public class BridgeHostDisabledTest {

    @Test
    public void aDisabledHostsBridgesAreNotCalledByThePage() throws Exception {
        // A one-element array lets the anonymous bridge increment a counter that the lambda-style
        // capture rule would otherwise forbid.
        int[] handled = {0};
        BaseBridge bridge = new BaseBridge() {
            @Override public String name() { return "ping"; }
            @Override public Class<? extends BaseParams> paramsClass() { return BaseParams.class; }
            @Override public void handle(BridgeWebView jsBridge, BaseParams params, Callback callback) { handled[0]++; }
        };
        BridgeHost host = new BridgeHost() {
            @Override public boolean isEnabled() { return false; }
            // The host still offers the "ping" bridge, so only the disabled flag can explain a
            // zero count.
            @Override public Set<BaseBridge> getBridges() { return new HashSet<>(Collections.singleton(bridge)); }
        };
        BridgeWebView view = new BridgeWebView(RuntimeEnvironment.getApplication(), host);

        Object page = shadowOf(view).getJavascriptInterface("nativeBridge");
        Method call = page.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(page, "ping", "{}", "1");
        // Running queued main-looper tasks first means work posted there would already have run,
        // so a zero count is not just unfinished dispatch.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, handled[0]);
    }
}
