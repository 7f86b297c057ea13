/*
 * Shows one paged list of coupons for a single coupon type, filling it from CouponRequest and
 * appending page after page. Pull-to-refresh goes back to page 1. Scrolling to the last row asks
 * for the next page, but only when more pages remain, the loading footer is attached and no
 * request is in flight. onLotteryRequestCompleted clears the list on page 1 and appends the
 * coupons. It decides whether the loading footer comes back and reports the usable count, banner
 * and loaded tab to the hosting MyCouponActivity. It then switches between the list, the empty
 * view and the network-error view. mPageNum moves forward before each request, and mOldPageNo
 * restores it when that request fails.
 */
package com.netease.plugin.luckybuy.fragments;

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
import com.netease.plugin.luckybuy.ui.widget.EmptyView;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;

import java.util.ArrayList;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.CouponAdapter2;
import plugin.luckybuy.CouponInfo;
import plugin.luckybuy.CouponInfo2;
import plugin.luckybuy.CouponRequest;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.ToastUtil;

public class MyCouponListFragment extends Fragment implements AbsListView.OnScrollListener, RefreshListener, LotteryCompletionListener{
	
	/**
	 * Indexed by mTypeId - 1, so type ids 1, 2 and 3 pick the first, second and third hint; any
	 * other type id falls outside the array.
	 */
	private static final int[] EMPTY_HINT_TEXT = new int[]{R.string.hb_no_available_text, R.string.hb_no_invalid_text, R.string.hb_no_frozen_text};
	
	private RefreshableView mRefreshRoot;
	private ListView mListView;
	private View mEmptyView;
	private EmptyView mNetErrorView;
	private View mLoadingView;
	private View mRootView;
	private int mPageNum = 1;
	private int mPageSize = 10;
	private int mTypeId = 1;
	/**
	 * Page number from before the last refresh or page advance; a failed response copies it back
	 * into mPageNum.
	 */
	private int mOldPageNo;
	private String mNetErrorHint;
	/**
	 * Stays zero until the first successful response, so every mPageNum < mTotalPageNum paging
	 * check is false before then.
	 */
	private int mTotalPageNum;
	private CouponRequest mRequest;
	private CouponAdapter2 mAdapter;
	private ArrayList<CouponInfo2> mListData;
	private TextView mEmptyHintTv;
	
	private boolean mIsNetError = false;
	/**
	 * Set when a query is sent and cleared in the completion callback; both scroll triggers check
	 * it so only one next-page request is pending at a time.
	 */
	private boolean mIsRequesting = false;

	/**
	 * Must be called before the first onCreateView, because the hint text and the adapter read the
	 * type id only once when the view is built.
	 */
	public void setTypeId(int typeId){
		mTypeId = typeId;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			mTypeId = savedInstanceState.getInt("typeId", 1);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view tree is built once per fragment instance; later calls return the same root,
		// which onDestroyView detaches from its old parent.
		if(mRefreshRoot == null){
			mRootView = inflater.inflate(R.layout.coupon_list_view, container, false);
			mListView = (ListView) mRootView.findViewById(R.id.coupon_list);
			mEmptyView = mRootView.findViewById(R.id.coupon_list_empty);
			mNetErrorView = (EmptyView) mRootView.findViewById(R.id.coupon_list_neterror);
			mRefreshRoot = (RefreshableView) mRootView.findViewById(R.id.coupon_refresh_root);
			mEmptyHintTv = (TextView) mEmptyView.findViewById(R.id.hint_text);
			mEmptyHintTv.setText(inflater.getContext().getString(EMPTY_HINT_TEXT[mTypeId - 1]));
			// Inflated with the list as parent only for layout params; it is attached as a footer
			// further down.
			mLoadingView = inflater.inflate(R.layout.loading_item, mListView, false);
			mLoadingView.setDrawingCacheEnabled(false);
			mListData = new ArrayList<CouponInfo2>();
			mAdapter = new CouponAdapter2(inflater.getContext(), mListData, mTypeId);
			mListView.setOnScrollListener(this);
			mRefreshRoot.enableRefresh();
			mRefreshRoot.setOnRefreshListener(this);
			mEmptyView.setClickable(true);
			mNetErrorView.setClickable(true);
			mNetErrorHint = inflater.getContext().getString(R.string.hb_net_error_hint);
			setNetErrorView();
			mListView.setVisibility(View.VISIBLE);
			// The footer is added before setAdapter, since older ListView versions accept footers
			// only before an adapter is set.
			mListView.addFooterView(mLoadingView);
			mListView.setAdapter(mAdapter);
		}
		return mRootView;
	}
	
	/**
	 * Any earlier request is cleared and dropped, so only the newest query's response drives the
	 * list; error messages are turned off because the completion callback shows its own toast.
	 */
	public void requestData(){
		if(mRequest != null){
        	mRequest.clear();
        	mRequest = null;
        }
		mIsRequesting = true;
		mRequest = new CouponRequest();
		mRequest.setListener(this);
        mRequest.setShowErrorMessage(false);
        mRequest.queryCoupons(mPageNum, mPageSize, mTypeId);
	}
	
