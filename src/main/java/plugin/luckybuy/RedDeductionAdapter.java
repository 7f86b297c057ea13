/*
 * Renders CouponInfo2 entries as red_deduction_item rows for picking a coupon, with a checkbox
 * icon marking the row at selectedPosition. Entries flagged not-suit become a summary row: it
 * shows how many coupons don't apply, hides the checkbox and clears the other texts. All other
 * entries show name, amount, threshold, time until expiry and remaining balance.
 * setSelectedPosition refreshes the list, while initialSelection is only stored for callers.
 */
package plugin.luckybuy;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

public final class RedDeductionAdapter extends ItemListAdapter<CouponInfo2> {
    /**
     * Same object as the base class context, used here for strings and expiry text.
     */
    private Context activityContext;
    private int initialSelection;
    /**
     * Starts at 0, so the first suitable row shows as checked before any call to
     * setSelectedPosition.
     */
    private int selectedPosition;

    public RedDeductionAdapter(Context context) {
        super(context);
        this.activityContext = context;
        this.layoutResId = R.layout.red_deduction_item;
        this.initialSelection = -1;
    }

    public final int getInitialSelection() {
        return this.initialSelection;
    }

    public final void setInitialSelection(int order) {
        this.initialSelection = order;
    }

    // No "no coupon" row is ever added to the list, so no position stands for one.
    public final int getNoCouponPosition() {
        return -1;
    }

    /**
     * Any int is stored, and a value outside the list leaves every checkbox unchecked.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions return convertView unchanged.
        if (position >= 0 && position < this.items.size()) {
            RedDeductionViewHolder holder;
            if (convertView == null || !(convertView.getTag() instanceof RedDeductionViewHolder)) {
                convertView = this.inflater.inflate(this.layoutResId, null);
                holder = new RedDeductionViewHolder();
                holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.coupon_layout);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.unitText = (TextView) convertView.findViewById(R.id.tv_amount_unit);
                holder.amountTipsText = (TextView) convertView.findViewById(R.id.tv_amount_tips);
                holder.expireText = (TextView) convertView.findViewById(R.id.tv_expire);
                holder.availableText = (TextView) convertView.findViewById(R.id.tv_available);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.select);
                convertView.setTag(holder);
            } else {
                holder = (RedDeductionViewHolder) convertView.getTag();
            }
            CouponInfo2 info = getItem(position);
            // Each branch sets the icon visibility, background, balance colour and every text, so
            // a recycled row keeps nothing from the other kind.
            if (info.isNotSuit()) {
                holder.selectIcon.setVisibility(View.INVISIBLE);
                holder.couponLayout.setBackgroundResource(R.drawable.coupon_bg_not_suit);
                holder.availableText.setTextColor(-6321033);
                // The amount slot holds the not-suit count, and the unit becomes R.string.ge
                // instead of R.string.yuan.
                holder.amountText.setText(String.valueOf(info.getNotSuitCounts()));
                holder.unitText.setText(R.string.ge);
                holder.availableText.setText("\u67e5\u770b\u8be6\u60c5 >");
                holder.nameText.setText("");
                holder.expireText.setText("");
                holder.amountTipsText.setText("\u4e0d\u9002\u7528\u7ea2\u5305");
            } else {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.couponLayout.setBackgroundResource(R.drawable.coupon_bg);
                holder.availableText.setTextColor(-16777216);
                // Only the selected suitable row gets the focused checkbox, and every other row is
                // reset to the normal one.
                if (this.selectedPosition == position) {
                    holder.selectIcon.setImageResource(R.drawable.checkbox_focus);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.checkbox_normal);
                }
                holder.nameText.setText(info.getCouponName());
                holder.amountText.setText(info.getCouponAmount());
                holder.unitText.setText(R.string.yuan);
                if (info.getCouponType() == 1) {
                    holder.amountTipsText.setText(this.activityContext.getString(R.string.full) + info.getThreshold() + "\u5143\u4f7f\u7528");
                } else {
                    holder.amountTipsText.setText("");
                }
                // When parseDate returns null, the expiry text is cleared.
                Long date = DateParser.parseDate(info.getExpireTime(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    holder.expireText.setText(PluginUtils.getTimeUntilExpiry(this.activityContext, date));
                } else {
                    holder.expireText.setText("");
                }
                // The balance is wrapped in a font tag and rendered with Html.fromHtml so that
                // only the amount is coloured.
                holder.availableText.setText(Html.fromHtml(this.activityContext.getString(R.string.group_remaining) + "<font color='#B00F0F'>" + info.getRemainAmount() + "\u5143</font>"));
            }
        }
        return convertView;
    }
}
