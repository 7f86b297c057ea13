// Stand-in for the apkplug framework's OSGi ServiceReference (the real one ships with the host).
package org.osgi.framework;

public interface ServiceReference {
}
