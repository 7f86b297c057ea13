// Stand-in for the apkplug framework's activity starter (the real one ships with the host).
package org.elteria.apkplug.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.elteria.apkplug.service.StartActivityService;

final class ActivityStarter implements StartActivityService {

    private final Context context;

    ActivityStarter(Context context) {
        this.context = context;
    }

    /** The intent already names its activity; all bundles live in the app's own package here. */
    public void StartActivity(String packageName, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
