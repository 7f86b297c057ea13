/*
 * Shows a vertically sliding carousel of home-page notices in a ViewFlipper, built from a list of
 * DuobaoNoticeItem. showAdvertisements rebuilds the pages, starts one countdown counter for each
 * type 3 item, and arms a 5 second auto-flip counter. Every counter reports to onTimeUp, which
 * acts only on the auto-flip counter and moves to the next page while the flipper is on screen.
 * When the auto-flip fires on the last page, the TimeUpListener is told and flipping stops. start
 * and stop resume and halt all counters together.
 */
package plugin.luckybuy;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.plugin.luckybuy.R;

import java.util.ArrayList;
import java.util.List;

public final class HomeAdvertisementView extends AdViewHolder implements CountDownListener {
    private ViewFlipper flipper;
    /**
     * Drives page changes; it is armed with 5000 ms after each flip and uses slow refresh.
     */
    private CountDownCounter autoFlipTimer = new CountDownCounter();
    private CountDownCounter countdownTimer = new CountDownCounter();
    /**
     * One counter for each type 3 item in the current list; stopped and cleared whenever a new
     * list is shown, so counters for removed pages stop running.
     */
    private final List<CountDownCounter> itemTimers = new ArrayList<CountDownCounter>();
    /**
     * Told when the auto-flip fires while the last page is showing; when null, that event is
     * dropped.
     */
    private TimeUpListener listener;
    /**
     * Passed to the listener; reset to 0 by setListener and not changed anywhere else in this
     * class.
     */
    private int currentIndex;

    public HomeAdvertisementView(ViewGroup viewgroup) {
        super(viewgroup);
        // The base constructor leaves rootView null, so this branch runs on construction.
        if (rootView == null) {
            // Inflated without attaching to the parent, so the caller has to add getRootView() to
            // the hierarchy; it stays hidden until a non-empty list arrives.
            rootView = LayoutInflater.from(context).inflate(R.layout.home_page_advertisement, parent, false).findViewById(R.id.home_page_advertisement_root);
            rootView.setVisibility(View.GONE);
            flipper = (ViewFlipper) rootView.findViewById(R.id.home_page_advertisement);
            // The incoming page slides up from one full parent height below, and the outgoing page
            // slides up one height out of view, each over 500 ms.
            TranslateAnimation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
            inAnim.setDuration(500L);
            TranslateAnimation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1F);
            outAnim.setDuration(500L);
            flipper.setInAnimation(inAnim);
            flipper.setOutAnimation(outAnim);
            // Both counters report to onTimeUp, and neither has any time set until
            // showAdvertisements arms the auto-flip.
            countdownTimer.setListener(this).setLeftTimeMillis(0L);
            autoFlipTimer.setListener(this).setLeftTimeMillis(0L).useSlowRefresh();
        }
    }

    public final void setListener(TimeUpListener timeuplistener) {
        listener = timeuplistener;
        currentIndex = 0;
    }

    public final void clearListener() {
        listener = null;
    }

    /**
     * Resumes the main counter, every item counter and the auto-flip counter; stop halts the same
     * set.
     */
    public final void start() {
        countdownTimer.start();
        for (CountDownCounter itemTimer : itemTimers) {
            itemTimer.start();
        }
        autoFlipTimer.useSlowRefresh().start();
    }

    public final void stop() {
        countdownTimer.stop();
        for (CountDownCounter itemTimer : itemTimers) {
            itemTimer.stop();
        }
        autoFlipTimer.stop();
    }

    public final void showAdvertisements(List<DuobaoNoticeItem> list) {
        // Old pages are removed and their counters halted before the new pages are built, so
        // counters from a previous list stop updating labels that are gone.
        flipper.removeAllViews();
        for (CountDownCounter itemTimer : itemTimers) {
            itemTimer.stop();
        }
        itemTimers.clear();
        // A null list leaves the flipper empty but keeps its current visibility; an empty list
        // hides the whole view.
        if (list != null) {
            if (list.size() == 0) {
                rootView.setVisibility(View.GONE);
                flipper.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
                flipper.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    ViewFlipper vf = flipper;
                    DuobaoNoticeItem item = list.get(i);
                    View itemView = inflater.inflate(R.layout.home_page_advertisement_item, null);
                    // The type picks which section of the item layout is made visible; any other
                    // type makes no section visible but still adds a clickable page.
                    switch (item.getType()) {
                        default:
                            break;

                        case 1:
                            itemView.findViewById(R.id.advertise_gg).setVisibility(View.VISIBLE);
                            ((TextView) itemView.findViewById(R.id.advertise_gg)).setText(item.getContent());
                            break;

                        case 2:
                            itemView.findViewById(R.id.advertise_xxkb).setVisibility(View.VISIBLE);
                            ((TextView) itemView.findViewById(R.id.nick_name)).setText(item.getNickName());
                            ((TextView) itemView.findViewById(R.id.product_name2)).setText(item.getProductName());
                            break;

                        case 3:
                            itemView.findViewById(R.id.advertise_jjjx).setVisibility(View.VISIBLE);
                            ((TextView) itemView.findViewById(R.id.product_name1)).setText(item.getProductName());
                            TextView timeLable = (TextView) itemView.findViewById(R.id.left_time);
                            // For example, 90 seconds left gives 90000 ms. Each type 3 item
                            // gets its own counter bound to its own time label.
                            long leftTimeMilli = item.getLeftSeconds() * 1000;
                            CountDownCounter itemTimer = new CountDownCounter();
                            // Its expiry also reaches onTimeUp, which ignores every counter except
                            // the auto-flip one.
                            itemTimer.setListener(this);
                            itemTimer.bindTextView(timeLable).setLeftTimeMillis(leftTimeMilli).start();
                            itemTimers.add(itemTimer);
                            break;
                    }
                    // Carries the click URL that AdClickListener reads and opens.
                    itemView.setTag(item.getClickUrl());
                    itemView.setOnClickListener(new AdClickListener(this));
                    vf.addView(itemView);
                }

                // The first flip comes 5 seconds after the pages are built; with a single page,
                // onTimeUp ignores the expiry and does not rearm the counter.
                autoFlipTimer.setLeftTimeMillis(5000L).start();
            }
        }
    }

    @Override
    public final void onTimeUp(Object obj) {
        // With fewer than two pages the counter is not rearmed, so the carousel stays still.
        if (obj == autoFlipTimer && flipper.getChildCount() > 1) {
            Rect rect = new Rect();
            // Fills rect with the part of the flipper that is on screen, in the flipper's own
            // coordinates.
            flipper.getLocalVisibleRect(rect);
            // Only flip while the flipper is actually visible on screen
            if (rect.left == 0 && rect.top < rect.bottom) {
                // With 3 pages, the flips come at 5 s and 10 s, and at 15 s the last page is
                // showing, so the listener gets currentIndex and the counter is not rearmed.
                if (flipper.getDisplayedChild() == flipper.getChildCount() - 1) {
                    if (listener != null) {
                        listener.onTimeUp(currentIndex);
                    }
                    return;
                }
                flipper.showNext();
            }
            // Also runs while the flipper is off screen, so the carousel waits there instead of
            // stopping.
            autoFlipTimer.setLeftTimeMillis(5000L).start();
        }
    }

    /**
     * Ticks are ignored here.
     */
    @Override
    public final void onTimeUpdate(Object obj)
    {}
}
