/*
 * Starts a search for a hot term tapped in the horizontal hot search list, reading the term from
 * the item view's tag.
 */
package plugin.luckybuy;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class HotSearchItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchPageController search;

	HotSearchItemClickListener(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Items without a non-empty String tag start no search, but the keyboard is still hidden
		// at the end.
		if (view.getTag() instanceof String) {
			String query = (String) view.getTag();
			if (!TextUtils.isEmpty(query)) {
				PluginUtils.trackEvent("luckybuy_hot_search_click",
						query);
				this.search.searchEditText.setText(query);
				this.search.searchEditText.setSelection(query.length());
				this.search.hideKeyboard();
				this.search.resultAdapter.clearItems();
				this.search.showResults(true);
				this.search.eventBus.submitEntry(query, 1, true);
			}
		}
		this.search.hideKeyboard();
	}
}
