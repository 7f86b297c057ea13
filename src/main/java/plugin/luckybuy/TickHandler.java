/*
 * Forwards message code 16 to CountDownScheduler.tick while holding the scheduler weakly. The
 * Handler's no-argument constructor binds it to the Looper of the thread that first creates the
 * scheduler.
 */
package plugin.luckybuy;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TickHandler extends Handler {
    private WeakReference<CountDownScheduler> owner;

    public TickHandler(CountDownScheduler scheduler) {
        this.owner = new WeakReference<CountDownScheduler>(scheduler);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 16:
            CountDownScheduler scheduler = this.owner.get();
            if (scheduler != null) {
                scheduler.tick();
            }
            break;
        default:
            break;
        }
    }
}
