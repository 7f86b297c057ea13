// Stand-in for the apkplug framework's OSGi BundleContext (the real one ships with the host).
package org.osgi.framework;

import android.content.Context;

import java.util.Dictionary;

public interface BundleContext {

    Context getAPKContext();

    Bundle getBundle();

    ServiceRegistration registerService(String clazz, Object service, Dictionary properties);

    /** The newest registration under the name, or null. */
    ServiceReference getServiceReference(String clazz);

    /** The registered object, or null for a null or unregistered reference. */
    Object getService(ServiceReference reference);

    void ungetService(ServiceReference reference);

    /** The installed bundle with this package name, or null. */
    Bundle loadBundle(String packageName);
}
