/*
 * Handles the reply to a participant-history request for one tab of MyLuckyBuyActivity, writing
 * straight into the activity's per-tab arrays, lists and adapters. Before looking at the reply it
 * stops the pull refresh, clears the tab's loading flag and detaches both footers, so a handled
 * reply leaves at most one footer attached. On success it stores the profile, resets or advances
 * the tab's page number, appends the details to participations for tab 0 or to awards otherwise,
 * and picks the footer. On failure it shows a network-error toast and the tab's error view.
 */
package com.netease.plugin.luckybuy.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.ParticipantHistoryResponse;
import plugin.luckybuy.ToastUtil;

final class ParticipantHistoryCallback implements LotteryCompletionListener {

	/**
	 * Index into the activity's per-tab arrays; 0 selects the participations list and adapter, any
	 * other value the awards ones.
	 */
	final int tabIndex;

	/**
	 * True when the request replaced the tab's content rather than fetching the next page.
	 */
	final boolean reload;

	final MyLuckyBuyActivity activity;
	
	ParticipantHistoryCallback(MyLuckyBuyActivity activity ,int tabIndex, boolean reload) {
		this.activity = activity;
		this.tabIndex = tabIndex;
		this.reload = reload;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		activity.refreshRoot.finishRefresh();
		activity.loadingFlags[tabIndex] = false;
		((ListView) activity.listViews.get(tabIndex)).removeFooterView(activity.loadingViews[tabIndex]);
		((ListView) activity.listViews.get(tabIndex)).removeFooterView(activity.noMoreViews[tabIndex]);

		if (response != null && response.isSuccessful()) {
			activity.loadedTabs[tabIndex] = true;
			ParticipantHistoryResponse resp = (ParticipantHistoryResponse) response;
			activity.userProfile = resp.getParticipantHistoryInfo();

			activity.ensureTitleBar();

			// A reload drops the old items and their timers; timers for the new details are
			// created below.
			if (reload) {
				if (tabIndex == 0) {
					activity.participations.clear();
					activity.participationAdapter.releaseTimers();	
				} else {
					activity.awards.clear();
					activity.awardAdapter.releaseTimers();	
				}
				// A reload has just fetched page 1, so the next page to request is 2; after two
				// more load-more replies it reads 4.
				activity.pageNumbers[tabIndex] = 2;

			} else {
				activity.pageNumbers[tabIndex] = activity.pageNumbers[tabIndex] + 1;
			}

			// An empty page adds nothing but still updates the footer and error view below.
			if (activity.userProfile.getDetails().size() > 0) {
				if (tabIndex == 0) {
					activity.participations.addAll(activity.userProfile.getDetails());					
					activity.participationAdapter.createTimers(activity.userProfile.getDetails());				
					activity.participationAdapter.setItems(activity.participations);
				} else {
					activity.awards.addAll(activity.userProfile.getDetails());
					activity.awardAdapter.createTimers(activity.userProfile.getDetails());
					activity.awardAdapter.setItems(activity.awards);
				}
			}

			// A page of 20 or more details may be followed by more, so the loading footer is
			// shown; fewer ends the list with the no-more footer.
			if (activity.userProfile.getDetails().size() >= 20) {
				((ListView) activity.listViews.get(tabIndex)).addFooterView(activity.loadingViews[tabIndex]);

			} else {
				String bottomText = activity.getResources().getString(R.string.no_more_participation_item);

				// When the profile reports isMore, its own bottom text replaces the default
				// no-more string.
				if (activity.userProfile.isMore()) {
					bottomText = activity.userProfile.getBottomText();
				}

				((TextView) activity.noMoreViews[tabIndex].findViewById(R.id.nomore_hint)).setText(bottomText);
				((ListView) activity.listViews.get(tabIndex)).addFooterView(activity.noMoreViews[tabIndex]);
			}

			MyLuckyBuyActivity.updateErrorView(activity, tabIndex, false);

		} else {
			ToastUtil.showErrorToast(activity, activity.getString(R.string.network_error_alert));
			MyLuckyBuyActivity.updateErrorView(activity, tabIndex, true);
		}
	}
}
