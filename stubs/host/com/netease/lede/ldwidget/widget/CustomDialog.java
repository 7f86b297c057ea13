// Stands in for the maker's ldwidget CustomDialog: a two-button dialog with optional title, input row and link, laid out in code.
package com.netease.lede.ldwidget.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its layout in code: a white vertical panel with a title, the content text, an input row,
 * a link and two equal-width buttons. The title, input row and link start hidden and show only
 * once one of their setters runs; either setInputText or setInputTextHint shows the input row.
 * Button and link listeners go straight onto those views, and dismissWithOk only dismisses.
 */
public class CustomDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    private final LinearLayout inputRow;
    private final EditText input;
    private final TextView link;
    private final TextView leftBtn;
    private final TextView rightBtn;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        title = addText(root, 18, Color.BLACK);
        title.setVisibility(View.GONE);
        content = addText(root, 15, Color.DKGRAY);
        // The input sits alone in a horizontal LinearLayout, so callers may append views beside it.
        inputRow = new LinearLayout(context);
        inputRow.setPadding(0, pad / 2, 0, 0);
        inputRow.setVisibility(View.GONE);
        input = new EditText(context);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(inputRow);
        link = addText(root, 14, Color.BLUE);
        link.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        root.addView(buttons);
        leftBtn = addText(buttons, 16, Color.DKGRAY);
        rightBtn = addText(buttons, 16, Color.RED);
        for (TextView btn : new TextView[]{leftBtn, rightBtn}) {
            btn.setGravity(Gravity.CENTER);
            btn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(root);
    }

    private static TextView addText(LinearLayout parent, int sp, int color) {
        TextView text = new TextView(parent.getContext());
        text.setTextSize(sp);
        text.setTextColor(color);
        text.setPadding(0, 8, 0, 8);
        parent.addView(text);
        return text;
    }

    @Override
    public void setTitle(int titleId) {
        title.setText(titleId);
        title.setVisibility(View.VISIBLE);
    }

    public void setContentText(CharSequence text) {
        content.setText(text);
    }

    public void setInputText(String text) {
        input.setText(text);
        inputRow.setVisibility(View.VISIBLE);
    }

    public void setInputTextHint(String hint) {
        input.setHint(hint);
        inputRow.setVisibility(View.VISIBLE);
    }

    public void setLinkText(String text) {
        link.setText(text);
        link.setVisibility(View.VISIBLE);
    }

    public void setLeftBtnText(int resId) {
        leftBtn.setText(resId);
    }

    /** Despite its name, sets the right button's text. */
    public void setRightBtnView(int resId) {
        rightBtn.setText(resId);
    }

    // Listeners go on the views themselves, which they receive; clicks never dismiss on their own.
    public void setLeftBtnListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setRightBtnListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setLinkBtnListener(View.OnClickListener listener) {
        link.setOnClickListener(listener);
    }

    public EditText getInputEditText() {
        return input;
    }

    public View getLeftBtnView() {
        return leftBtn;
    }

    public View getRightBtnView() {
        return rightBtn;
    }

    public TextView getLinkTextView() {
        return link;
    }

    public void dismissWithOk() {
        dismiss();
    }
}
