/*
 * Empties the search input when its clear button is tapped and refocuses it, which through the
 * SearchFocusChangeListener set in show() brings back the keyboard and the search box layout.
 */
package plugin.luckybuy;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {

	private final SearchPageController search;

	ClearInputClickListener(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final void onClick(View v) {
		this.search.searchEditText.setText("");
		this.search.searchEditText.requestFocus();
	}

}
