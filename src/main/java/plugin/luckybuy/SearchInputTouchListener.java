/*
 * Set on the history list. A touch while the input has focus only hides the keyboard and is
 * consumed; otherwise the touch reaches the list.
 */
package plugin.luckybuy;

import android.view.MotionEvent;
import android.view.View;

final class SearchInputTouchListener implements View.OnTouchListener {

	private final SearchPageController search;

	SearchInputTouchListener(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (this.search.searchEditText.hasFocus()) {
			this.search.hideKeyboard();
			return true;
		}
		return false;
	}

}
