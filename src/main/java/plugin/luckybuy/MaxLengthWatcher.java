/*
 * Truncates an EditText to maxLength characters after each edit and shows a toast from the given
 * string resource. attach must be called to register the watcher, and a maxLength of 0 turns the
 * check off.
 */
package plugin.luckybuy;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class MaxLengthWatcher implements TextWatcher {
    private EditText editText;
    private int maxLength = 0;
    private int messageResId = 0;
    
    public MaxLengthWatcher(EditText editText, int maxLength, int messageResId) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.messageResId = messageResId;
    }
    
    public final void attach() {
        if (this.editText != null) {
            this.editText.addTextChangedListener(this);
        }
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.maxLength != 0) {
            String editable = s.toString();
            if (editable.length() > this.maxLength) {
                // setText fires afterTextChanged again, but the text then has exactly maxLength
                // characters, so the second pass does nothing. For example, with maxLength 5,
                // pasting "abcdefg" leaves "abcde".
                this.editText.setText(editable.substring(0, this.maxLength));
                ToastUtil.showToastRes(this.editText.getContext(), this.messageResId);
                // Puts the cursor at the end, since setText moved it.
                this.editText.setSelection(this.maxLength);
            }
        }
    }
}
