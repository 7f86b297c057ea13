/*
 * Builds the rows of the search history list, each showing one past query and starting a search
 * for it when tapped.
 */
package plugin.luckybuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

final class SearchHistoryAdapter extends ItemListAdapter<String> {

	final SearchPageController search;

	SearchHistoryAdapter(SearchPageController search, Context context) {
		super(context);
		this.search = search;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.search.context).inflate(
					R.layout.search_history_item, null);
			TextView textView = (TextView) convertView
					.findViewById(R.id.tv_search_history_item);
			// Row text comes from the controller's historyAdapter field, which initViews sets to
			// this adapter.
			textView.setText(this.search.historyAdapter.copyItems().get(
					position));
			convertView
					.setOnClickListener(new HistoryItemClickListener(this, position));
		} else {
			TextView textView = (TextView) convertView
					.findViewById(R.id.tv_search_history_item);
			textView.setText(this.search.historyAdapter.copyItems().get(
					position));
			// A recycled row gets a new listener for its new position, because the listener set at
			// inflation holds the old position.
			convertView.setOnClickListener(new HistoryItemReplayClickListener(
					this, position));
		}
		return convertView;
	}

}
