/*
 * Caches a coupon row's child views; CouponAdapter2 finds them once per inflated row and then
 * reuses them through the row's tag.
 */
package plugin.luckybuy;

import android.view.View;
import android.widget.TextView;

final class CouponHolder {
    TextView amountView;
    TextView unitView;
    TextView tipsView;
    TextView remainAmountView;
    TextView statusView;
    TextView expireView;
    TextView descView;
    TextView conditionView;
    View dividerView;
    View remainPanel;
    TextView activateTimeView;
    View amountPanel;
    View usePanel;
    View frozenPanel;
    View infoPanel;
}
