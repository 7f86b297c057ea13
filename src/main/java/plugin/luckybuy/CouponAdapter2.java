/*
 * Binds CouponInfo2 items into coupon list rows. Each inflated row keeps a CouponHolder in its
 * tag, so later binds reuse the looked-up views. The type given to the constructor picks one of
 * two modes. Mode 1 splits coupons by tag into usable rows, which get a use panel and a
 * CouponUseClickListener, and frozen rows, which show their activation time in red. Mode 2 shows a
 * status label: used up, expired or invalid. Every row gets its amount, threshold, remaining
 * balance, expiry text, name and rule text.
 */
package plugin.luckybuy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import java.util.ArrayList;

/**
 * Silences the lint warning about inflating with a null parent, which happens when a row is
 * created below.
 */
@SuppressLint("InflateParams")
public final class CouponAdapter2 extends ItemListAdapter<CouponInfo2> {

    /**
     * Mode fixed at construction. 1 means rows are split by coupon tag into usable and frozen; 2
     * means rows show a status label and grey expiry text.
     */
    private int couponType;

    public CouponAdapter2(Context context, ArrayList<CouponInfo2> items, int type) {
        super(context, items);
        couponType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0 || position > items.size()) {
            return convertView;
        }
        CouponHolder holder;
        // A row is reused only if its tag already holds a CouponHolder. Any other view is replaced
        // by a fresh inflation, so the view lookups run once per inflated row.
        if (null == convertView || !(convertView.getTag() instanceof CouponHolder)) {
            convertView = inflater.inflate(R.layout.coupon_list_item, null);
            holder = new CouponHolder();
            holder.infoPanel = convertView.findViewById(R.id.coupon_info_panel);
            holder.amountView = (TextView) convertView.findViewById(R.id.coupon_amount);
            holder.unitView = (TextView) convertView.findViewById(R.id.coupon_amount_unit);
            holder.tipsView = (TextView) convertView.findViewById(R.id.coupon_amount_tips);
            holder.remainAmountView = (TextView) convertView.findViewById(R.id.coupon_remain_amount);
            holder.statusView = (TextView) convertView.findViewById(R.id.coupon_status);
            holder.expireView = (TextView) convertView.findViewById(R.id.coupon_expire);
            holder.descView = (TextView) convertView.findViewById(R.id.coupon_desc);
            holder.conditionView = (TextView) convertView.findViewById(R.id.coupon_condition);
            holder.dividerView = convertView.findViewById(R.id.coupon_view1);
            holder.remainPanel = convertView.findViewById(R.id.coupon_remain_panel);
            holder.activateTimeView = (TextView) convertView.findViewById(R.id.coupon_activate_time);
            holder.amountPanel = convertView.findViewById(R.id.coupon_amount_panel);
            holder.usePanel = convertView.findViewById(R.id.coupon_use_panel);
            holder.frozenPanel = convertView.findViewById(R.id.coupon_frozen_panel);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }

        CouponInfo2 ci = items.get(position);

        // Mode 1 with tag 1, and mode 2, get the unavailable background; mode 1 with tag 0 gets
        // the available one. Other combinations keep the background of the reused row.
        if (couponType == 1 && ci.getCouponTag() == 1) {
            holder.amountPanel.setBackgroundResource(R.drawable.coupon_bg_unavaliable);
        } else if (couponType == 1 && ci.getCouponTag() == 0) {
            holder.amountPanel.setBackgroundResource(R.drawable.coupon_bg_avaliable);
        } else if (couponType == 2) {
            holder.amountPanel.setBackgroundResource(R.drawable.coupon_bg_unavaliable);
        }

        holder.amountView.setText(ci.getCouponAmount());

        // 金额超过两位时缩小字号
        if (ci.getCouponAmount().length() > 2) {
            // Amounts of three or more characters, such as "100", get 23 sp, and "50" gets 35 sp.
            // Both branches set the size because rows are recycled.
            holder.amountView.setTextSize(23);
        } else {
            holder.amountView.setTextSize(35);
        }

        // 显示满多少才能使用
        if (ci.getCouponType() == 1) {
            // Only coupons whose own type is 1 show the threshold. The text is cleared otherwise,
            // so a recycled row drops the previous coupon's threshold.
            holder.tipsView.setText(context.getString(R.string.full) + ci.getThreshold() + "元使用");
        } else {
            holder.tipsView.setText("");
        }

