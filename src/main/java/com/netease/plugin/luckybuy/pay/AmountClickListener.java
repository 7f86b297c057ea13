/*
 * Handles clicks on the amount text field and on the five preset amount toggles of a RechargeView,
 * so that a typed amount and a preset choice never both apply. A click on an empty text field
 * clears every toggle and sets the selected amount to zero. A toggle click empties the field,
 * checks only that toggle and takes its value from presetAmounts at the same index. Both paths end
 * by notifying the view's listener.
 */
package com.netease.plugin.luckybuy.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.netease.plugin.luckybuy.R;

final class AmountClickListener implements View.OnClickListener {
    final RechargeView rechargeView;

    private AmountClickListener(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof EditText) {
            if (TextUtils.isEmpty((((EditText) v).getText().toString()))) {
                rechargeView.amountEdit.setBackgroundResource(R.drawable.recharge_focus_bg);
                rechargeView.selectedAmount = 0;
                for (int i = 0; i < 5; i++) {
                    rechargeView.amountButtons[i].setChecked(false);
                }
            }
        } else {
            if (!TextUtils.isEmpty(rechargeView.amountEdit.getText().toString())) {
                rechargeView.amountEdit.setText("");
            }
            rechargeView.amountEdit.setBackgroundResource(R.drawable.recharge_tg_normal);
            rechargeView.hideKeyboard();
            ToggleButton selectedTB = (ToggleButton) v;
            // Android flips a ToggleButton's checked state before onClick runs, so an unchecked
            // button here means the user tapped the toggle that was already selected, and the
            // selection is dropped.
            if (!selectedTB.isChecked()) {
                selectedTB.setChecked(false);
                rechargeView.selectedAmount = 0;
            } else {
                for (int i = 0; i < 5; i++) {
                    // The toggle's index is found by identity against the view array. With the
                    // built-in presets, tapping the third toggle selects presetAmounts[2] = 100.
                    if (rechargeView.amountButtons[i] == selectedTB) {
                        rechargeView.amountButtons[i].setChecked(true);
                        rechargeView.selectedAmount = rechargeView.presetAmounts[i];
                    } else {
                        rechargeView.amountButtons[i].setChecked(false);
                    }
                }
            }
        }
        rechargeView.notifyAmountChanged();
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    AmountClickListener(RechargeView rechargeView, byte b) {
        this(rechargeView);
    }
}
