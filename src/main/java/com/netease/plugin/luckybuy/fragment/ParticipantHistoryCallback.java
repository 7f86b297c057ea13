/*
 * Handles the reply to one participant history page request for a list index of the fragment. It
 * clears the request state and refresh spinner, and if the fragment is still shown it merges the
 * returned records into the matching list and adapter. It also updates the next page number, the
 * short link and the load-more footer. On failure it may show a toast and switches that list to
 * its error view.
 */
package com.netease.plugin.luckybuy.fragment;

import android.widget.ListView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.ParticipantHistoryResponse;
import plugin.luckybuy.ToastUtils;

final class ParticipantHistoryCallback implements LotteryCompletionListener {
	final MyLuckyBuyFragment fragment;
	/**
	 * Index into the fragment's per-list arrays and listViews; 0 selects the all-participation
	 * list and any other value the award list.
	 */
	final int pageIndex;
	final boolean refresh;

	ParticipantHistoryCallback(MyLuckyBuyFragment mylbfragment, int i,
			boolean flag) {
		super();
		fragment = mylbfragment;
		pageIndex = i;
		refresh = flag;
	}

	public final void onLotteryRequestCompleted(BaseResponse response) {
		// These resets run before the visibility check, so a hidden or detaching fragment still
		// gets its spinner stopped and its request flag cleared.
		fragment.refreshRoot.finishRefresh();
		fragment.isRequesting[pageIndex] = false;
		if (!fragment.isHidden() && !fragment.isRemoving()
				&& !fragment.isDetached()) {
			((ListView) fragment.listViews.get(pageIndex))
					.removeFooterView(fragment.loadingView[pageIndex]);
			if (response != null && response.isSuccessful()) {
				fragment.isRequested[pageIndex] = true;
				ParticipantHistoryResponse phRsp = (ParticipantHistoryResponse) response;
				fragment.pHistoryInfo = phRsp.getParticipantHistoryInfo();
				// Only indexes 0 and 1 keep a short link URL.
				if (pageIndex < 2)
					fragment.mShortLinkUrls[pageIndex] = fragment.pHistoryInfo
							.getShortLinkUrl();
				// A refresh empties both the backing list and the adapter and sets the next page
				// to 2, because this reply was page 1; each later page adds one, for example 2
				// becomes 3.
				if (refresh) {
					if (pageIndex == 0) {
						fragment.allPartList.clear();
						fragment.allPartAdapter.clearItems();
					} else {
						fragment.awardPartList.clear();
						fragment.awardPartAdapter.clearItems();
					}
					fragment.mPageNumbers[pageIndex] = 2;
				} else {
					fragment.mPageNumbers[pageIndex]++;
				}
				// list view adapter
				if (fragment.pHistoryInfo.getRecords().size() > 0) {
					// The records go into the backing list and are also appended to the adapter,
					// and then the adapter is set to the full backing list.
					if (pageIndex == 0) {
						fragment.allPartList.addAll(fragment.pHistoryInfo.getRecords());
						fragment.allPartAdapter.appendItems(fragment.pHistoryInfo.getRecords());
						fragment.allPartAdapter.setItems(fragment.allPartList);
					} else {
						fragment.awardPartList
								.addAll(fragment.pHistoryInfo.getRecords());
						fragment.awardPartAdapter.appendItems(fragment.pHistoryInfo.getRecords());
						fragment.awardPartAdapter.setItems(fragment.awardPartList);
					}
				}
				// A reply with at least 20 records is treated as a full page and gets the
				// load-more footer again: 20 records add it, 13 do not.
				if (fragment.pHistoryInfo.getRecords().size() >= 20)
					((ListView) fragment.listViews.get(pageIndex))
							.addFooterView(fragment.loadingView[pageIndex]);
				fragment.setErrorView(pageIndex, false);
				fragment.fillHeaderView();
			} else {
				// The toast is shown only while an activity is attached, and it is skipped when
				// the result code is -103; a null response always shows it.
				if (fragment.getActivity() != null
						&& (response == null || response.getResult() != -103))
					ToastUtils.showStyledToast(fragment.context,
							fragment.context
									.getString(R.string.login_first));
				fragment.setErrorView(pageIndex, true);
			}
		}
	}
}
