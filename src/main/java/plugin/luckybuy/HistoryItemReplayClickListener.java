/*
 * Starts a search for the history term at the position given when SearchHistoryAdapter rebound a
 * recycled row, with the same steps as HistoryItemClickListener.
 */
package plugin.luckybuy;

import android.view.View;

final class HistoryItemReplayClickListener implements View.OnClickListener {

	private final SearchHistoryAdapter adapter;
	private final int position;
	
	HistoryItemReplayClickListener(SearchHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String query = this.adapter.search.historyAdapter.copyItems().get(position);
		this.adapter.search.searchEditText.setText(query);
		this.adapter.search.searchEditText.setSelection(query.length());
		this.adapter.search.hideKeyboard();
		this.adapter.search.resultAdapter.clearItems();
		this.adapter.search.showResults(true);
		// Page 1 with true is what every fresh search in these files passes; onLoad and onRefresh
		// pass false.
		this.adapter.search.eventBus.submitEntry(query, 1, true);
	}
}
