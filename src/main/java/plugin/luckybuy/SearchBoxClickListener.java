/*
 * Hides the soft keyboard and drops the input's focus when the search box layout itself is
 * clicked.
 */
package plugin.luckybuy;

import android.view.View;

final class SearchBoxClickListener implements View.OnClickListener {

	private final SearchPageController search;

	SearchBoxClickListener(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final void onClick(View v) {
		this.search.hideKeyboard();
	}

}
