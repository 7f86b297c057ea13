/*
 * Renders CouponInfo2 entries into coupon_item_new rows, reusing views through a CouponViewHolder
 * kept in each row's tag. getView fills the name, amount and threshold texts, then picks a state
 * label from status, remaining balance and expiry time. The info panel stays clickable only when
 * that label is hidden. Clicks on such a panel come back through onClick and go to the
 * CouponActionListener given to setListener. The constructor sets showActivateTime to false; when
 * true, it makes rows show the activation date instead of state and validity. enableSelection
 * makes every row show its not-suit text and hide the guide arrow.
 */
package plugin.luckybuy;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

public final class CouponAdapter extends ItemListAdapter<CouponInfo2> implements View.OnClickListener {
    private CouponActionListener listener;
    private boolean selectable;
    private boolean showActivateTime;
    /**
     * Captured from each freshly inflated row, so a short amount can bring a recycled, shrunk
     * amount label back to the layout's own size in pixels.
     */
    private float defaultAmountTextSizePx;
    /**
     * Unit label padding as inflated, in left, top, right, bottom order, restored by getView for
     * short amounts.
     */
    private int[] defaultUnitPadding;

    /**
     * Puts every row into selection mode. Nothing here calls notifyDataSetChanged, so rows already
     * drawn change only when they are bound again.
     */
    public final void enableSelection() {
        this.selectable = true;
    }

    public CouponAdapter(Context context) {
        super(context);
        this.layoutResId = R.layout.coupon_item_new;
        this.showActivateTime = false;
    }

