// Stand-in for the apkplug framework's running instance (the real one ships with the host).
package org.elteria.apkplug.framework;

import org.osgi.framework.BundleContext;

public final class FrameworkInstance {

    private final BundleContext systemBundleContext;

    FrameworkInstance(BundleContext systemBundleContext) {
        this.systemBundleContext = systemBundleContext;
    }

    public BundleContext getSystemBundleContext() {
        return systemBundleContext;
    }
}
