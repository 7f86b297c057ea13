/*
 * Clears the saved search history when the history header's clear button is tapped. It blanks the
 * stored preference, then posts a StringListAction on the controller's event bus.
 */
package plugin.luckybuy;

import android.content.Context;
import android.view.View;

import com.netease.plugin.luckybuy.context.PrefStore;

final class ClearHistoryClickListener implements View.OnClickListener {

	private final SearchPageController search;

	ClearHistoryClickListener(SearchPageController search) {
		this.search = search;
	}

	@Override
	public final void onClick(View v) {
		// Clear history
		ListingCreator sc = this.search.eventBus;
		Context context = this.search.context;
		
		// Null action to clear the history 
		PrefStore ls = new PrefStore(context);
		// show() only parses non-empty history, so this empty value makes the next show() load
		// nothing.
		ls.putValue("search_history", "");
		sc.post(new StringListAction(null));
	}

}
