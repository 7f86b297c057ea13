/*
 * A plus/minus stepper around a numeric EditText that keeps a count between minimum and maximum.
 * Button clicks go through changeBy, which rounds up to a multiple of step; typing goes through
 * onTextChanged. Both end in applyValue, which clamps the value, shows a toast when it is out of
 * range, stores it, rewrites the text when it differs and reports the result to listener. Holding
 * a button posts longPressRunnable after longPressDelay, and releasing the button removes it.
 * Child views are bound in onFinishInflate, so methods that touch timesInput need inflation to
 * have finished.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.ToastUtil;

/**
 * 处理参与一元购等各类增加删除view
 */
public class ParticipationView extends LinearLayout implements TextWatcher,
		View.OnClickListener, View.OnTouchListener {

	private Button minusButton;
	private Button plusButton;
	private EditText timesInput;
	private TextView unitText;

	int longPressDelay = 600;// 默认的delay
	/**
	 * Holds -1 until the first applyValue or setValue; with step 1, a first plus press gives 0,
	 * which applyValue turns into step.
	 */
	private int value = -1;
	private int minimum = 1;
	/**
	 * applyValue raises it to step whenever it is smaller than step.
	 */
	private int maximum = 1;
	int step = 1;
	int maxTimesHint = 50;

	Handler handler = new Handler();
	/**
	 * 均为内部变量，表示isPressed
	 */
	boolean plusPressed;
	/**
	 * onTouch sets each flag true on ACTION_DOWN and false on UP or CANCEL for its own button.
	 */
	boolean minusPressed;
	private StringCallback listener;

	public ParticipationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.partivipation_view, this);
		this.setBackgroundResource(R.drawable.select_item_normal);
		this.setPadding(1, 1, 1, 1);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		minusButton = (Button) findViewById(R.id.minus);
		plusButton = (Button) findViewById(R.id.plus);
		timesInput = (EditText) findViewById(R.id.participation_times);
		unitText = (TextView) findViewById(R.id.time_unit);

		minusButton.setOnClickListener(this);
		minusButton.setOnTouchListener(this);
		plusButton.setOnClickListener(this);
		plusButton.setOnTouchListener(this);
		timesInput.setOnClickListener(this);
		timesInput.addTextChangedListener(this);
		// The hint shows minimum as it is at inflation time; a later setMinimum does not update
		// it.
		timesInput.setHint(String.valueOf(minimum));
	}

	final void changeBy(int val) {
		int nextTarget = value + val;
		// Rounds up to a multiple of step. With step 5, value 7 plus 5 gives 12, which becomes 15.
		// Value 5 minus 5 gives 0, and (0 - 1) / 5 truncates to 0 in Java, so the result is 5.
		nextTarget = (nextTarget - 1) / step * step + step;
		applyValue(nextTarget, false);
	}

	/**
	 * 直接跳转到value附近，从而判断是否超出最大值和最小值
	 * @param value 目标值
	 * @param fromText 是否由输入框文字变化触发
	 */
	private void applyValue(int value, boolean fromText) {
		//RESET 最大值
		if (maximum < step) {
			maximum = step;
		}

		int target = value;

		// Zero, which readInput returns for an empty field, maps to step rather than minimum and
		// shows no toast.
		if (value == 0) {
			target = step;
		} else if (value > maximum) {
			ToastUtil.showToast(getContext(), "最大输入" + maximum);
			target = maximum;
		} else if (value < minimum) {
			ToastUtil.showToast(getContext(), "最小输入" + minimum);
			target = minimum;
		}

		// readInput may rewrite the field itself, e.g. 05 to 5, which re-enters onTextChanged.
		int inputValue = readInput();
		String inputString = String.valueOf(target);
		// Writing only on a difference ends the recursion: setText fires onTextChanged, which
		// calls back here with matching values. While the user is typing, an empty or zero field
		// is left alone so it can be cleared before a new number is entered.
		if (inputValue!=target||this.value!=target) {
			this.value = target;
			if (!fromText||inputValue>0) {
				timesInput.setText(inputString);
				timesInput.setSelection(inputString.length());
			}
		}

		// Runs on every call, even when the value did not change.
		if (listener!=null){
			listener.onResult(inputString);
		}
	}

	/**
	 * 将Edit中得Value返回
	 */
	private int readInput() {
		String s = timesInput.getText().toString();

		int inputValue;
		// Empty text reads as 0; parseInt throws NumberFormatException for text that is not an
		// int, such as digits beyond the int range.
		if (s.length() <= 0) {
			inputValue = 0;
		} else {
			inputValue = Integer.parseInt(s);
			String correctedS = String.valueOf(inputValue);
			// Strips leading zeros (007 becomes 7) and clears a lone zero; each setText re-enters
			// onTextChanged.
			if (!correctedS.equals(s)) {
				timesInput.setText(correctedS);
			} else if (inputValue == 0) {
				timesInput.setText("");
			}
		}

		return inputValue;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.plus:
			changeBy(step);
			break;
		case R.id.minus:
			changeBy(-step);
			break;
		case R.id.participation_times:
			EditText editText = (EditText) v;
			String text = editText.getText().toString();
			// Setting the same text again and selecting all lets the next keystroke replace the
			// number; the setText also runs applyValue through onTextChanged.
			editText.setText(text);
			editText.selectAll();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean checked = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			checked = true;
			handler.postDelayed(longPressRunnable, longPressDelay);
		} else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
			checked = false;
			handler.removeCallbacks(longPressRunnable);
		} else {
			// Other actions, such as moves, leave the pressed flags unchanged.
			return false;
		}

		// Any view other than plus counts as minus; only the two buttons register this listener.
		if (v.getId()==R.id.plus){
			plusPressed = checked;
		}else {
			minusPressed = checked;
		}
		// Returning false leaves the touch to the button, so a quick tap still fires onClick.
		return false;
	}

	/**
	 * 长按时持续增减数值
	 */
	Runnable longPressRunnable = new ParticipationScrollRunnable(this
	);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		applyValue(readInput(), true);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * The setters only store the bound; the current value is not re-clamped until the next
	 * applyValue.
	 */
	public final void setMinimum(int minimum) {
		this.minimum = minimum;
	}

	public final void setListener(StringCallback listener) {
		this.listener = listener;
	}

	public final void setStep(int step) {
		this.step = step;
	}

	public final void setMaximum(int maximum) {
		this.maximum = maximum;
	}

	public final int getValue() {
		return value;
	}


	public final void setValue(int value) {
		// Rounds up to a multiple of step without clamping, e.g. step 10 turns 25 into 30; the
		// setText then triggers onTextChanged, where applyValue clamps the value.
		int correctValue = (value - 1) / step * step + step;
		this.value = correctValue;
		timesInput.setText(String.valueOf(correctValue));
	}

	public final void showUnit() {
		unitText.setText(R.string.ge);
	}

	public final EditText getInputView() {
		return timesInput;
	}

}
