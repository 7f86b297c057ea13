/*
 * Sets text on widgets: a ToggleButton gets the same label in every state, and a TextView gets a
 * fallback for null or empty text.
 */
package plugin.luckybuy;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.ToggleButton;

public final class TextViewHelper {

	public static void setToggleText(ToggleButton toggleButton, CharSequence text)
	{
		// Setting the text, the on text and the off text keeps the label the same when the toggle
		// state changes.
		toggleButton.setText(text);
		toggleButton.setTextOn(text);
		toggleButton.setTextOff(text);
	}

	public static void setTextOrDefault(TextView textView, String text, String defaultValue) {
		if (TextUtils.isEmpty(text)) {
			textView.setText(defaultValue);
		} else {
			textView.setText(text);
		}
	}
}
