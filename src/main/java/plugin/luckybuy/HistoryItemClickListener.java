/*
 * Starts a search for the history term at the position captured when SearchHistoryAdapter inflated
 * this row.
 */
package plugin.luckybuy;

import android.view.View;

final class HistoryItemClickListener implements View.OnClickListener {

	private final SearchHistoryAdapter adapter;
	private final int position;

	HistoryItemClickListener(SearchHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The term is looked up by position in the controller's history adapter, so the position
		// must still index that adapter's current items.
		String query = this.adapter.search.historyAdapter.copyItems().get(position);
		this.adapter.search.searchEditText.setText(query);
		this.adapter.search.searchEditText.setSelection(query.length());
		this.adapter.search.hideKeyboard();
		this.adapter.search.resultAdapter.clearItems();
		this.adapter.search.showResults(true);
		this.adapter.search.eventBus.submitEntry(query, 1, true);
	}
}
