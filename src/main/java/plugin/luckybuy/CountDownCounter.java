/*
 * Shows a live countdown in a TextView by turning the time left until an absolute end time into a
 * fixed "HH:MM:SS:CC" character buffer. Set the end time with setTimeUp or setLeftTimeMillis
 * before calling start, because start does nothing while endTime is 0. start registers the counter
 * with the shared CountDownScheduler, which calls update on each tick. update rewrites the buffer,
 * toggles fake bold, notifies the listener and unregisters the counter once it reaches zero. The
 * view is held weakly; if it is collected, update skips drawing but still notifies the listener.
 */
package plugin.luckybuy;

import android.os.Build;
import android.widget.TextView;

import com.netease.plugin.luckybuy.context.AppLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * <pre>
 * CountDownCounter用于显示一个倒计时Textview，自动更新数字.
 * 
 * 当使用参数setTimeUp(timeUp)，timeUp是倒计时结束时间，一个long类型的值，表示从1970年1月1日到来的毫秒数，不等同于System.currentTimeMillis()的值
 * 当使用参数setLeftTimeMillis(leftTimeMillis)，leftTimeMillis表示还剩多少毫秒，等于上面的timeUp减去System.currentTimeMillis()的值，也就是变化的时间段
 * 推荐使用参数setTimeUp(timeUp)来初始化
 * </pre>
 */
public final class CountDownCounter {
    /**
     * Absolute epoch milliseconds when the countdown ends. The value 0 means unset.
     */
    private long endTime = 0;
    /**
     * Remaining milliseconds are never below 0, so the default of -1 keeps bold off until
     * useDefaultBoldThreshold sets 31000, after which the text turns bold under 31 seconds.
     */
    private long boldThreshold = -1;
    /**
     * Throttle for onTimeUpdate, in milliseconds. With 16, (left + 8) % 16 is always under 16, so
     * every tick notifies. With 5000 from useSlowRefresh, only the tick within the 16 ms window
     * near each 5-second mark notifies.
     */
    private int blinkPeriod = 16;
    private WeakReference<TextView> textViewRef;

    /**
     * Indices 0-1 hold hours, 3-4 minutes, 6-7 seconds and 9-10 hundredths, with colons at 2, 5
     * and 8. update rewrites this array in place, and except on the legacy device it only
     * invalidates the view, so the displayed text is the slice handed to setText in refreshText.
     */
    private char[] digits = new char[]{
            '0', '0', ':',
            '0', '0', ':',
            '0', '0', ':',
            '0', '0',
    };
    /**
     * Format 1 shows "MM:SS" (from index 3, length 5), and format 0 shows "MM:SS:CC" (from index
     * 3, length 8). Both switch to "HH:MM:SS" once hours appear. refreshText sets no text for any
     * other value.
     */
    private int format = 0;
    private int hourState = 0; // 0: has no hour  1: has hour
    private boolean bold = false;
    private CountDownListener listener;
    private HashMap<String, Object> extras;
    /**
     * The device check runs once per process and is shared by all counters.
     */
    private static boolean initialized = false;
    private static boolean legacyDevice = false;

    public CountDownCounter() {
        this.extras = new HashMap<String, Object>();
        if (!initialized) {
            initialized = true;
            StringBuilder sb = new StringBuilder();
            sb.append(Build.MODEL)
                    .append(",")
                    .append(Build.VERSION.SDK)
                    .append(",")
                    .append(Build.VERSION.RELEASE);
            // The check needs an exact model, SDK and release match. On that device update calls
            // refreshText on every tick instead of only invalidating.
            if ("SM-N9002,21,5.0".equals(sb.toString())) {
                legacyDevice = true;
            }
        }
    }

    public final CountDownCounter bindTextView(TextView textView) {
        // refreshText shows the buffer's current contents at once; these are the last computed
        // digits, or zeros before the first update.
        this.textViewRef = new WeakReference<TextView>(textView);
        this.refreshText();
        return this;
    }

    public final CountDownCounter unbindTextView(TextView textView) {
        // The reference is cleared only if it still points at this view, so unbinding a view that
        // has since been replaced leaves the new binding in place.
        if (this.textViewRef != null && this.textViewRef.get() == textView) {
            this.textViewRef = null;
        }
        return this;
    }

    public final long getLeftTimeMillis() {
        long left = this.endTime - System.currentTimeMillis();
        if (left > 0) {
            return left;
        }
        return 0;
    }

    public final CountDownCounter setLeftTimeMillis(long leftTimeMillis) {
        long now = System.currentTimeMillis();
        // This guards the addition below: now + leftTimeMillis must not exceed Long.MAX_VALUE.
        // Rejected input is only logged, and endTime keeps its previous value.
        long s = Long.MAX_VALUE - now;
        if (leftTimeMillis < 0) {
            AppLog.info("TimeCountDownCounter", "leftTimeMillis less than 0");
        } else if (leftTimeMillis > s) {
            AppLog.info("TimeCountDownCounter", "leftTimeMillis is too big");
        } else {
            this.endTime = now + leftTimeMillis;
        }
        return this;
    }

