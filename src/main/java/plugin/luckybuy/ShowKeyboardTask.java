/*
 * Shows the soft keyboard for the search input; showKeyboardDelayed posts this task 100 ms later
 * while the input has focus.
 */
package plugin.luckybuy;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {

	private final SearchPageController search;

	ShowKeyboardTask(SearchPageController search) {
		this.search = search;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager)this.search.context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this.search.searchEditText, 1);
	}

}
