/*
 * Shows one type of coupon in a paged list that loads the next page as the user reaches the bottom
 * and reloads from page one on pull-to-refresh. Paging state lives in mPageNum, mOldPageNo and
 * mTotalPageNum. Each load path first saves the current page into mOldPageNo, then moves mPageNum
 * and calls requestData. onLotteryRequestCompleted either appends the returned coupons or, on
 * failure, rolls mPageNum back. The loading footer stays attached only while more pages may exist,
 * and its presence is one of the conditions for fetching the next page; after every response
 * showEmptyViewOrNot picks between the list, the empty hint and the network-error view.
 */
package com.netease.plugin.luckybuy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.MyCouponActivity;
import com.netease.plugin.luckybuy.widget.EmptyView;
import com.netease.plugin.luckybuy.widget.RefreshListener;
import com.netease.plugin.luckybuy.widget.RefreshableView;

import java.util.ArrayList;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.CouponAdapter2;
import plugin.luckybuy.CouponInfo;
import plugin.luckybuy.CouponRequest;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.ToastUtils;

public class MyCouponListFragment extends Fragment
        implements AbsListView.OnScrollListener, RefreshListener, LotteryCompletionListener {
    /**
     * Indexed by mTypeId - 1, so the type id must be 1, 2 or 3; any other value throws when the
     * view is built.
     */
    private static final int[] EMPTY_HINT_TEXT = {
            R.string.ge,
            R.string.get_usable_coupon_error,
            R.string.get_SMS_code
    };
    private String mNetErrorHint;

    /**
     * Page being requested, counted from 1; mOldPageNo keeps the page to fall back to if that
     * request fails.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, which keeps
     * every mPageNum < mTotalPageNum check false.
     */
    private int mTotalPageNum;
    private int mOldPageNo;
    /**
     * Defaults to 1 and is restored from the saved state in onCreate, so it survives recreation.
     */
    private int mTypeId = 1;

    private View mRootView;
    private RefreshableView mRefreshRoot;
    private View mLoadingView;
    private ListView mListView;
    private EmptyView mNetErrorView;
    private View mEmptyView;
    /**
     * Backing list handed to mAdapter; responses append to it, and a first-page response clears it
     * first.
     */
    private ArrayList<Object> mListData;
    private CouponRequest mRequest;
    private CouponAdapter2 mAdapter;
    private TextView mEmptyHintTv;

    private boolean mIsNetError = false;
    /**
     * True while a request is outstanding, so scroll events don't start a second next-page load.
     */
    private boolean mIsRequesting = false;

    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mTypeId = savedInstanceState.getInt("typeId", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle savedInstanceState) {
        // The view tree is built only once and reused when the view is recreated; onDestroyView
        // detaches mRootView from its old parent so it can be returned here again.
        if (mRefreshRoot == null) {
            mRootView = lf.inflate(R.layout.coupon_list_view, vg, false);
            mListView = (ListView) mRootView.findViewById(R.id.tv_expire);
            mEmptyView = mRootView.findViewById(R.id.tv_name);
            mNetErrorView = (EmptyView) mRootView.findViewById(R.id.tv_desc);
            mRefreshRoot = (RefreshableView) mRootView.findViewById(R.id.tv_state);
            mEmptyHintTv = (TextView) mEmptyView.findViewById(R.id.charge_huafei_ok);
            mEmptyHintTv.setText(lf.getContext().getString(EMPTY_HINT_TEXT[mTypeId - 1]));

            mLoadingView = lf.inflate(R.layout.latest_published_fragment, mListView, false);
            mLoadingView.setDrawingCacheEnabled(false);
            mListData = new ArrayList<Object>();
            mAdapter = new CouponAdapter2(lf.getContext(), (ArrayList) mListData, mTypeId);

            mListView.setOnScrollListener(this);
            mRefreshRoot.enableRefresh();
            mRefreshRoot.setRefreshListener(this);
            mEmptyView.setClickable(true);
            mNetErrorView.setClickable(true);
            mNetErrorHint = lf.getContext().getString(R.string.full);
            setNetErrorView();
            mListView.setVisibility(View.VISIBLE);
            // The footer is added before setAdapter, which older ListView versions require.
            mListView.addFooterView(mLoadingView);
            mListView.setAdapter(mAdapter);
        }
        return mRootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("typeId", mTypeId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        super.onDestroyView();
    }

    public void requestData() {
        // Any earlier request is cleared and dropped before a new one is made, so mRequest only
        // ever holds the newest request.
        if (mRequest != null) {
            mRequest.clear();
            mRequest = null;
        }
        mIsRequesting = true;
        mRequest = new CouponRequest();
        mRequest.setListener(this);
        // The request's own error messages are off; onLotteryRequestCompleted shows the response
        // description as a toast instead.
        mRequest.setShowErrorMessage(false);
        mRequest.queryCoupons(mPageNum, mPageSize, mTypeId);
    }

    public void refreshData() {
        mOldPageNo = mPageNum;
        mPageNum = 1;
        requestData();
    }

    public void showEmptyViewOrNot() {
        // A network error swaps in the error view only when nothing is listed yet; with items on
        // screen the list stays and the flag is just cleared.
        if (mIsNetError) {
            if (mAdapter.getCount() == 0) {
                mEmptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mNetErrorView.setVisibility(View.VISIBLE);
            }
            mIsNetError = false;
        } else if (mAdapter.getCount() == 0) {
            mListView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            hideEmptyView();
        }
    }


    public void setNetErrorView() {
        // Replaces the error icon's background and image and sets the first child's top margin to
        // 0.
        mNetErrorView.getIconView().setBackgroundDrawable(null);
        mNetErrorView.getIconView().setImageResource(R.drawable.frozen_image);
        EmptyView chatEmptyView = mNetErrorView;
        if (chatEmptyView.getChildCount() > 0) {
            LinearLayout.LayoutParams iconlp = (LinearLayout.LayoutParams) chatEmptyView.getChildAt(0).getLayoutParams();
            iconlp.topMargin = 0;
            chatEmptyView.getChildAt(0).setLayoutParams(iconlp);
        }
        mNetErrorView.getMessageView().setText(mNetErrorHint);
        mNetErrorView.showEmptyState();
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    public void showLoadingViewOrNot() {
        // Re-adds the footer only if it is missing, more pages remain and at least a full page is
        // listed; with page size 10, page 1 of 3 and 10 items it is added, while on page 3 of 3 it
        // is removed.
        if (mListView.getFooterViewsCount() == 0 && mPageNum < mTotalPageNum &&
                mAdapter.getCount() >= mPageSize) {
            mListView.addFooterView(mLoadingView);
        } else if (mPageNum >= mTotalPageNum) {
            mListView.removeFooterView(mLoadingView);
        }
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Responses can arrive before the views exist, so they are ignored then.
        if (mRefreshRoot == null || mListView == null) {
            return;
        }
        mRefreshRoot.resetScroll();
        // The footer is removed before each result and re-added below only when more pages follow.
        mListView.removeFooterView(mLoadingView);
        mIsRequesting = false;
        if (response != null && response.isSuccessful()) {
            CouponInfo couponInfo = (CouponInfo) response;
            mTotalPageNum = couponInfo.getTotalPage();
            // A first-page result (from a refresh) replaces the list instead of appending to it.
            if (mPageNum == 1 && mListData.size() > 0) {
                mListData.clear();
            }
            mListData.addAll(couponInfo.getCoupons());
            mAdapter.notifyDataSetChanged();
            // Example: page 1 of 2 returning 10 coupons with page size 10 adds the footer;
            // returning 7 does not.
            if (mListView.getFooterViewsCount() == 0 && mPageNum < mTotalPageNum &&
                    couponInfo.getCoupons().size() >= mPageSize) {
                mListView.addFooterView(mLoadingView);
            }
            updateTabText(couponInfo.getUsableCouponCount());
            setLeadRechargeView(couponInfo.getPictureUrl(), couponInfo.getLinkUrl());
            setNeedRequest();
        } else {
            // A null response is treated as a network error.
            mIsNetError = response == null || response.isNetworkError();
            // Rolls back the page move; if loading page 3 after page 2 fails, mPageNum returns to
            // 2 so the next scroll retries page 3.
            mPageNum = mOldPageNo;
            if (getActivity() != null && response != null) {
                ToastUtils.showToast(getActivity(), response.getResultDesc());
            }
        }
        showEmptyViewOrNot();
    }

    public void updateTabText(int usableCouponCount) {
        if (getActivity() != null) {
            ((MyCouponActivity) getActivity()).updateAvailableCount(usableCouponCount);
        }
    }

    public void setLeadRechargeView(String pictureUrl, String linkUrl) {
        if (getActivity() != null) {
            ((MyCouponActivity) getActivity()).updateLeadBanner(pictureUrl, linkUrl);
        }
    }

    /**
     * The activity's tab index is zero-based, hence mTypeId - 1.
     */
    public void setNeedRequest() {
        if (getActivity() != null) {
            ((MyCouponActivity) getActivity()).markTabLoaded(mTypeId - 1);
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        mOldPageNo = mPageNum;
        mPageNum = 1;
        requestData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lPosition = view.getLastVisiblePosition();
        if (scrollState == SCROLL_STATE_IDLE
                && lPosition == view.getCount() - 1) {//scrollState为空闲状态后，最后一页可见，需要判断总页数
            // The footer must still be attached, which showLoadingViewOrNot removes once the last
            // page is reached.
            if (mPageNum < mTotalPageNum && !mIsRequesting && mListView.getFooterViewsCount() > 0) {
                mOldPageNo = mPageNum;
                mPageNum++;
                requestData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        int count = absListView.getCount();
        if (count > 0) {
            // While the last row is not visible, the footer is re-evaluated.
            if (absListView.getLastVisiblePosition() < (absListView.getCount() - 1)) {
                showLoadingViewOrNot();
            }
            // Same next-page trigger as onScrollStateChanged but fired during scrolling;
            // mIsRequesting stops both paths from requesting the same page twice.
            if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)
                    && mPageNum < mTotalPageNum && mListView.getFooterViewsCount() > 0 && !mIsRequesting) {
                mOldPageNo = mPageNum;
                mPageNum++;
                requestData();
            }
        }
    }
}
