/*
 * Flux store for a paged product list. It keeps a list of CountDownCounter timers in step with the
 * product list, so timer i belongs to product i. List actions reset, replace or append pages and
 * rebuild the timers to match. Value actions find a single product by id, refresh it or clear it,
 * and restart its timer. pauseTimers and resumeTimers stop or start all timers and set a paused
 * flag, and any timer created later checks that flag before it starts.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.caipiao.flux.store.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品倒计时信息仓库
 *
 */
public final class ProductCountdownStore extends Store {
    /**
     * Holds the page number of the last list action, except that a reset sets it to 0.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;

    private ProductListPage pageData;
    private ArrayList<PeriodSummary> products = new ArrayList<>();
    /**
     * Must stay the same length as products and in the same order. Both resetTimer and the update
     * path look up a timer by the product's index.
     */
    private List<CountDownCounter> timers = new ArrayList<>();
    private PkListItemResponse lastUpdate;

    /**
     * While true, timers that are created or refreshed get their time set but are not started
     * until resumeTimers runs.
     */
    private boolean paused = false;

    public final int getPageIndex() {
        return pageIndex;
    }

    public final boolean hasMore() {
        return hasMore;
    }

    public final ProductListPage getPageData() {
        return pageData;
    }

    public final ArrayList<PeriodSummary> getProducts() {
        return products;
    }

    public final List<CountDownCounter> getTimers() {
        return timers;
    }

    public final void onEvent(LuckyBuyAction2 action) {
        // The payload must be a non-null ProductListPage of any type, because its page number is
        // read before the switch.
        pageData = (ProductListPage) action.getData();
        pageIndex = pageData.getPageNo();

        switch (action.getType()) {
            // Reset: all products and timers are dropped and none are rebuilt, because the product
            // list passed to rebuildTimers is null.
            case 1:
                pageIndex = 0;
                hasMore = true;
                products.clear();

                rebuildTimers(false, null);
                post(new BuyAction(1, pageData));
                break;
            case 2:
                // Example: pageNo 2 with maxPage 3 gives hasMore true, while pageNo 3 gives false.
                hasMore = pageIndex < pageData.getMaxPage();
                products.clear();
                products.addAll(pageData.getProductInfosList());

                rebuildTimers(false, pageData.getProductInfosList());
                post(new BuyAction(2, pageData));
                break;
            // Append: existing timers are kept (append=true), so each new product's timer lands at
            // the same index as the product itself.
            case 3:
                hasMore = pageIndex < pageData.getMaxPage();
                products.addAll(pageData.getProductInfosList());

                rebuildTimers(true, pageData.getProductInfosList());
                post(new BuyAction(3, pageData));
        }
    }

    public final void onEvent(ValueAction action) {
        int index;

        // lastUpdate is replaced on every value action, even when no product matches.
        lastUpdate = (PkListItemResponse) action.getData();

        if (! TextUtils.isEmpty(action.getValue())) {
            index = -1;
            // The loop does not stop at the first match, so if two products share an id, the last
            // one is the one acted on. An empty value leaves index at -1 and the action does
            // nothing beyond setting lastUpdate.
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i) != null && action.getValue().equals(products.get(i).getProductId()))
                    index = i;
            }
        } else {
            index = -1;
        }

        if (index >= 0) {
            switch (action.getType()) {
                // Clears the product's period and gives it a fresh timer that is neither set nor
                // started, then posts BuyAction 4.
                case 1:
                    if (index >= 0 && index < products.size() && products.get(index) != null)
                        products.get(index).setPeriodId(null);
                    resetTimer(index);
                    post(new BuyAction(4, null));
                    break;
                // Only resets the timer. No BuyAction is posted, so views learn of the change only
                // through a later post.
                case 3:
                    resetTimer(index);
                    break;
                case 2:
                    // Replaces the product with the updated info. The timer is then refreshed from
                    // the new leftSeconds, so the new value must be in place before the check
                    // below.
                    if (lastUpdate != null && index >= 0 && index < products.size())
                        products.set(index, lastUpdate.getProductInfo());

                    if (index >= 0 && index < timers.size() && timers.get(index) != null &&
                            index < products.size() && products.get(index) != null &&
                            products.get(index).getLeftSeconds() > 0) {
                        timers.get(index).stop();
                        // The long multiply avoids int overflow. For example, 90 s gives 90000 ms.
                        // Values at or above Integer.MAX_VALUE ms, about 24.8 days, leave the
                        // stopped timer without a new time.
                        long millisLeft = products.get(index).getLeftSeconds() * 1000L;
                        if (millisLeft > 0 && millisLeft < Integer.MAX_VALUE) {
                            timers.get(index).setLeftTimeMillis(millisLeft);
                            if (!paused)
                                timers.get(index).start();
                        }
                    }
                    post(new BuyAction(5, null));
                    break;
            }
        }
    }

    /**
     * Swaps in a new timer with format 1 and the default bold threshold. It gets no time and is
     * not started. An index outside the timer list is ignored.
     */
    private void resetTimer(final int index) {
        if (index >= 0 && index < timers.size()) {
            if (timers.get(index) != null)
                timers.get(index).stop();

            CountDownCounter timer = new CountDownCounter();
            timer.setFormat(1);
            timer.useDefaultBoldThreshold();
            timers.set(index, timer);
        }
    }

    /**
     * A timer is added for every entry in newProducts, including null or expired ones, so the
     * index alignment with products holds. Only entries with a positive time that fits in range
     * get that time and are started.
     */
    private void rebuildTimers(boolean append, List<PeriodSummary> newProducts) {
        // Replacing the list (append=false) stops the old timers first, so discarded timers do not
        // keep running.
        if (!append) {
            for (CountDownCounter timer : timers)
                timer.stop();
            timers.clear();
        }

        if (newProducts != null) {
            for (int i = 0; i < newProducts.size(); i++) {
                CountDownCounter timer = new CountDownCounter();
                timer.setFormat(1);
                timer.useDefaultBoldThreshold();
                timers.add(timer);
                if (newProducts.get(i) != null) {
                    long millisLeft = newProducts.get(i).getLeftSeconds() * 1000L;
                    if (millisLeft > 0 && millisLeft < Integer.MAX_VALUE) {
                        timer.setLeftTimeMillis(millisLeft);
                        if (! paused)
                            timer.start();
                    }
                }
            }
        }
    }

    /**
     * Starts every timer in the list, including ones that were reset or never given a time.
     */
    public final void resumeTimers() {
        paused = false;
        for (CountDownCounter timer : timers)
            timer.start();
    }

    /**
     * Stops all timers and sets the flag, so entries loaded while paused stay stopped as well.
     */
    public final void pauseTimers() {
        paused = true;
        for (CountDownCounter timer : timers)
            timer.stop();
    }
}
