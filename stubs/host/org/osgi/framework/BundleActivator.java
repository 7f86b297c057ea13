// Stand-in for the apkplug framework's OSGi BundleActivator (the real one ships with the host).
package org.osgi.framework;

public interface BundleActivator {

    void onStart(BundleContext context);

    void onStop(BundleContext context);
}
