/*
 * Runs one repeating handler loop for all counters. register adds a counter and, if it is the
 * first one and no loop is running, posts message 16 at once; TickHandler then calls tick, which
 * updates every counter and reposts after 16 ms while any remain. When the list is empty at a
 * tick, running is cleared so the next register restarts the loop.
 */
package plugin.luckybuy;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the counter text updates through a handler.
 * All CountDownCounter instances share the same scheduler,
 * which is a singleton.
 */
final class CountDownScheduler {
    private static CountDownScheduler INSTANCE = null;

    private Handler handler;
    private boolean running;
    private List<CountDownCounter> timers;

    private CountDownScheduler() {
        this.running = false;
        this.timers = new ArrayList<CountDownCounter>();
        this.handler = new TickHandler(this);
    }

    public static CountDownScheduler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CountDownScheduler();
        }
        return INSTANCE;
    }

    public final void tick() {
        int i;
        for (i = 0; i < this.timers.size(); i++) {
            this.timers.get(i).update();
        }
        // Stopping is lazy: the loop ends on the first tick that finds no counters, so a register
        // before that tick reuses the running loop.
        if (this.timers.size() > 0 && this.running) {
            this.handler.sendEmptyMessageDelayed(16, 16);
        } else {
            this.running = false;
        }
    }

    public final CountDownScheduler register(CountDownCounter timer) {
        // Removing first keeps each counter in the list only once, and re-registering moves it to
        // the end.
        this.timers.remove(timer);
        this.timers.add(timer);
        if (this.timers.size() == 1 && !this.running) {
            this.running = true;
            this.handler.sendEmptyMessageDelayed(16, 0);
        }
        return this;
    }

    public final CountDownScheduler unregister(CountDownCounter timer) {
        this.timers.remove(timer);
        return this;
    }
}
