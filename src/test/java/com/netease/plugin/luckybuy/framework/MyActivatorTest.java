/*
 * Checks the bundle activator's start and stop, and the broadcasts the plugin reacts to, using the
 * BundleContext taken from ServiceManager after Phone.start. The first test registers a recording
 * UI bus and starts the activator. It expects a router on the bus, both fragment services, one
 * more install receiver and one participation receiver, then expects onStop to undo each of these.
 * The second sends bundle-installed broadcasts and expects JS bridge plugins and mappings only for
 * an update of the web container. The third sends the pay-success action and polls on real time
 * for the delayed notice.
 */
package com.netease.plugin.luckybuy.framework;

import android.app.Application;
import android.content.Intent;

import com.netease.plugin.luckybuy.service.LuckyBuyFragmentService;
import com.netease.plugin.luckybuy.service.LuckyBuyHomeFragmentService;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;
import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import phone.Phone;
import plugin.luckybuy.BroadcastActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyActivatorTest {

    /**
     * The Robolectric application whose shadow records registered receivers, started activities
     * and sent broadcasts for the checks below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BundleContext system;

    @Before
    public void setUp() throws Exception {
        Phone.start();
        // Read after Phone.start, so it is the context that ServiceManager holds once the
        // environment is started.
        system = ServiceManager.getInstance().getBundleContext();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private int receivers(String type) {
        int n = 0;
        // Matching by class-name suffix counts every receiver of that type; the install-receiver
        // check therefore compares counts before and after, not an absolute number.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
            if (w.getBroadcastReceiver().getClass().getName().endsWith(type)) n++;
        return n;
    }

    /** The host starts the bundle: router on its UI bus, two fragment services, receivers; stop releases them. */
    @Test
    public void startRegistersAndStopReleases() {
        final List<String> bus = new ArrayList<>();
        // A one-element array lets the anonymous bus keep the registered router, so unregister can
        // check it gets the same instance back.
        final UIRouter[] routers = new UIRouter[1];
        system.registerService(UIBusService.class.getName(), new UIBusService() {
            public void register(UIRouter router) { bus.add("register"); routers[0] = router; }
            public void unregister(UIRouter router) { bus.add(router == routers[0] ? "unregister" : "other"); }
            public boolean openUri(String uri, android.os.Bundle extras) { return false; }
        }, null);
        MyActivator activator = new MyActivator();
        // Counted before onStart because install receivers may already be registered; only the
        // increase of one is asserted.
        int installReceivers = receivers(".PluginInstallReceiver");
        activator.onStart(system);

        // Opening a route on the captured router shows that the registered object is a working
        // LuckyBuyUriRouter.
        assertTrue(((LuckyBuyUriRouter) routers[0]).openUri("ntescaipiao://hyg_pkList", null));
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(".PkListActivity"));
        ServiceReference home = system.getServiceReference(LuckyBuyHomeFragmentService.class.getName());
        ServiceReference fragments = system.getServiceReference(LuckyBuyFragmentService.class.getName());
        assertNotNull(system.getService(home));
        assertNotNull(system.getService(fragments));
        assertEquals(installReceivers + 1, receivers(".PluginInstallReceiver"));
        assertEquals(1, receivers(".context.ParticipationReceiver"));

        activator.onStop(system);
        // An "other" entry would mean unregister was given a router other than the one registered.
        assertEquals("[register, unregister]", bus.toString());
        assertNull(activator.uiRouter);
        // After onStop the references no longer resolve to a service, so getService returns null
        // for both.
        assertNull(system.getService(home));
        assertNull(system.getService(fragments));
        assertEquals(installReceivers, receivers(".PluginInstallReceiver"));
        assertEquals(0, receivers(".context.ParticipationReceiver"));
    }

    /** An update of the web container registers the JS bridge again; an install or another bundle does not. */
    @Test
    public void webContainerUpdateRegistersTheBridgeAgain() {
        final TreeMap<String, LDJSPlugin> plugins = new TreeMap<>();
        final List<String> mappings = new ArrayList<>();
        system.registerService(JSPluginService.class.getName(), new JSPluginService() {
            public void addJSPlugin(String name, LDJSPlugin plugin) { plugins.put(name, plugin); }
            public void addJsMapping(String name, String action, String js, boolean a, boolean b) { mappings.add(js); }
        }, null);
        String installed = "org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED";
        app.sendBroadcast(new Intent(installed).putExtra("Bundle-PackageName", "com.netease.plugin.webcontainer"));
        app.sendBroadcast(new Intent(installed).putExtra("Bundle-PackageName", "com.netease.plugin.circle").putExtra("update", true));
        // Broadcasts are delivered on the main looper, so idling it runs both before the empty-map
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(plugins.isEmpty());

        app.sendBroadcast(new Intent(installed).putExtra("Bundle-PackageName", "com.netease.plugin.webcontainer").putExtra("update", true));
        ShadowLooper.idleMainLooper();
        // A TreeMap keeps keys sorted, so the expected order does not depend on the order in which
        // the bridge adds plugins.
        assertEquals("[europay, pay]", plugins.keySet().toString());
        // The mappings list keeps call order, so this also fixes the order of the addJsMapping
        // calls.
        assertEquals("[CPJsApi.account.recharge, CPJsApi.account.payOrder, CPJsApi.euro.euroPay]", mappings.toString());
    }

    /** The host's pay success is passed on to the package as the delayed notice about 5 s later. */
    @Test
    public void paySuccessSendsTheDelayedNotice() throws Exception {
        long sent = System.currentTimeMillis();
        app.sendBroadcast(new Intent(BroadcastActions.paySuccessAction));
        // The counter runs on the wall clock; wait for it as the phone would.
        Intent notice = null;
        // Polls for up to 10 s in 16 ms steps, idling the looper and then sleeping, because the
        // counter reads the wall clock.
        while (notice == null && System.currentTimeMillis() < sent + 10000) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(16);
            List<Intent> sentIntents = shadowOf(app).getBroadcastIntents();
            // Only the last sent intent is inspected; the pay-success broadcast is already in the
            // list, so it is never empty.
            Intent last = sentIntents.get(sentIntents.size() - 1);
            if (BroadcastActions.ACTION_DELAYED_NOTIFY.equals(last.getAction())) notice = last;
        }
        // The notice must not arrive sooner than 5 s after the pay-success broadcast.
        assertTrue(System.currentTimeMillis() - sent >= 5000);
        // The notice is addressed to the app's own package.
        assertEquals(app.getPackageName(), notice.getPackage());
    }
}