        // 剩余多少金额
        holder.remainAmountView.setText(context.getString(R.string.hb_remain_text) + ci.getRemainAmount() + context.getString(R.string.yuan));
        // Status text for mode 2, built below. The use-up, expired and invalid checks run in that
        // order, and a later match overwrites an earlier one. It stays empty when none applies.
        String label = "";
        if (couponType == 1 && ci.getCouponTag() == 1) {
            holder.remainPanel.setVisibility(View.VISIBLE);
            holder.expireView.setVisibility(View.VISIBLE);
            holder.activateTimeView.setVisibility(View.GONE);
            // For frozen coupons the expiry line shows the activation time, cut at the first
            // space; a "yyyy-MM-dd HH:mm:ss" value shows only its date part. With no time set, a
            // waiting-for-activation text is shown instead.
            String activeTime = ci.getActiveTime();
            if (activeTime != null && activeTime.length() > 0) {
                holder.expireView.setText(context.getString(R.string.hb_active_time_text) + activeTime.split(" ")[0]);
            } else {
                holder.expireView.setText(context.getString(R.string.hb_waiting_active_text));
            }
            holder.expireView.setTextColor(context.getResources().getColor(R.color.tc_red));
        } else {
            holder.remainPanel.setVisibility(View.VISIBLE);
            holder.expireView.setVisibility(View.VISIBLE);
            holder.activateTimeView.setVisibility(View.GONE);
            // The balance starts at 0, so a missing remainder counts as used up. Values at or
            // below 1e-7 also count as zero, which absorbs float rounding.
            float remainAmount = 0f;
            if (!PluginUtils.isNullOrEmpty(ci.getRemainAmount())) {
                remainAmount = PluginUtils.parseFloatOrDefault(ci.getRemainAmount());
                if (remainAmount <= 1e-07F) {
                    label = context.getString(R.string.hb_use_up);
                }
            } else {
                label = context.getString(R.string.hb_use_up);
            }

            Long expireDate = DateParser.parseDate(ci.getExpireTime(), "yyyy-MM-dd HH:mm:ss");
            if (expireDate != null) {
                long now = System.currentTimeMillis();
                // An already expired coupon shows zero days left. It is labelled expired only
                // while balance remains, so an empty coupon keeps the use-up label.
                if (expireDate <= now) {
                    holder.expireView.setText(context.getString(R.string.hb_expire_text) + "0" + context.getString(R.string.day));
                    if (remainAmount > 1e-07F) {
                        label = context.getString(R.string.expire);
                    }
                } else {
                    String expireTime = PluginUtils.getTimeUntilExpiry(context, expireDate);
                    if (expireTime != null) {
                        String timeLeft = expireTime;
                        // Text from the "after" string onward is dropped. For example, if that
                        // string starts at index 3, characters 0–2 are shown. If it is at index 0
                        // or absent, the whole text stays.
                        int day_index = expireTime.indexOf(context.getString(R.string.after));
                        if (day_index > 0) {
                            timeLeft = expireTime.substring(0, day_index);
                        }
                        holder.expireView.setText(context.getString(R.string.hb_expire_text) + timeLeft);
                    } else {
                        holder.expireView.setText("");
                    }
                }
                // 4天内到期标红
                if (expireDate - now < 345600000L) {
                    holder.expireView.setTextColor(context.getResources().getColor(R.color.tc_red));
                } else {
                    holder.expireView.setTextColor(context.getResources().getColor(R.color.tc_gray));
                }

            } else {
                holder.expireView.setText("");
            }
            // Only mode 2 displays the label. Status 3 replaces any use-up or expired text with
            // the invalid text.
            if (couponType == 2) {
                switch (ci.getStatus()) {
                    case 3:
                        label = context.getString(R.string.invalid);
                        break;
                    default:
                        break;
                }
                holder.statusView.setText(label);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.expireView.setTextColor(context.getResources().getColor(R.color.tc_gray));
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
        }

        holder.descView.setText(ci.getCouponName());
        holder.conditionView.setText(ci.getRuleDesc());

        // 最后一个隐藏分割线
        if (position == items.size() - 1) {
            // INVISIBLE keeps the divider's space in the layout. The else branch matters because a
            // recycled last row can later become a middle row.
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // Usable rows get a new listener that holds this coupon's link. Frozen rows lose their
        // listener, so a reused row does not open the previous coupon's link.
        if (couponType == 1 && ci.getCouponTag() == 0) {
            final String useLinkUrl = ci.getUseLinkUrl();
            holder.usePanel.setVisibility(View.VISIBLE);
            holder.frozenPanel.setVisibility(View.GONE);
            holder.infoPanel.setOnClickListener(new CouponUseClickListener(this, useLinkUrl));
        } else if (couponType == 1 && ci.getCouponTag() == 1) {
            holder.frozenPanel.setVisibility(View.VISIBLE);
            holder.usePanel.setVisibility(View.GONE);
            // 删除冻结状态点击事件
            holder.infoPanel.setOnClickListener(null);
        }
        return convertView;
    }
}
