package plugin.luckybuy;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;

public final class ServiceLocator {

    /**
     * Looks the name up in the system bundle context and returns null when no service is
     * registered under that class name.
     */
    public static Object getService(String clazzName) {
        BundleContext bCtx = FrameworkFactory.getInstance().getFramework()
                .getSystemBundleContext();
        ServiceReference ref = bCtx.getServiceReference(clazzName);
        return (ref == null ? null : bCtx.getService(ref));
    }

}
