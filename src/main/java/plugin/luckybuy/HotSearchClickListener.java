/*
 * Hides the soft keyboard and drops the input's focus when the horizontal hot search list itself
 * is clicked.
 */
package plugin.luckybuy;

import android.view.View;

final class HotSearchClickListener implements View.OnClickListener {

	private final SearchPageController search;

	HotSearchClickListener(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final void onClick(View v) {
		this.search.hideKeyboard();
	}

}
