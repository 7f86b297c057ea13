/*
 * Implements a number stepper: a minus button, a plus button and an edit field between them.
 * Button clicks move the value through adjustByStep, while each text edit passes through readInput
 * and applyValue, which clamp the number and write the result back into the field. currentValue
 * holds the accepted number and is kept equal to the field's text. The touch listener tracks which
 * button is held and schedules repeatRunnable on handler while it is down.
 */
package com.netease.plugin.luckybuy.widget;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.ToastUtils;

public class ParticipationView extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnTouchListener {
    private Button joinedDetailButton;
    private Button stateAwardInfoButton;
    private EditText awardIconEdit;
    private TextView zqLogo;
    private int minValue;
    private int maxValue;
    private int step = 1;
    private int currentValue;
    private Handler handler;
    private boolean pressedDetail;
    private boolean pressedInfo;
    private int repeatDelay;
    private Runnable repeatRunnable;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        joinedDetailButton = (Button) findViewById(R.id.joined_detail);
        stateAwardInfoButton = (Button) findViewById(R.id.state_award_info);
        awardIconEdit = (EditText) findViewById(R.id.award_icon);
        zqLogo = (TextView) findViewById(R.id.zq_logo);
        joinedDetailButton.setOnClickListener(this);
        joinedDetailButton.setOnTouchListener(this);
        stateAwardInfoButton.setOnClickListener(this);
        stateAwardInfoButton.setOnTouchListener(this);
        awardIconEdit.setOnClickListener(this);
        awardIconEdit.addTextChangedListener(this);
        awardIconEdit.setHint(String.valueOf(minValue));
    }

    // snaps the current value to a multiple of step in the given direction
    private void adjustByStep(int value) {
        // With step 10 and currentValue 30, +10 gives 39 / 10 * 10 + 10 = 40 and -10 gives 19 / 10
        // * 10 + 10 = 20; starting from 25 the results are also 40 and 20.
        applyValue((currentValue + value - 1) / step * step + step, false);
    }

    private void applyValue(int newValue, boolean changedByTextChanged) {
        // maxValue is raised to at least step, so replacing zero with step never exceeds the
        // maximum.
        if (maxValue < step) {
            maxValue = step;
        }
        if (newValue == 0) {
            newValue = step;
        } else if (newValue > maxValue) {
            newValue = maxValue;
            ToastUtils.showToast(getContext(), "最大输入" + maxValue);
        } else if (newValue < minValue) {
            newValue = minValue;
            ToastUtils.showToast(getContext(), "最小输入" + minValue);
        }
        String text = String.valueOf(newValue);
        int value = readInput();
        // Writing only when something differs ends the loop that setText starts: the write fires
        // onTextChanged, which reads back the same number and finds nothing to change. A
        // text-driven call that read 0 or an empty field leaves the field as typed, so the user
        // can clear it.
        if (value != newValue || currentValue != newValue) {
            currentValue = newValue;
            if (!changedByTextChanged || value > 0) {
                awardIconEdit.setText(text);
                awardIconEdit.setSelection(text.length());
            }
        }
    }

    private int readInput() {
        int value;
        String text = awardIconEdit.getText().toString();
        if (text.length() > 0) {
            // Text that does not parse as an int (such as too many digits) is read as the largest int.
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                value = Integer.MAX_VALUE;
            }
            // Text not in canonical form, such as "007", is rewritten as "7", and a lone zero is
            // cleared; each setText here fires onTextChanged again.
            String string = String.valueOf(value);
            if (!string.equals(text)) {
                awardIconEdit.setText(string);
            } else if (value == 0) {
                awardIconEdit.setText("");
            }
        } else {
            value = 0;
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.state_award_info:
                adjustByStep(step);
                break;
            case R.id.award_icon:
                // Re-setting the same text and selecting all of it lets the next keystroke replace
                // the whole number.
                awardIconEdit.setText(awardIconEdit.getText().toString());
                awardIconEdit.selectAll();
                break;
            case R.id.joined_detail:
                adjustByStep(-step);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down, up and cancel are handled; the listener always returns false, so the button's
        // click still fires.
        boolean pressed;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = true;
            if (handler != null && repeatRunnable != null) {
                handler.postDelayed(repeatRunnable, repeatDelay);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            if (handler != null && repeatRunnable != null) {
                handler.removeCallbacks(repeatRunnable);
            }
        } else {
            return false;
        }

        // Only the two buttons have this listener, so any view other than the plus button is the
        // minus button.
        if (v.getId() == R.id.state_award_info) {
            pressedInfo = pressed;
        } else {
            pressedDetail = pressed;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        applyValue(readInput(), true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    protected ParticipationView() {
        super(null);
    }
}