    /**
     * No row is enabled as a list item, so taps reach only the info panel listener that getView
     * sets.
     */
    public final boolean isEnabled(int position) {
        return false;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A position outside the list returns convertView untouched, which may be null.
        if (position >= 0 && position < this.items.size()) {
            CouponViewHolder holder;
            // A recycled view whose tag is not a CouponViewHolder is inflated afresh rather than
            // cast.
            if (convertView == null || !(convertView.getTag() instanceof CouponViewHolder)) {
                convertView = this.inflater.inflate(this.layoutResId, null);
                holder = new CouponViewHolder();
                holder.infoPanel = convertView.findViewById(R.id.coupon_info_panel);
                holder.amountPanel = convertView.findViewById(R.id.coupon_amount_panel);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
                holder.amountText = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.unitText = (TextView) convertView.findViewById(R.id.tv_amount_unit);
                // Read before any bind changes the label, so these are the layout defaults.
                this.defaultAmountTextSizePx = holder.amountText.getTextSize();
                this.defaultUnitPadding = new int[]{holder.unitText.getPaddingLeft(), holder.unitText.getPaddingTop(), holder.unitText.getPaddingRight(), holder.unitText.getPaddingBottom()};
                holder.amountTipsText = (TextView) convertView.findViewById(R.id.tv_amount_tips);
                holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.divider = convertView.findViewById(R.id.view1);
                holder.expireText = (TextView) convertView.findViewById(R.id.tv_expire);
                holder.notSuitText = (TextView) convertView.findViewById(R.id.tv_not_suit);
                holder.availableText = (TextView) convertView.findViewById(R.id.tv_available);
                holder.guideArrow = (ImageView) convertView.findViewById(R.id.coupon_guide_arrow);
                convertView.setTag(holder);
            } else {
                holder = (CouponViewHolder) convertView.getTag();
            }
            CouponInfo2 info = getItem(position);
            info.setPosition(position);
            holder.nameText.setText(info.getCouponName());
            // Reset on each bind because a recycled row may have hidden this label.
            holder.availableText.setVisibility(View.VISIBLE);
            holder.expireText.setTextSize(14.0f);
            holder.amountText.setText(info.getCouponAmount());
            // Amounts longer than two characters shrink to 23sp and get a 4dp top pad on the unit.
            // For example, "100" shrinks, while "50" gets the captured defaults back. Both
            // branches set size and padding, so a recycled row never keeps the other case's look.
            if (info.getCouponAmount().length() > 2) {
                holder.amountText.setTextSize(23.0f);
                holder.unitText.setPadding(0, PluginUtils.dpToPx(this.context, 4), 0, 0);
            } else {
                holder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultAmountTextSizePx);
                holder.unitText.setPadding(this.defaultUnitPadding[0], this.defaultUnitPadding[1], this.defaultUnitPadding[2], this.defaultUnitPadding[3]);
            }
            // Type 1 coupons show the full string plus their threshold. Other types clear that
            // line and show the balance.
            if (info.getCouponType() == 1) {
                holder.amountTipsText.setText(this.context.getString(R.string.full) + info.getThreshold() + "元使用");
            } else {
                holder.amountTipsText.setText("");
                holder.availableText.setText("余额:" + info.getRemainAmount() + "元");
            }
            // With showActivateTime off, the balance is set again for every type, so type 1 rows
            // show it too.
            if (this.showActivateTime) {
                holder.availableText.setVisibility(View.GONE);
            } else {
                holder.availableText.setText("余额:" + info.getRemainAmount() + "元");
            }
            if (PluginUtils.isNullOrEmpty(info.getCouponApplyDesc())) {
                holder.descText.setVisibility(View.GONE);
            } else {
                holder.descText.setText(info.getCouponApplyDesc());
                holder.descText.setVisibility(View.VISIBLE);
            }
            TextView availableText = holder.availableText;
            TextView expireText = holder.expireText;
            TextView stateText = holder.stateText;
            int status = info.getStatus();
            // A missing remaining amount counts as zero and lands in the used-up branch below. A
            // non-numeric one makes parseFloat throw NumberFormatException.
            float remain = 0.0f;
            if (!PluginUtils.isNullOrEmpty(info.getRemainAmount())) {
                remain = Float.parseFloat(info.getRemainAmount());
            }
            long now = System.currentTimeMillis();
            // When parseDate returns null, every expiry comparison below is skipped.
            Long expireTime = DateParser.parseDate(info.getExpireTime(), "yyyy-MM-dd HH:mm:ss");
            // Size, colour and state visibility are reset before the branches because a recycled
            // row may still carry another state's values.
            expireText.setTextSize(14.0f);
            expireText.setTextColor(-16777216);
            stateText.setVisibility(View.VISIBLE);
            // First match wins: activation-time mode, status 3, status 2, remain at or below zero,
            // then positive remain with an expiry already past. Only when none applies is the
            // state label hidden. For example, status 1, remain 5 and expiry next week reach the
            // final branch.
            if (this.showActivateTime) {
                availableText.setVisibility(View.GONE);
                expireText.setTextSize(16.0f);
                expireText.setTextColor(-2548425);
                // Keeps only the part of the activation time before its first space.
                expireText.setText("\u6d3e\u53d1\u65f6\u95f4:" + info.getActiveTime().split(" ")[0]);
                stateText.setVisibility(View.GONE);
            } else if (status == 3) {
                stateText.setText("\u5931\u6548");
            } else if (status == 2) {
                stateText.setText("\u51bb\u7ed3");
            } else if (remain <= 0.0f) {
                stateText.setText("\u7528\u5b8c");
            } else if (remain > 0.0f && expireTime != null && expireTime < now) {
                stateText.setText("\u8fc7\u671f");
            } else {
                stateText.setVisibility(View.GONE);
                // highlight coupons that expire within 11 days
                if (expireTime != null && expireTime - now < 950400000L) {
                    expireText.setTextColor(this.context.getResources().getColor(R.color.tc_red));
                } else {
                    expireText.setText("");
                }
            }
            // Outside activation-time mode, this block rewrites the expiry text and overrides any
            // text the state chain set. A passed expiry shows zero days. Otherwise the text from
            // getTimeUntilExpiry is cut before the first searched character, unless that character
            // is at index 0.
            if (!this.showActivateTime) {
                if (expireTime != null) {
                    if (expireTime <= now && remain >= 0.0f) {
                        expireText.setText("\u6709\u6548\u671f:0\u5929");
                    } else {
                        String remaining = PluginUtils.getTimeUntilExpiry(this.context, expireTime);
                        if (remaining != null) {
                            int index = remaining.indexOf("\u540e");
                            expireText.setText("\u6709\u6548\u671f:" + (index > 0 ? remaining.substring(0, index) : remaining));
                        } else {
                            expireText.setText("");
                        }
                    }
                } else {
                    expireText.setText("");
                }
            }
            // The item goes on the panel so onClick can check its type. The listener is cleared
            // first, so a recycled row that became unavailable stops being clickable.
            holder.infoPanel.setTag(info);
            holder.infoPanel.setOnClickListener(null);
            // A hidden state label means no state applied, or activation-time mode. Both get the
            // available background, but only the first gets a click listener.
            if (holder.stateText.getVisibility() == View.GONE) {
                holder.amountPanel.setBackgroundResource(R.drawable.coupon_bg_avaliable);
                if (!this.showActivateTime) {
                    holder.infoPanel.setOnClickListener(this);
                }
            } else {
                holder.amountPanel.setBackgroundResource(R.drawable.coupon_bg_unavaliable);
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            holder.guideArrow.setVisibility((holder.stateText.getVisibility() == View.GONE && !this.showActivateTime) ? 0 : 8);
            // The last row keeps its divider's space but does not draw it.
            if (position == this.items.size() - 1) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Selection mode overrides the arrow decision made above.
            if (this.selectable) {
                holder.notSuitText.setVisibility(View.VISIBLE);
                holder.guideArrow.setVisibility(View.GONE);
            } else {
                holder.notSuitText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public final void setListener(CouponActionListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards only info panel clicks whose tag is a CouponInfo2 and only when a listener is set.
     * The coupon itself is not passed on.
     */
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_info_panel:
                if ((v.getTag() instanceof CouponInfo2) && this.listener != null) {
                    this.listener.onCouponClick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