	public void refreshData(){
		mOldPageNo = mPageNum;
		mPageNum = 1;
		requestData();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("typeId", mTypeId);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroyView() {
		// Detaching the cached root lets the next onCreateView hand the same view to a new
		// container.
		if(mRootView.getParent() != null){
			((ViewGroup)mRootView.getParent()).removeView(mRootView);
		}
		super.onDestroyView();
	}
	
	/**
	 * The network-error view replaces the list only when nothing is loaded; with rows already
	 * shown the list stays visible. The error flag is reset here, so it applies to a single
	 * response.
	 */
	public void showEmptyViewOrNot(){
		if(mIsNetError){
			if(mAdapter.getCount() == 0){
				mEmptyView.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				mNetErrorView.setVisibility(View.VISIBLE);
			}
			mIsNetError = false;
		}else{
			if(mAdapter.getCount() == 0){
				mListView.setVisibility(View.GONE);
				mNetErrorView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
			}else{
				hideEmptyView();
			}
		}
	}
	
	public void setNetErrorView() {
		mNetErrorView.getImageView().setBackgroundDrawable(null);
        mNetErrorView.getImageView().setImageResource(R.drawable.icon_neterror_new);
        EmptyView emptyView = mNetErrorView;
        if(emptyView.getChildCount() >0) {
            // Assumes the first child of the error view sits in a LinearLayout.
            LinearLayout.LayoutParams lytparams = (LinearLayout.LayoutParams) emptyView.getChildAt(0).getLayoutParams();
            lytparams.topMargin = 0;
            emptyView.getChildAt(0).setLayoutParams(lytparams);
        }
        mNetErrorView.getHintView().setText(mNetErrorHint);
        mNetErrorView.refresh();
    }
	
	public void hideEmptyView(){
		mEmptyView.setVisibility(View.GONE);
		mNetErrorView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Example: page 2 of 3 with 20 rows and no footer adds it back; page 3 of 3 removes it.
	 */
	public void showLoadingViewOrNot() {
		if(mListView.getFooterViewsCount() == 0 && mPageNum < mTotalPageNum && mAdapter.getCount() >= mPageSize){
			mListView.addFooterView(mLoadingView);
		}else if(mPageNum >= mTotalPageNum){
			mListView.removeFooterView(mLoadingView);
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse rsp) {
		 if(mRefreshRoot == null || mListView == null){
	            return;
	     }
		 mRefreshRoot.finishRefresh();
		 // The footer comes off on every completion and returns below only when a full page
		 // arrived and more pages remain.
		 mListView.removeFooterView(mLoadingView);
		 mIsRequesting = false;
		 if(rsp != null && rsp.isSuccessful()){
			 CouponInfo couponInfo = (CouponInfo) rsp;
			 mTotalPageNum = couponInfo.getTotalPage();
			 // Page 1 means a refresh, so new rows replace the old ones instead of following them.
			 if(mPageNum == 1 && mListData.size() > 0){ //如果是下拉刷新,需要清楚原来的数据
				 mListData.clear();
			 }
			 mListData.addAll(couponInfo.getCoupons());
			 mAdapter.notifyDataSetChanged();
			 // Example: page 1 of 3 with 10 coupons adds the footer; page 1 of 3 with 7 coupons
			 // does not, because the page came back short.
			 if(mListView.getFooterViewsCount() == 0 && mPageNum < mTotalPageNum && couponInfo.getCoupons().size() >= mPageSize){ //底部没有添加loading,但是还没有请求到最后一页
				 mListView.addFooterView(mLoadingView);
			 }
			 updateTabText(couponInfo.getUsableCouponCount());
			 setLeadRechargeView(couponInfo.getPictureUrl(), couponInfo.getLinkUrl());
			 setNeedRequest();
		 }else{
			// Only a network error selects the error view; other failures fall through to the
			// empty view when no rows exist.
			mIsNetError = rsp != null && rsp.isNetworkError();
			// Example: scrolling from page 2 set mPageNum to 3; on failure it returns to 2, so the
			// next scroll asks for page 3 again.
			mPageNum = mOldPageNo;
			if(getActivity() != null && rsp != null){
				ToastUtil.showToast(getActivity(), rsp.getResultDesc());
			}
		 }
		 showEmptyViewOrNot();
	 }
	
	/**
	 * These three callbacks need a MyCouponActivity host and do nothing once the fragment is
	 * detached.
	 */
	public void updateTabText(int count){
		if(getActivity() != null){
			((MyCouponActivity)getActivity()).updateAvailableCount(count);
		}
	}
	
	public void setLeadRechargeView(String picUrl, String linkUrl) {
		if(getActivity() != null){
			((MyCouponActivity)getActivity()).updateLeadBanner(picUrl, linkUrl);
		}
	}
	
	/**
	 * The tab index is mTypeId - 1, the same zero-based index used for the hint text.
	 */
	public void setNeedRequest(){
		if(getActivity() != null){
			((MyCouponActivity)getActivity()).markTabLoaded(mTypeId - 1);
		}
	}

	@Override
	public void onRefresh(RefreshableView refreshableView) {
		mOldPageNo = mPageNum;
		mPageNum = 1;
		requestData();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view.getCount() > 0){
			// While the last row is off screen, the footer is checked again, so it can return
			// after a refresh or disappear on the last page.
			if(view.getLastVisiblePosition() < view.getCount() - 1){//不是最后一项
				showLoadingViewOrNot();
	         } 
			// The last row is the loading footer, so reaching it while it is attached and idle
			// requests mPageNum + 1.
			if(view.getLastVisiblePosition() == view.getCount() - 1 && mPageNum < mTotalPageNum && mListView.getFooterViewsCount() > 0 && !mIsRequesting){	//如果前面请求失败后,mOldPageNo已经赋值为mPageNum,这里就请求同一页数据了
				mOldPageNo = mPageNum;
				mPageNum++;
				requestData();	//滚动到最后一项,自动请求更多数据
			} 
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int last = view.getLastVisiblePosition();
		// Does the same check when scrolling stops, covering a fling that ends on the footer
		// without another onScroll advance.
		if(scrollState == SCROLL_STATE_IDLE && last == view.getCount() - 1  && mPageNum < mTotalPageNum && !mIsRequesting && mListView.getFooterViewsCount() > 0){
			mOldPageNo = mPageNum;
			mPageNum++;
			requestData();
		}
	}

}
