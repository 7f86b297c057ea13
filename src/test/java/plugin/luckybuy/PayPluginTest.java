/*
 * Drives the pay and europay web plugins that the bundle registers, calling execute as the page's
 * JavaScript bridge would, and checks which activity opens, the latest toast and the javascript:
 * callback loaded into the WebView. setUp registers a JSPluginService that captures plugins by
 * name before ServiceManager.init runs, so init finds a service to add them to. The captured
 * plugins are then pointed at the shown WebView. Phone.start runs before each test and Phone.stop
 * after it.
 */
package plugin.luckybuy;

import android.app.Activity;
import android.webkit.WebView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.pay.HYGPayActivity;
import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {

    /**
     * Filled during init by the registered service, keyed by the names the plugins register under,
     * such as pay and europay.
     */
    private final Map<String, LDJSPlugin> plugins = new HashMap<>();
    private WebView web;

    /** The web container is present when the bundle starts, and a page of it is shown. */
    @Before
    public void setUp() throws Exception {
        Phone.start();
        // Registered before init so the bundle can add its plugins to it; addJsMapping is ignored
        // because only the plugin objects are needed.
        ServiceManager.getInstance().getBundleContext().registerService(JSPluginService.class.getName(), new JSPluginService() {
            public void addJSPlugin(String name, LDJSPlugin plugin) { plugins.put(name, plugin); }
            public void addJsMapping(String name, String action, String js, boolean a, boolean b) { }
        }, null);
        ServiceManager.getInstance().init(ServiceManager.getInstance().getBundleContext());
        Activity page = Robolectric.buildActivity(Activity.class).setup().visible().get();
        web = new WebView(page);
        page.setContentView(web);
        // The tests assert against this WebView's last loaded URL, so both plugins are given it.
        plugins.get("pay").webView = web;
        plugins.get("europay").webView = web;
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private boolean call(String plugin, String action, String... args) throws Exception {
        JSONObject json = new JSONObject();
        // args must come in key, value pairs; for example, call("pay", "recharge", "rechargeId",
        // "r1") builds the params {rechargeId: r1}.
        for (int i = 0; i < args.length; i += 2) json.put(args[i], args[i + 1]);
        // The callback context names done as the page function, so a result appears in the WebView
        // as javascript:done({...}).
        return plugins.get(plugin).execute(action, new LDJSParams(json), new LDJSCallbackContext(web, "done"));
    }

    /** After an unpaid recharge, the page's payOrder opens the pay page for its order; once paid the page's callback hears success, with no recharge id. */
    @Test
    public void payOrderPaysAndCallsThePageBack() throws Exception {
        // The recharge is made first, and the activity it opens is taken with Phone.next, so the
        // following Phone.next returns payOrder's pay page.
        assertTrue(call("pay", "recharge", "rechargeId", "r1"));
        Phone.next();
        assertTrue(call("pay", "payOrder", "totalAmount", "10", "orderType", "1", "periodId", "10010001",
                "productId", "1001", "isPKBetOrder", "0"));
        Activity pay = Phone.next();
        assertEquals(HYGPayActivity.class, pay.getClass());
        // Opening the pay page alone loads nothing into the WebView; the callback is expected only
        // after payment.
        assertNull(shadowOf(web).getLastLoadedUrl());

        // Clicking pay and settling lets the payment finish; then the toast text and a done
        // callback with result success and no recharge id are checked.
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:done({\"result\":\"success\"});", shadowOf(web).getLastLoadedUrl());
    }

    /** euroPay opens the pay page; the bet stays unpaid, so the page gets no success. Bad calls are not handled. */
    @Test
    public void euroPayUnpaidAndIncompleteCalls() throws Exception {
        // The bet is expected to stay unpaid after the click, so a different toast appears and no
        // callback reaches the WebView.
        assertTrue(call("europay", "euroPay", "matchCode", "M1", "betOption", "3", "payAmount", "20", "orderType", "3"));
        Activity pay = Phone.next();
        assertEquals(HYGPayActivity.class, pay.getClass());
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());

        // Each of these calls returns false: one with no productId, one with a total of 0, and a
        // PK order with isPKBetOrder 1 and buyTimes 2; share is not an action europay handles.
        assertFalse(call("pay", "payOrder", "totalAmount", "10", "orderType", "1", "periodId", "10010001", "isPKBetOrder", "0"));
        assertFalse(call("pay", "payOrder", "totalAmount", "0", "orderType", "1", "periodId", "10010001",
                "productId", "1001", "isPKBetOrder", "0"));
        assertFalse(call("pay", "payOrder", "totalAmount", "10", "orderType", "2", "periodId", "20010001",
                "productId", "2001", "isPKBetOrder", "1", "buyTimes", "2"));
        assertFalse(call("europay", "share"));
        // None of the rejected calls opened an activity, so Phone.next returns null.
        assertNull(Phone.next());

        // A recharge still succeeds after the rejected calls, and the page it opens contains the
        // checked label.
        assertTrue(call("pay", "recharge", "rechargeId", "r1"));
        assertTrue(Phone.texts(Phone.next()).contains("充值"));
    }
}
