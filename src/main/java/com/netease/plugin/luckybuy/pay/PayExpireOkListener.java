/*
 * OK button of the expire dialog on the pay page. It logs an hyg_pay event when an event service
 * was given, dismisses the dialog, and resumes payment through doPay with the stored extra value.
 * It then shows the coin pay row when the pay section says fast pay applies.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

import com.netease.plugin.luckybuy.R;
import com.netease.tech.baseservice.EventWatcherService;

final class PayExpireOkListener implements android.view.View.OnClickListener {

    final HYGPayActivity activity;
    final EventWatcherService service;
    final String extraValue;

    PayExpireOkListener(HYGPayActivity activity, EventWatcherService service, String extraValue) {
        this.activity = activity;
        this.service = service;
        this.extraValue = extraValue;
    }

    @Override
    public final void onClick(View v) {
        if(this.service != null) {
            this.service.addEvent("hyg_pay", this.activity.getString(R.string.prize_expire_event_ok));
        }
        if(this.activity.expireDialog != null) {
            this.activity.expireDialog.dismiss();
        }
        this.activity.doPay(this.extraValue);
        if(this.activity.payHandler.shouldShowFastPay()) {
            this.activity.findViewById(R.id.luckycoin_pay_ll).setVisibility(View.VISIBLE);
        }
    }
}
