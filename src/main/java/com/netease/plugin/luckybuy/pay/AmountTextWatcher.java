/*
 * Keeps RechargeView.selectedAmount in step with what the user types into the amount field and
 * holds it between 1 and 1000000. Input outside that range is replaced in the field by the limited
 * value, the cursor moves to the end, and a toast explains the limit. Every change ends with a
 * listener notification.
 */
package com.netease.plugin.luckybuy.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import plugin.luckybuy.ToastUtil;

final class AmountTextWatcher implements TextWatcher {
    final RechargeView rechargeView;

    private AmountTextWatcher(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
        String tips = "";
        if (!TextUtils.isEmpty(s)) {
            try {
                // "0" or a negative number becomes 1 with the minimum toast. Text too large for an
                // int lands in the catch and is treated as over the maximum, so "99999999999"
                // becomes 1000000.
                rechargeView.selectedAmount = Integer.parseInt(s.toString());
                if (rechargeView.selectedAmount > 1000000) {
                    rechargeView.selectedAmount = 1000000;
                    tips = "最大充值金额为1000000，请调整";
                } else if (rechargeView.selectedAmount <= 0) {
                    rechargeView.selectedAmount = 1;
                    tips = "最小充值金额为1";
                }
            } catch (NumberFormatException ex) {
                rechargeView.selectedAmount = 1000000;
                tips = "最大充值金额为1000000，请调整";
            }
        } else {
            rechargeView.selectedAmount = 0;
        }
        if (!TextUtils.isEmpty(tips)) {
            // This setText calls onTextChanged again. The new value is in range, so tips stays
            // empty and the second pass does not rewrite the field.
            rechargeView.amountEdit.setText("" + rechargeView.selectedAmount);
            rechargeView.amountEdit.setSelection(rechargeView.amountEdit.getText().length());
            ToastUtil.showToast(rechargeView.activity, tips);
        }
        rechargeView.notifyAmountChanged();
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    AmountTextWatcher(RechargeView rechargeView, byte b) {
        this(rechargeView);
    }
}
