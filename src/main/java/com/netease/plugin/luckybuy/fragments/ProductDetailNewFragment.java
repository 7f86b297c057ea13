/*
 * Shows a product's details as a refreshable list: a header built by ProductDetailHeader sits
 * above a list of participation records. Loads are requested through the shared
 * ProductDetailActionCreator and tagged with this fragment's hashCode. Results come back from the
 * fragment's own ProductDetailEventStore as ProductEvent objects to onEventMainThread, which
 * ignores events carrying any other id. The first resume triggers a refresh that fetches the
 * detail and, once a period id is known, the first page of records. Later pages use the last
 * record's order id as a cursor until a short page marks the end. Product changes are passed up to
 * ProductDetailNewActivity when that activity hosts the fragment.
 */
package com.netease.plugin.luckybuy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.ProductDetailNewActivity;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.OnLoadMoreListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;

import java.util.ArrayList;

import plugin.luckybuy.LuckyBuyDetail;
import plugin.luckybuy.ParticipateRecordsResponse;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.PrizeUser;
import plugin.luckybuy.ProductDetailActionCreator;
import plugin.luckybuy.ProductDetailEventStore;
import plugin.luckybuy.ProductDetailHeader;
import plugin.luckybuy.ProductEvent;
import plugin.luckybuy.ProductParticipantAdapter;

/**
 * 商品详情Fragment
 *
 */
