// Stand-in for the phone and the host app around the plug-in (used by PhoneLauncher and the tests): the backend
// stand-in on loopback with the setting pointing at it, the launcher's intent, the host's hand-off of a route URI
// to its UI bus, the main looper run until the screen has its answers, and a process end between runs.
package phone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.plugin.luckybuy.MainActivity;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.uibus.UIBusService;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {

    public static ShopServer server;

    /** A fresh backend on a free loopback port, and the setting that points the client at it. */
    public static ShopServer start() throws Exception {
        return use(new ShopServer().start(0));
    }

    /** Points the setting and the phone's proxy at a running backend. */
    public static ShopServer use(ShopServer running) {
        server = running;
        System.setProperty("luckybuy.server", server.address());
        // The phone's network proxy: the servers' *.example names (images too) go to the stand-in.
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(server.address().replaceAll(".*:", ""))));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(uri.getHost() != null && uri.getHost().endsWith(".example") ? proxy : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return server;
    }

    /** The launcher's tap on the app icon. */
    public static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        settle();
        return main;
    }

    /** The host hands a route URI to its UI bus; returns the page the framework was asked to start, or null. */
    public static Activity open(String route) {
        UIBusService bus = (UIBusService) ServiceLocator.getServiceByName(UIBusService.class.getName());
        bus.openUri(route, null);
        return next();
    }

    /** Starts the Activity that the app last asked for, as the phone would; null when none was asked for. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> page = Robolectric.buildActivity(type, intent).create();
            // A page that finishes in onCreate is never resumed by a phone.
            if (!page.get().isFinishing()) page.start().postCreate(null).resume().visible();
            settle();
            return page.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the requests have answered (a quiet second) or 15 s pass. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000, quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 1000) {
            boolean busy = !ShadowLooper.shadowMainLooper().isIdle();
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            quiet = busy ? 0 : quiet + 50;
        }
    }

    /** The text of every shown TextView under the activity's window, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** The process ends: the backend stops, and the framework and the app's singletons go with the process. */
    public static void stop() throws Exception {
        if (server != null) server.stop();
        Field framework = FrameworkFactory.class.getDeclaredField("framework");
        framework.setAccessible(true);
        framework.set(FrameworkFactory.getInstance(), null);
        Field instance = ServiceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Constructor<ServiceManager> make = ServiceManager.class.getDeclaredConstructor();
        make.setAccessible(true);
        instance.set(null, make.newInstance());
        // Singletons holding the ended process's context (EventCenter's receiver, AppContext) or main-looper handler.
        for (String[] single : new String[][] {{"com.netease.plugin.luckybuy.context.EventCenter", "instance"},
                {"plugin.luckybuy.CountDownScheduler", "INSTANCE"}, {"com.netease.plugin.luckybuy.context.AppContext", "instance"}}) {
            Field field = Class.forName(single[0]).getDeclaredField(single[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field all = com.netease.lede.flux.actions.Creator.class.getDeclaredField("ALL");
        all.setAccessible(true);
        ((java.util.List<?>) all.get(null)).clear();
    }
}
