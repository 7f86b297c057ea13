// Stand-in for the apkplug framework's OSGi Bundle (the real one ships with the host).
package org.osgi.framework;

public interface Bundle {

    int ACTIVE = 32;

    String getPackageName();

    int getState();

    void start();
}
