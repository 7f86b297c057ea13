// Stand-in for the apkplug framework's bundle manager service (the real one ships with the host).
package org.elteria.apkplug.service;

import android.content.Context;

public interface BundleManagerService {

    /** Starts the installed bundles, reporting to the listener on the main thread. */
    void init(Context context, AsyncEventListener listener);
}
