/*
 * Looks up services and loads bundles through the system bundle context of the apkplug framework,
 * which it fetches again on each call. A lookup returns null when no service is registered under
 * the name. The typed variant also returns null when the registered object does not match the
 * class.
 */
package plugin.luckybuy;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;

/**
 * 服务定位器
 */
public final class ServiceLocator {

    /**
     * Performs the same lookup as getServiceByName, keyed by the fully qualified class name; the
     * caller must cast the result.
     */
    public static Object getService(String clazzName) {
        BundleContext bCtx = FrameworkFactory.getInstance().getFramework()
                .getSystemBundleContext();
        ServiceReference ref = bCtx.getServiceReference(clazzName);
        return (ref == null ? null : bCtx.getService(ref));
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = getServiceByName(clazz.getName());
        if (service == null) {
            return null;
        }
        // Checks the runtime type before the unchecked cast, so a mismatched service yields null
        // instead of a ClassCastException at the call site.
        if (clazz.isAssignableFrom(service.getClass())) {
            return (T) service;
        }
        return null;
    }

    public static Object getServiceByName(String serviceName) {
        BundleContext bundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        ServiceReference serviceReference = bundleContext.getServiceReference(serviceName);
        return serviceReference != null ? bundleContext.getService(serviceReference) : null;
    }

    /**
     * Loads the named bundle and starts it unless it is already ACTIVE. A RuntimeException during
     * load or start is printed and turns the result into null. Callers therefore cannot tell a
     * failed start from a missing bundle.
     */
    public static Bundle loadAndStartBundle(String bundleName) {
        Bundle b = null;
        BundleContext bundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        try {
            b = bundleContext.loadBundle(bundleName);
            if (b != null && b.getState() != Bundle.ACTIVE) {
                b.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }

}
