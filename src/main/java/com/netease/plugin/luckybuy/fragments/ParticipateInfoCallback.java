package com.netease.plugin.luckybuy.fragments;

import android.widget.ListView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.ParticipantHistoryResponse;
import plugin.luckybuy.ToastUtil;

final class ParticipateInfoCallback implements LotteryCompletionListener {
    private final MyLuckyBuyFragment fragment;
    private final boolean refresh;
    private final int index;

    ParticipateInfoCallback(MyLuckyBuyFragment fragment, int index, boolean refresh) {
        this.fragment = fragment;
        this.index = index;
        this.refresh = refresh;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        // The refresh state and the in-flight flag are reset before the lifecycle check, so they
        // are cleared even for a hidden, removing or detached fragment.
        fragment.refreshRoot.finishRefresh();
        fragment.isRequesting[index] = false;
        if (fragment.isHidden() || fragment.isRemoving() || fragment.isDetached()) {
            return;
        }

        ((ListView) fragment.listViews.get(index)).removeFooterView(fragment.loadingView[index]);
        if (response != null && response.isSuccessful()) {
            fragment.isRequested[index] = true;

            fragment.pHistoryInfo = ((ParticipantHistoryResponse) response).getParticipantHistoryInfo();

            // Only indices 0 and 1 have short-link slots.
            if (index < 2) {
                fragment.mShortLinkUrls[index] = fragment.pHistoryInfo.getShortLinkUrl();
            }

            // After a refresh the counter is 2, and each later successful load adds one. For
            // example, a refresh followed by two loads leaves 4.
            if (refresh) {
                if (index == 0) {
                    fragment.allPartList.clear();
                    fragment.allPartAdapter.clearItems();
                    fragment.allPartAdapter.releaseTimers();
                } else {
                    fragment.awardPartList.clear();
                    fragment.awardPartAdapter.clearItems();
                    fragment.awardPartAdapter.releaseTimers();
                }
                fragment.mPageNumbers[index] = 2;
            } else {
                fragment.mPageNumbers[index] = fragment.mPageNumbers[index] + 1;
            }

            if (fragment.pHistoryInfo.getDetails().size() > 0) {
                if (index == 0) {
                    fragment.allPartList.addAll(fragment.pHistoryInfo.getDetails());
                    // Timers are created only for the newly received details, while the adapter is
                    // given the whole accumulated list.
                    fragment.allPartAdapter.createTimers(fragment.pHistoryInfo.getDetails());
                    fragment.allPartAdapter.setItems(fragment.allPartList);
                } else {
                    fragment.awardPartList.addAll(fragment.pHistoryInfo.getDetails());
                    fragment.awardPartAdapter.createTimers(fragment.pHistoryInfo.getDetails());
                    fragment.awardPartAdapter.setItems(fragment.awardPartList);
                }
            }

            // A reply with 20 or more details counts as a full page and re-adds the footer removed
            // above. A shorter reply leaves no footer.
            if (fragment.pHistoryInfo.getDetails().size() >= 20) {
                ((ListView) fragment.listViews.get(index)).addFooterView(fragment.loadingView[index]);
            }
            fragment.setErrorView(index, false);
            fragment.fillHeaderView();
        } else {
            // The network-error toast is skipped when the activity is gone or the result code is
            // -103.
            if (fragment.getActivity() != null && (response == null || response.getResult() != -103)) {
                ToastUtil.showErrorToast(fragment.context, fragment.context.getString(R.string.network_error_alert));
            }
            fragment.setErrorView(index, true);
        }
    }
}
