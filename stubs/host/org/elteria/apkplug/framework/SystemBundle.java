// Stand-in for the apkplug framework's system bundle (the real one ships with the host).
package org.elteria.apkplug.framework;

import org.osgi.framework.Bundle;

final class SystemBundle implements Bundle {

    private final String packageName;
    // 4 = resolved, as in OSGi.
    private int state = 4;

    SystemBundle(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void start() {
        state = ACTIVE;
    }
}
