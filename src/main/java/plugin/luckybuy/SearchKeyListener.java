/*
 * Submits the typed query when Enter is released in the search input.
 */
package plugin.luckybuy;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {

	private final SearchPageController search;

	SearchKeyListener(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only Enter's key-up is handled and consumed; Enter's key-down and all other keys return
		// false.
		if (event.getAction() == KeyEvent.ACTION_UP
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			// Handle search
			String query = this.search.searchEditText.getText().toString();
			if (!TextUtils.isEmpty(query)) {
				// Trimming comes before the second emptiness check, so input of three spaces
				// becomes empty and shows the prompt toast instead of searching.
				query = query.trim();
			}
			if (!TextUtils.isEmpty(query)) {
				this.search.searchEditText.setText(query);
				this.search.searchEditText.setSelection(query.length());
				this.search.hideKeyboard();
				this.search.resultAdapter.clearItems();
				this.search.showResults(true);
				this.search.eventBus.submitEntry(query, 1, true);
			}
			else {
				ToastUtil.showToast(this.search.context, "请输入搜索关键字");
			}
			return true;
		}
		return false;
	}

}
