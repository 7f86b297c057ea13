/*
 * Installed by show(), this ties the soft keyboard to the input's focus. Gaining focus shows the
 * keyboard and returns to the search box layout, and losing focus hides the keyboard.
 */
package plugin.luckybuy;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {

	private final SearchPageController search;

	SearchFocusChangeListener(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Show software keyboard
			InputMethodManager imm = (InputMethodManager) this.search.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 1 is InputMethodManager.SHOW_IMPLICIT.
			imm.showSoftInput(this.search.searchEditText, 1);

			// Hide the search result page 
			this.search.showResults(false);
		} else {
			InputMethodManager imm = (InputMethodManager) this.search.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.search.searchEditText.getWindowToken(), 0);
		}
	}

}
