/*
 * Caches one deduction row's views, found at inflation and kept in its tag for RedDeductionAdapter
 * to rebind.
 */
package plugin.luckybuy;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RedDeductionViewHolder {
    TextView amountText;
    TextView amountTipsText;
    TextView availableText;
    LinearLayout couponLayout;
    TextView expireText;
    TextView nameText;
    ImageView selectIcon;
    TextView unitText;

    RedDeductionViewHolder() {
    }
}
