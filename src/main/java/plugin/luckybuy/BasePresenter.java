package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Sends one request at a time for a creator and posts the results through it. tryLock fails while
 * a request is in flight, so a second call is dropped until the callback releases the lock.
 */
public abstract class BasePresenter {

    protected final Creator creator;
    private boolean locked;

    public BasePresenter(Creator creator) {
        this.creator = creator;
    }

    protected final synchronized boolean tryLock() {
        if (locked) {
            return false;
        }
        locked = true;
        return true;
    }

    public final synchronized void release() {
        locked = false;
    }

    public final void postAction(Object action) {
        creator.post(action);
    }
}
