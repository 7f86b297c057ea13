// Stand-in for the host app's URI bus service (the real one ships with the host).
package com.netease.tech.uibus;

import android.os.Bundle;

public interface UIBusService {

    void register(UIRouter router);

    void unregister(UIRouter router);

    boolean openUri(String uri, Bundle extras);
}
