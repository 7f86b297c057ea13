/*
 * Holds one coupon row's views, found once at inflation and kept as the row tag so CouponAdapter
 * rebinds recycled rows directly.
 */
package plugin.luckybuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CouponViewHolder {
    View amountPanel;
    TextView amountText;
    TextView amountTipsText;
    TextView availableText;
    TextView descText;
    View divider;
    TextView expireText;
    ImageView guideArrow;
    View infoPanel;
    TextView nameText;
    TextView notSuitText;
    TextView stateText;
    TextView unitText;

    CouponViewHolder() {
    }
}
