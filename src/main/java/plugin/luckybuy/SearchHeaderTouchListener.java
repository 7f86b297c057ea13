/*
 * Hides the keyboard when the history header is touched, returning false so the header's own touch
 * handling still runs.
 */
package plugin.luckybuy;

import android.view.MotionEvent;
import android.view.View;

final class SearchHeaderTouchListener implements View.OnTouchListener {

	private final SearchPageController search;

	SearchHeaderTouchListener(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.search.hideKeyboard();
		return false;
	}
}
