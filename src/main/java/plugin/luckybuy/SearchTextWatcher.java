/*
 * Shows the clear button only while the input has text, and sets the input's right padding to
 * match.
 */
package plugin.luckybuy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

	private final SearchPageController search;

	SearchTextWatcher(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s.length() > 0) {
			this.search.clearButton.setVisibility(View.VISIBLE);
			// The right padding saved in initViews is restored only while the clear button shows;
			// with empty text it returns to the 0 that initViews first set.
			this.search.searchEditText.setPadding(
					this.search.paddingLeft, 0, this.search.paddingRight, 0);
		} else {
			this.search.clearButton.setVisibility(View.GONE);
			this.search.searchEditText.setPadding(this.search.paddingLeft, 0,
					0, 0);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

}