    public final CountDownCounter setTimeUp(long timeUp) {
        // Only a future time is accepted. A past time leaves endTime unchanged, possibly still 0,
        // in which case start then logs and does nothing.
        if (System.currentTimeMillis() < timeUp) {
            this.endTime = timeUp;
        } else {
            AppLog.info("TimeCountDownCounter", "timeUp is too small");
        }
        return this;
    }

    public final CountDownCounter useSlowRefresh() {
        this.blinkPeriod = 5 * 1000;
        return this;
    }

    public final CountDownCounter setFormat(int format) {
        this.format = format;
        return this;
    }

    @Deprecated
    public final void useDefaultBoldThreshold() {
        this.boldThreshold = 31000;
    }

    public final CountDownCounter setListener(CountDownListener listener) {
        this.listener = listener;
        return this;
    }

    public final CountDownCounter start() {
        if (this.endTime == 0) {
            AppLog.info("TimeCountDownCounter", "timeUp not found");
        } else {
            this.refreshText();
            // Registering twice does not duplicate the counter; the scheduler moves it to the end
            // of its list.
            CountDownScheduler.getInstance().register(this);
        }
        return this;
    }

    public final CountDownCounter stop() {
        CountDownScheduler.getInstance().unregister(this);
        return this;
    }

    public final CountDownCounter update() {
        // Clamped before the int cast, so a far-off end time cannot wrap to a negative value.
        int leftTimeMillis = (int) Math.min(this.getLeftTimeMillis(), Integer.MAX_VALUE);
        int hour;
        if (this.textViewRef != null && this.textViewRef.get() != null) {
            // Capped at 99:59:59.99 so the hour fits in two digits; 360,000,000 fits in an int.
            if (leftTimeMillis >= 100 * 3600 * 1000) {
                leftTimeMillis = 100 * 3600 * 1000 - 1;
            }

            // Example: 3,725,450 ms gives hour 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5 and
            // hundredths 372545 % 100 = 45, shown as "01:02:05:45".
            hour = leftTimeMillis / 1000 / 60 / 60;
            int minutes = leftTimeMillis / 1000 / 60 % 60;
            int seconds = leftTimeMillis / 1000 % 60;
            int miliseconds = leftTimeMillis / 10 % 100;

            // 48 is the character code of '0', so each digit maps to its character.
            digits[0] = (char) (48 + hour / 10);
            digits[1] = (char) (48 + hour % 10);
            digits[3] = (char) (48 + minutes / 10);
            digits[4] = (char) (48 + minutes % 10);
            digits[6] = (char) (48 + seconds / 10);
            digits[7] = (char) (48 + seconds % 10);
            digits[9] = (char) (48 + miliseconds / 10);
            digits[10] = (char) (48 + miliseconds % 10);

            boolean boldNew = leftTimeMillis < this.boldThreshold;
            if (this.bold != boldNew) {
                this.bold = !this.bold;
                this.textViewRef.get().getPaint().setFakeBoldText(this.bold);
            }

            if (legacyDevice) {
                this.refreshText();
            } else {
                // Crossing the one-hour boundary changes which slice of the array is shown, so
                // refreshText must call setText again. Otherwise invalidate redraws the same slice
                // with the new digits.
                if (this.format == 1 || this.format == 0) {
                    if (hour > 0) {
                        if (this.hourState == 0) {
                            this.hourState = 1;
                            this.refreshText();
                        }
                    } else if (this.hourState == 1) {
                        this.hourState = 0;
                        this.refreshText();
                    }
                }
                this.textViewRef.get().invalidate();
            }
        }

        // The counter leaves the scheduler at zero, so later ticks skip it unless start is called
        // again. The listener still gets this tick.
        if (leftTimeMillis <= 0) {
            CountDownScheduler.getInstance().unregister(this);
        }

        if (this.listener != null) {
            if (leftTimeMillis <= 0) {
                this.listener.onTimeUpdate(this);
                this.listener.onTimeUp(this);
            } else {
                // hour is reused as scratch here. Adding 8 centres the 16 ms window: with a period
                // of 5000 and 9,995 ms left, 10,003 % 5000 = 3, which is under 16, so the listener
                // fires.
                hour = leftTimeMillis + 8;
                if (hour % this.blinkPeriod < 16) {
                    this.listener.onTimeUpdate(this);
                }
            }
        }
        return this;
    }

    /**
     * Picks the slice of the array from format and hourState and recomputes bold from the current
     * time, because a fresh setText may come before any update.
     */
    private void refreshText() {
        TextView textView = null;
        if (this.textViewRef != null && this.textViewRef.get() != null) {
            textView = this.textViewRef.get();
        }

        if (textView != null) {
            if (this.format == 1) {
                if (this.hourState == 0) {
                    textView.setText(this.digits, 3, 5);
                } else if (this.hourState == 1) {
                    textView.setText(this.digits, 0, 8);
                }
            } else if (this.format == 0) {
                if (this.hourState == 0) {
                    textView.setText(this.digits, 3, 8);
                } else if (this.hourState == 1) {
                    textView.setText(this.digits, 0, 8);
                }
            }
            this.bold = this.getLeftTimeMillis() < this.boldThreshold;
            textView.getPaint().setFakeBoldText(this.bold);
        }
    }
}
