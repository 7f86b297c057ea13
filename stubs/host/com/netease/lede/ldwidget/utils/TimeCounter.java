// Stands in for the maker's ldwidget TimeCounter: counts the time left down on the main looper, one tick per interval.
package com.netease.lede.ldwidget.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts leftTimeMillis down on the main looper. Each tick calls the update listener, subtracts
 * interval and posts itself again. Once the time is zero or below, it is set to 0 and the up
 * listener is called.
 */
public class TimeCounter {
    public interface OnTimeUpdateListener {
        void onTimeUpdate(TimeCounter counter);
    }

    public interface OnTimeUpListener {
        void onTimeUp(TimeCounter counter);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private OnTimeUpdateListener updateListener;
    private OnTimeUpListener upListener;
    private long interval = 1000;
    private long leftTimeMillis;

    public TimeCounter setOnTimeUpdateListener(OnTimeUpdateListener listener) {
        updateListener = listener;
        return this;
    }

    public TimeCounter setOnTimeUpListener(OnTimeUpListener listener) {
        upListener = listener;
        return this;
    }

    public TimeCounter setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TimeCounter setLeftTimeMillis(long leftTimeMillis) {
        this.leftTimeMillis = leftTimeMillis;
        return this;
    }

    public long getLeftTimeMillis() {
        return leftTimeMillis;
    }

    /** Reports the time left now, then once per interval; (re)starting drops any pending tick. */
    public void start() {
        stop();
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void tick() {
        if (leftTimeMillis <= 0) {
            leftTimeMillis = 0;
            if (upListener != null) upListener.onTimeUp(this);
            return;
        }
        if (updateListener != null) updateListener.onTimeUpdate(this);
        leftTimeMillis -= interval;
        handler.postDelayed(tick, interval);
    }
}
