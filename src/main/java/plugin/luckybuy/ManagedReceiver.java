/*
 * Base broadcast receiver that tracks its own registration, so register and unregister can be
 * called repeatedly without registering twice or unregistering when not registered.
 */
package plugin.luckybuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class ManagedReceiver extends BroadcastReceiver {
    
    protected IntentFilter filter = new IntentFilter();
    protected Context context;
    
    protected ManagedReceiver(Context context) {
        this.context = context;
    }
    
    private boolean registered;
    
    /**
     * Subclasses add actions to filter in setupFilter, which runs just before each actual
     * registration; a null context makes both calls do nothing.
     */
    public final void register() {
        if (!registered && context != null) {
            setupFilter();
            context.registerReceiver(this, filter);
            registered = true;
        }
    }
    
    public final void unregister() {
        if (registered && context != null) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }
    
    protected abstract void setupFilter();
}
