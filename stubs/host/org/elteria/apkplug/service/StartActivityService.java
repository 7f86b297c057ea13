// Stand-in for the apkplug framework's activity starter service (the real one ships with the host).
package org.elteria.apkplug.service;

import android.content.Intent;

public interface StartActivityService {

    void StartActivity(String packageName, Intent intent);
}
