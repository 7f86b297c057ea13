/*
 * Applies the server's recharge-amount configuration to a RechargeView when the
 * RechargeAmountsRequest started in initViews completes. A successful reply replaces the five
 * presets and the default selection. A positive initialAmount from the view's constructor then
 * overrides that selection. initialLabels becomes a map that shows a short badge under matching
 * preset buttons. If no preset matches a caller-supplied amount, the amount is written into the
 * text field instead, and the listener is notified last.
 */
package com.netease.plugin.luckybuy.pay;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.RechargeAmountsResponse;
import plugin.luckybuy.TextViewHelper;

final class AmountConfigCallback implements LotteryCompletionListener {
    final RechargeView rechargeView;

    AmountConfigCallback(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse aBaseResponse) {
        if (aBaseResponse.isSuccessful()) {
            RechargeAmountsResponse response = (RechargeAmountsResponse) aBaseResponse;
            int[] amountList = response.getAmountList();
            // A list with fewer than five amounts is ignored and the current presets stay. From a
            // longer list only the first five are copied.
            if (amountList != null && amountList.length >= 5) {
                rechargeView.selectedAmount = response.getDefaultAmount();
                System.arraycopy(amountList, 0, rechargeView.presetAmounts, 0, 5);
            }
        }
        // This runs even when the request failed, so a caller-supplied amount wins over both the
        // server default and the built-in one.
        if (rechargeView.initialAmount > 0) {
            rechargeView.selectedAmount = rechargeView.initialAmount;
        }
        String initialAmountLabels = rechargeView.initialLabels;
        SparseArray<String> initialMap = null;
        if (!TextUtils.isEmpty(initialAmountLabels)) {
            initialMap = new SparseArray<String>();
            String[] pairs = initialAmountLabels.split(",");
            for (String pair : pairs) {
                // Entries without exactly one colon are skipped, and a non-numeric amount is
                // stored under key -1. For example, "50:hot,100:best" maps 50 to "hot" and 100 to
                // "best".
                String[] kv = pair.split(":");
                if (kv.length == 2) {
                    int key = PluginUtils.parseIntOrDefault(kv[0],
                            -1);
                    initialMap.put(key, kv[1]);
                }
            }
        }
        boolean notFound = true;
        for (int i = 0; i < 5; i++) {
            TextViewHelper.setToggleText(rechargeView.amountButtons[i], "" + rechargeView.presetAmounts[i]);
            if (rechargeView.presetAmounts[i] == rechargeView.selectedAmount) {
                rechargeView.amountButtons[i].setChecked(true);
                notFound = false;
            } else {
                rechargeView.amountButtons[i].setChecked(false);
            }
            // When no labels were given, the label views keep the visibility set by the layout.
            if (initialMap != null && initialMap.size() > 0) {
                String ex = initialMap.get(rechargeView.presetAmounts[i]);
                if (!TextUtils.isEmpty(ex)) {
                    // Labels longer than four characters are cut to four plus an ellipsis, so
                    // "abcdef" shows as "abcd...".
                    if (ex.length() > 4) {
                        ex = ex.substring(0, 4) + "...";
                    }
                    rechargeView.amountLabels[i].setText(ex);
                    rechargeView.amountLabels[i].setVisibility(View.VISIBLE);
                } else {
                    rechargeView.amountLabels[i].setVisibility(View.GONE);
                }
            }
        }
        // Writing to the field fires AmountTextWatcher, which parses the same value again and also
        // notifies the listener.
        if (notFound) {
            if (rechargeView.initialAmount > 0) {
                rechargeView.amountEdit.setText("" + rechargeView.selectedAmount);
                rechargeView.amountEdit.setBackgroundResource(R.drawable.recharge_focus_bg);
            }
        }
        rechargeView.notifyAmountChanged();
    }
}
