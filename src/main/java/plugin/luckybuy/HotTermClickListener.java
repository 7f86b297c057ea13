/*
 * Records a click event for the hot term chip selected in the flow layout, then starts a search
 * for that term.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.ui.widget.OnTagSelectedListener;

final class HotTermClickListener implements OnTagSelectedListener {

	private final SearchPageController search;

	HotTermClickListener(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final void onTagSelected(int position) {
		// The position indexes the controller's hot term adapter, the list the flow layout's chips
		// were built from.
		String query = this.search.hotTermAdapter.copyItems().get(position)
				.getValue();
		PluginUtils.trackEvent("luckybuy_hot_search_click", query);
		this.search.searchEditText.setText(query);
		this.search.searchEditText.setSelection(query.length());
		this.search.hideKeyboard();
		this.search.resultAdapter.clearItems();
		this.search.showResults(true);
		this.search.eventBus.submitEntry(query, 1, true);
	}

}
