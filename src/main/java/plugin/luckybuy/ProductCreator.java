package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * The plug-in-wide creator EventCenter starts: reloads a period's remaining times when a
 * participation changes. Its TimesAction names no view (index 0), so only the list stores take it.
 */
public final class ProductCreator extends Creator {

    public final void loadTimes(String productId, String periodId) {
        new TimesPresenter(this).requestTimesAt(productId, periodId, 0);
    }
}
