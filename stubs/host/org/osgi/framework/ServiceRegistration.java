// Stand-in for the apkplug framework's OSGi ServiceRegistration (the real one ships with the host).
package org.osgi.framework;

public interface ServiceRegistration {

    void unregister();
}
