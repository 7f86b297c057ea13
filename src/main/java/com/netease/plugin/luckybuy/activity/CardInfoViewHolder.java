/*
 * Caches the subviews of one recharge-card row so PrizeCardInfoAdapter can reuse them through the
 * row's tag instead of looking them up on every bind.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;
import android.widget.TextView;

final class CardInfoViewHolder {

    private CardInfoViewHolder(PrizeConfirmActivity prizeConfirmactivity) {
        this.activity = prizeConfirmactivity;
    }

    /**
     * The byte argument is ignored; this overload only exposes the private constructor.
     */
    CardInfoViewHolder(PrizeConfirmActivity prizeConfirmactivity, byte unused) {
        this(prizeConfirmactivity);
    }

    public View pswContainer;
    public TextView cardInfoLabel;
    public TextView pswInfo;
    public TextView cardInfoContent;
    public View cardInfoCopy;
    public View pwdInfoCopy;
    public View wybView;
    private final PrizeConfirmActivity activity;
}
