/*
 * Adapter that shows one row per RechargeCard and handles that row's clicks and long clicks
 * itself. getView binds the card id, reuses rows through a CardInfoViewHolder tag, and shows or
 * hides the wyb and alipay options according to online config flags. Tags placed during binding
 * drive the later handling. The index tag locates the card in the activity's prizeResult. The
 * show_psw tag tracks whether the password is showing. The copy buttons carry the raw strings to
 * copy.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;

import java.util.ArrayList;

import plugin.luckybuy.ClipboardUtil;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.RechargeCard;
import plugin.luckybuy.ToastUtil;

final class PrizeCardInfoAdapter extends BaseAdapter implements
        View.OnClickListener, View.OnLongClickListener {
    /**
     * The card list is kept by reference, so getCount and getItem reflect whatever list the
     * activity passed.
     */
    PrizeCardInfoAdapter(PrizeConfirmActivity activity, Context mContext,
                         ArrayList<RechargeCard> giftCards) {
        this.activity = activity;
        this.context = mContext;
        this.cardInfos = giftCards;
    }

    public final int getCount() {
        return this.cardInfos.size();
    }

    public final Object getItem(int i) {
        return this.cardInfos.get(i);
    }

    /**
     * The row position doubles as the item id.
     */
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(int paramInt, View view, ViewGroup paramViewGroup) {
        CardInfoViewHolder viewholder = null;
        // Only a new row is inflated and its views looked up; a recycled row brings its holder
        // back through the tag.
        if (view == null) {
            viewholder = new CardInfoViewHolder(this.activity, (byte) 0);
            view = LayoutInflater.from(context).inflate(
                    R.layout.prize_status_card_info_item, null, false);
            viewholder.pswContainer = view
                    .findViewById(R.id.psw_content);
            viewholder.cardInfoLabel = (TextView) view
                    .findViewById(R.id.card_info);
            viewholder.pswInfo = (TextView) view
                    .findViewById(R.id.psw_info);
            viewholder.cardInfoContent = (TextView) view
                    .findViewById(R.id.card_info_content);
            viewholder.cardInfoCopy = view.findViewById(R.id.card_info_copy);
            viewholder.pwdInfoCopy = view.findViewById(R.id.passwd_info_copy);
            viewholder.wybView = view.findViewById(R.id.wyb);

            view.setTag(viewholder);
        } else {
            viewholder = (CardInfoViewHolder) view.getTag();
        }

        // Only the exact config value "1" hides an option; null or any other value leaves it
        // shown.
        boolean isAlipayHidden = "1"
                .equals(ServiceManager
                        .getInstance()
                        .getOnlineConfigService()
                        .getOnlineConfigByKey(
                                "hyg_prizeconfirm_alipay"));

        boolean isNtesPayHidden = "1"
                .equals(ServiceManager
                        .getInstance()
                        .getOnlineConfigService()
                        .getOnlineConfigByKey(
                                "hyg_prizeconfirm_ntespay"));

        // Both branches set visibility because rows are recycled, so a row hidden on an earlier
        // bind must be shown again explicitly.
        if (isNtesPayHidden) {
            ((View) viewholder.wybView.getParent()).setVisibility(View.GONE);
        } else {
            ((View) viewholder.wybView.getParent()).setVisibility(View.VISIBLE);
            // The wyb view carries this card's recharge URL, which onClick opens.
            viewholder.wybView.setTag(this.cardInfos.get(paramInt)
                    .getRechargeUrl());
            viewholder.wybView.setOnClickListener(this);
        }

        if (isAlipayHidden) {
            ((View) view.findViewById(R.id.alipay).getParent()).setVisibility(View.GONE);
        } else {
            ((View) view.findViewById(R.id.alipay).getParent()).setVisibility(View.VISIBLE);
            view.findViewById(R.id.alipay).setOnClickListener(this);
        }

        view.findViewById(R.id.huafei).setOnClickListener(this);

        String cardInfoString = this.cardInfos.get(paramInt).getCardId();
        viewholder.cardInfoLabel.setText(cardInfoString);

        // Pad short card ids of the hidden width sizer to 18 characters; the bound is computed once
        if (cardInfoString != null && cardInfoString.length() < 14) {
            // An id of 10 characters gets 8 ones and reaches 18. An id of 14 to 17 characters is
            // left unchanged, because the check uses 14 and not 18.
            int padCount = 18 - cardInfoString.length();
            for (int i = 0; i < padCount; i++) {
                cardInfoString += "1";
            }
        }

        // The padded string is also stored as the tag, so onClick can restore this text after the
        // password has been shown.
        viewholder.cardInfoContent.setText(cardInfoString);
        viewholder.cardInfoContent.setTag(cardInfoString);

        viewholder.pswInfo.setText(PrizeConfirmActivity
                .buildSeePasswordText(this.activity));
        // Gravity 17 is Gravity.CENTER; it is reset on every bind because the password toggle
        // switches it to left.
        viewholder.pswInfo.setGravity(17);

        viewholder.cardInfoLabel.setTag(R.id.index, Integer.valueOf(paramInt));
        viewholder.cardInfoLabel.setOnLongClickListener(this);

        viewholder.pswContainer.setTag(R.id.index, Integer.valueOf(paramInt));
        // Every bind resets show_psw to false, so a recycled row always starts with the password
        // hidden.
        viewholder.pswContainer.setTag(R.id.show_psw, Boolean.valueOf(false));
        viewholder.pswContainer.setOnClickListener(this);
        viewholder.pswContainer.setOnLongClickListener(this);

        // The copy buttons carry the raw card id and password, not the padded text.
        viewholder.cardInfoCopy.setTag(this.cardInfos.get(paramInt).getCardId());
        viewholder.pwdInfoCopy.setTag(this.cardInfos.get(paramInt).getCardPwd());

        viewholder.cardInfoCopy.setOnClickListener(this);
        viewholder.pwdInfoCopy.setOnClickListener(this);

        return view;
    }

    public final void onClick(View view) {
        // Handles the views that getView wired, chosen by view id.
        switch (view.getId()) {
            case R.id.card_info_copy: {
                // A null tag means there is nothing to copy, so no toast is shown.
                if (view.getTag() == null) {
                    break;
                }
                String cardInfoString = (String) view.getTag();
                // The toast and the tracking event happen only when the copy succeeds.
                if (ClipboardUtil.copyToClipboard(this.context,
                        cardInfoString)) {
                    ToastUtil.showToastRes(this.context,
                            R.string.copy_card_info_success);
                    PluginUtils.trackEvent("hyg_prize_confirm",
                            activity.getString(R.string.copy));
                }
            }
            break;

            default:
                break;

            case R.id.psw_content: {
                // The index picks the card from activity.prizeResult rather than from this
                // adapter's list, so both lists must keep the same order.
                int idx = Integer.parseInt(view.getTag(R.id.index)
                        .toString());
                boolean isPasswordVisble = Boolean.parseBoolean(view.getTag(
                        R.id.show_psw).toString());
                TextView pswInfoTextView = (TextView) view
                        .findViewById(R.id.psw_info);
                TextView cardInfoContentTextView = (TextView) view
                        .findViewById(R.id.card_info_content);
                // Showing writes the password into both text views with left gravity and gray
                // text. Hiding restores the padded id from the tag and the centered see-password
                // text.
                if (isPasswordVisble) {
                    cardInfoContentTextView
                            .setText((String) cardInfoContentTextView.getTag());
                    pswInfoTextView.setTextColor(activity.getResources()
                            .getColor(R.color.custom_text_black));
                    pswInfoTextView.setText(PrizeConfirmActivity
                            .buildSeePasswordText(this.activity));
                    pswInfoTextView.setGravity(17);
                } else {
                    pswInfoTextView.setText(activity.prizeResult.getCardInfos().get(idx)
                            .getCardPwd());
                    cardInfoContentTextView.setText(activity.prizeResult.getCardInfos().get(idx)
                            .getCardPwd());
                    pswInfoTextView.setTextColor(activity.getResources()
                            .getColor(R.color.custom_text_gray));
                    pswInfoTextView.setGravity(3);
                }
                // Flips the stored state so the next click does the opposite.
                view.setTag(R.id.show_psw,
                        Boolean.valueOf(!isPasswordVisble));
            }
            break;

            case R.id.passwd_info_copy: {
                if (view.getTag() == null) {
                    break;
                }

                String cardInfoString = (String) view.getTag();
                if (ClipboardUtil.copyToClipboard(this.context,
                        cardInfoString)) {
                    ToastUtil.showToastRes(this.context,
                            R.string.copy_password_success);
                    PluginUtils.trackEvent("hyg_prize_confirm",
                            activity.getString(R.string.copy));
                    break;
                }
            }
            break;

            case R.id.huafei:
                activity.showDialog(2);
                break;

            case R.id.alipay:
                PluginUtils.openUri(
                        "http://lottery-app.example/nfop/hlgzfbcz/index.htm",
                        null);
                break;

            case R.id.wyb:
                // A null recharge URL leaves the tag empty, so no page is opened.
                if (!(view.getTag() instanceof String)) {
                    break;
                }
                PluginUtils.openUri(view.getTag().toString(), null);
                break;
        }
    }

    /**
     * Returns true in every case, which consumes the long press so no click follows it.
     */
    public final boolean onLongClick(View view) {
        int idx = 0;
        // Views without an Integer index tag consume the press without copying anything.
        if (!(view.getTag(R.id.index) instanceof Integer)) {
            return true;
        }
        idx = Integer.parseInt(view.getTag(R.id.index).toString());
        // card_info copies the card id and psw_content copies the password, each looked up in
        // prizeResult by index.
        if (view.getId() == R.id.card_info) {
            if (ClipboardUtil.copyToClipboard(this.context,
                    activity.prizeResult.getCardInfos().get(idx)
                            .getCardId())) {
                ToastUtil.showToastRes(this.context,
                        R.string.copy_card_info_success);
            }
        } else if (view.getId() == R.id.psw_content
                && ClipboardUtil.copyToClipboard(this.context,
                activity.prizeResult.getCardInfos().get(idx)
                        .getCardPwd())) {
            ToastUtil.showToastRes(this.context,
                    R.string.copy_password_success);
        }
        return true;
    }

    private ArrayList<RechargeCard> cardInfos;
    private Context context;
    private final PrizeConfirmActivity activity;
}