public class ProductDetailNewFragment extends Fragment implements View.OnClickListener, OnLoadMoreListener,
    RefreshListener {
	Context context;

	private View mRootView;

	private RefreshableListView mRefreshList;

    private View mProtocolFooter;

    private ProductParticipantAdapter mAdapter;

	private LuckyBuyDetail mProductDetailInfo;
	/**
	 * Latest records response from the store, held until updateParticipateRecordData applies it
	 * and resets it to null. Type 6 only stores it, so initHeaderView applies it once the product
	 * detail has arrived.
	 */
	private ParticipateRecordsResponse mPrRp;

	String productId;

    String periodId;

    private ProductDetailActionCreator mActionCreator;

    private ProductDetailEventStore mStore;

    private ProductDetailHeader mHeaderViewManager;

    /**
     * True until the first onResume starts a refresh; setNeedRefreshFlag can arm it again for the
     * next resume.
     */
    private boolean mNeedRefreshFlag = true;

    /**
     * Replaced by the page size of each records response and used to decide whether the last page
     * has been reached.
     */
    private int mPageSize = 20;

    /**
     * Paging cursor: empty for a fresh load, otherwise the order id of the last record shown.
     */
    private String mOrderId;
    
    private boolean mIsLastPage = false;
    
    /**
     * Cleared by countDownIfRetry and never set back, so at most one delayed retry is scheduled
     * per fragment.
     */
    private boolean ifRetry = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Arguments must be set and carry productId and periodId; getExtra fails when there are no
        // arguments.
        getExtra();
		mActionCreator = ProductDetailActionCreator.getInstance();
		mStore = new ProductDetailEventStore();
		// The store id is this fragment's hashCode, the same id sent with every load request and
		// checked in onEventMainThread, so several open detail screens do not consume each other's
		// events.
		mStore.setId(hashCode());
		mActionCreator.register(mStore);
		mStore.register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside the framework bundle, the layout is inflated from the plugin APK's context so
        // its resources resolve; that context is also kept for the later getString call.
        if (ServiceManager.getInstance().isFrameworkBundle()) {
            context = container.getContext();
        } else {
            context = ServiceManager.getInstance().getBundleContext().getAPKContext();
            inflater = LayoutInflater.from(context);
        }
		// The root view is inflated and wired only once and is reused when the view is recreated;
		// onDestroyView detaches it from its old parent so it can be added again.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.new_product_detail_frag, container, false);
			onActivite();
		}

		return mRootView;
	}

    @Override
    public void onDestroyView() {
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        super.onDestroyView();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Both registrations made in onCreate are undone, so the creator and the store stop
        // delivering events to a destroyed fragment.
        if (mActionCreator != null) {
            mActionCreator.unregister(mStore);
        }

        if (mStore != null) {
            mStore.unregister(this);
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume, or one after setNeedRefreshFlag(true), triggers a refresh; every
		// resume restarts the header countdown, which onPause stops.
		if (mNeedRefreshFlag) {
			mNeedRefreshFlag = false;
			mRefreshList.triggerRefresh();
		}
        mHeaderViewManager.resumeCountdown();
	}

    @Override
    public void onPause() {
        super.onPause();
		mHeaderViewManager.pauseCountdown();
    }


    private void getExtra() {
        Bundle params = getArguments();
        productId = params.getString("productId");
        periodId = params.getString("periodId");
    }


	private void onActivite() {
		mRefreshList = (RefreshableListView) mRootView.findViewById(R.id.product_detail_panel);
		mRefreshList.enableRefresh();
		mRefreshList.setOnRefreshListener(this);
        
        mHeaderViewManager = new ProductDetailHeader(this, getActivity());
        
        mAdapter = new ProductParticipantAdapter(getActivity(), mStore.getParticipateUsers());
        mRefreshList.addHeader(mHeaderViewManager.getView());
        mRefreshList.setAdapter(mAdapter);
        
        mRefreshList.setLoadMoreBlocked(false);
        mRefreshList.setOnLoadListener(this);
        mRefreshList.getListView().setOnItemClickListener(new ItemClickListener(this));
	}

    public void refresh() {
        // Clearing the cursor makes the records request start from the first page. Records are
        // requested only when the period id is already known; otherwise updateDatas requests them
        // after the detail supplies one.
        mOrderId = "";
        refreshHeadView();
        if (!PluginUtils.isNullOrEmpty(periodId)) {
            refreshRecords();
        }
    }
    
    public void refreshHeadView(){
    	mActionCreator.loadProductDetail(productId, periodId,hashCode());
    }
    
    public void refreshRecords(){
    	mActionCreator.loadParticipateRecords(productId, periodId,mOrderId,hashCode());
    }
    
    public void loadRecords(){
    	// Sends the current cursor, which is the order id of the last record shown.
    	mActionCreator.loadMoreParticipateRecords(productId, periodId,mOrderId, hashCode());
    }
    
    public void initHeaderView(){
        // Does nothing until the product detail has arrived. Records that came earlier and are
        // still held in mPrRp are applied right after binding.
        if (mProductDetailInfo != null) {
        	mHeaderViewManager.bindProduct(mProductDetailInfo);
            updateOptionPanel();
            if(mPrRp != null){
              updateParticipateRecordData();  
            }
        }
    }
    
    public void updateHeaderView(){
        if(mProductDetailInfo != null){
        	mHeaderViewManager.updateProduct(mProductDetailInfo);
            updateOptionPanel();
        }
    }
    
    public void updateOptionPanel() {
        FragmentActivity parent = getActivity();
        // These activity hooks run only when the host is a ProductDetailNewActivity; under any
        // other host they do nothing.
        if (parent != null && parent instanceof ProductDetailNewActivity) {
            ((ProductDetailNewActivity) parent).updateOperationView();
        }
    }
    
    public void updateProductInfo(LuckyBuyDetail mProductDetailInfo) {
        FragmentActivity parent = getActivity();
        if (parent != null && parent instanceof ProductDetailNewActivity) {
        	((ProductDetailNewActivity) parent).setProductDetailInfo(mProductDetailInfo);
        }
    }

    public void ifOpenParticipantPanel() {
        FragmentActivity parent = getActivity();
        if (parent != null && parent instanceof ProductDetailNewActivity) {
            ((ProductDetailNewActivity) parent).joinIfParticipantMode();
        }
    }

    public void cancleOpenParticipant() {
        FragmentActivity parent = getActivity();
        if (parent != null && parent instanceof ProductDetailNewActivity) {
        	((ProductDetailNewActivity) parent).clearParticipantMode();
        }
    }

	public void onEventMainThread(ProductEvent event) {
		// Events meant for another fragment's requests, and events that arrive after detach, are
		// dropped.
		if (event.getId() != hashCode()||getActivity() == null) {
			return;
		}

		switch (event.getType()) {
			// Type 1 binds the header from scratch with bindProduct and then asks the activity to
			// open the participant panel. Type 2 only updates the header and clears that mode
			// instead.
			case 1:
				if (mStore.getProductDetailInfo() != null) {
					mProductDetailInfo = mStore.getProductDetailInfo();
                    updateProductInfo(mProductDetailInfo);
					initHeaderView();
					updateDatas();
				}
				// finishLoad runs whether or not the store had a detail.
				mRefreshList.finishLoad(false);
                ifOpenParticipantPanel();
				break;
			case 2:// 下拉刷新
				if (mStore.getProductDetailInfo() != null) {
					mProductDetailInfo = mStore.getProductDetailInfo();
                    updateProductInfo(mProductDetailInfo);
					updateHeaderView();
					updateDatas();
				}
				mRefreshList.finishLoad(false);
                cancleOpenParticipant();
				break;
			case 3:// 下拉刷新失败
				mRefreshList.finishLoad(true);
				cancleOpenParticipant();
				break;
			case 4:// 加载商品详情页面失败
				mRefreshList.finishLoad(false);
				cancleOpenParticipant();
				break;
			case 5:
                // Type 5 applies the records at once; a null response still ends the list's load.
                mPrRp = mStore.getParticipateRecordsResponse();
                if(mPrRp != null) {
                	updateParticipateRecordData();
                } else{
                	mRefreshList.finishLoad(false);
                }
				break;
            case 6:
                mPrRp = mStore.getParticipateRecordsResponse();
                break;
			case 7:
				mRefreshList.finishLoad(false);
				break;		
		}
	}
    
	private void updateDatas(){
        // The product id is replaced by the one in the detail. When the fragment was opened
        // without a period id, the detail supplies it and the first records request is sent here,
        // because refresh skipped it.
        productId = mProductDetailInfo.getProduct().getProductId();
        if (PluginUtils.isNullOrEmpty(periodId)) {
            periodId = mProductDetailInfo.getProduct().getPeriodId();
            if (!PluginUtils.isNullOrEmpty(periodId)) {
               refreshRecords();
            }
        }		
	}
	
    public void countDownIfRetry(LuckyBuyDetail mProductInfo){
        //定时刷新进度
        if(ifRetry){
        	// When the product status is 2 and no seconds are left, one RetryRunnable is posted on
        	// the header view one second later. ifRetry is cleared first, so repeated calls in the
        	// same state schedule nothing more.
        	if(mProductInfo.getProduct().getStatus() == 2){
        	    if(mProductInfo.getProduct().getLeftSeconds()<=0){
        	        ifRetry = false;
        	        View header = mHeaderViewManager.getView();
                    header.postDelayed(new RetryRunnable(this),1000);
        	    }
        	} 
        }
    }
    
    public boolean getIfRetry(){
    	return ifRetry;
    }

	public void updateParticipateRecordData(){
        // mPrRp must be non-null here; both callers check it first.
        String firstParticpateTime = mPrRp.getFirstParticpateTime(); 
        mPageSize = mPrRp.getPageSize();
        
        // 更新 “参与记录” 列表
        ArrayList<PrizeUser> items = mStore.getParticipateUsers();
		mAdapter.notifyDataSetChanged();
        // An empty list shows the placeholder text with mode 0 and clears the cursor. Otherwise
        // the cursor moves to the last record's order id, so after 20 records the next page starts
        // after the 20th record's order id.
        if (items.size() == 0) {
        	mHeaderViewManager.updateFirstTime(context.getString(R.string.pd_lucky_throne_text), 0);
        	mOrderId = "";
        }else{
        	mHeaderViewManager.updateFirstTime(firstParticpateTime, 1);
            PrizeUser last = items.get(items.size() - 1);
            mOrderId = last.getOrderId();
        }
        
        // A full page means more may follow. With a page size of 20, a response of 20 records
        // keeps load-more open, while 12 records, or a page size of 0, marks the last page and
        // blocks load-more.
        if (mPrRp.getRecords().size() >= mPageSize && mPageSize != 0) {
            mIsLastPage = false;
        } else {
            mIsLastPage = true;
        }
		if (mIsLastPage) {
			mRefreshList.setLoadMoreBlocked(true);
		}else{
			mRefreshList.setLoadMoreBlocked(false);
		}
        mRefreshList.finishLoad(false);
        // Clearing the response keeps initHeaderView from applying the same records a second time.
        mPrRp = null;
	}

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoad() {
		// Requests after the last page are ignored, even if the list asks again.
		if(!mIsLastPage){
			loadRecords();
		}
    }

    @Override
    public void onRefresh(RefreshableView refreshView) {
        refresh();
    }


	public void setNeedRefreshFlag(boolean flag) {
		this.mNeedRefreshFlag = flag;
	}
    
}
