/*
 * Lists the products of one goods type, paging through GoodsListRequest as the user pulls to
 * refresh or scrolls to the end. onRefresh resets the page to 1 and onLoad asks for the current
 * page; the reply comes back to onLotteryRequestCompleted, which replaces or extends the adapter's
 * items and advances the page. A first page holding exactly one product opens that product and
 * closes the list. Resuming refreshes after a pause of more than five minutes, or when a first
 * load has not yet shown anything.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.EmptyView;
import com.netease.plugin.luckybuy.ui.widget.OnLoadListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;
import com.netease.tech.baseservice.GlobalCacheService;

import java.util.ArrayList;
import java.util.List;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.GoodsListRequest;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.ProductListAdapter2;
import plugin.luckybuy.ProductPageResult;
import plugin.luckybuy.ProductRemainInfoResponse;
import plugin.luckybuy.ProductSummary;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.ToastUtil;

/**
 * 商品列表页
 */
public class ProductListActivity extends BaseActivity implements RefreshListener, OnLoadListener, LotteryCompletionListener {

	private ProductListAdapter2 productAdapter;

	RefreshableListView listView;

	private String goodsType;

	private String title2;

	/**
	 * Next page to request; 1 after a refresh and incremented for each page accepted.
	 */
	private int currentPage;

	/**
	 * Keeps one request in flight; requestPage does nothing while it is set.
	 */
	private boolean isLoading;

	private ProductListReceiver listReceiver = new ProductListReceiver(this, (byte) 0);

	/**
	 * True until a page is shown, and set again by a failed reply, so ensureTitleBar retries while
	 * the list is empty.
	 */
	private boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_activity);
		Intent intent = getIntent();
		if (intent != null) {
			goodsType = intent.getStringExtra("goodsType");
			title2 = intent.getStringExtra("title");
		}
		if (PluginUtils.isNullOrEmpty(goodsType)) {
			goodsType = "";
		}
		if (PluginUtils.isNullOrEmpty(title2)) {
			title2 = "";
		}
		
		// For this one goods type the global cache gets a sourceId of the app prefix plus "rec".
		if (goodsType.equals("2016052611CA516404127")) {
			GlobalCacheService globalCache = (GlobalCacheService) ServiceLocator.getServiceByName(GlobalCacheService.class.getName());
			if (globalCache != null) {
				globalCache.put("sourceId", AppConfig.getInstance().getPrefix() + "rec");				
			}
		}
		
		setTitle(title2);
		showLeftControls();

		productAdapter = new ProductListAdapter2(this);
		productAdapter.setStatSource(title2);
		productAdapter.setSourceId(goodsType);
		productAdapter.setStatCategory("luckybuy_product_list");
		productAdapter.setItems(new ArrayList<ProductSummary>());
		listView = (RefreshableListView) findViewById(R.id.list_view);
		listView.setEmptyWhenNoData(true);
		if (listView.getNetErrorView() instanceof EmptyView) {
			((EmptyView) listView.getNetErrorView()).getHintView().setText(R.string.network_error_click_retry);
		}
		if (listView.getEmptyView() instanceof EmptyView) {
			((EmptyView) listView.getEmptyView()).getHintView().setText(R.string.goods_not_found);
		}
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setAdapter(productAdapter);
		listReceiver.register();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ensureTitleBar();
	}

	/**
	 * Time of the last pause, 0 before any, so the first resume always refreshes.
	 */
	long lastPauseTime;

	@Override
	protected void onPause() {
		lastPauseTime = System.currentTimeMillis();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		listReceiver.unregister();
		super.onDestroy();
	}

	final void ensureTitleBar() {
		long now = System.currentTimeMillis();
		// The limit is 5 * 60 * 1000 = 300000 ms; a pause six minutes back refreshes, one two
		// minutes back refreshes only if nothing has loaded yet.
		if ((now - lastPauseTime) > 5 * 60 * 1000) {
			listView.triggerRefresh();

		} else {
			if (isFirstLoad && productAdapter.getItems().size() <= 0) {
				listView.triggerRefresh();
			}
		}

		// Resetting the mark means several resumes without a pause in between compare against the
		// latest resume.
		lastPauseTime = now;
	}

	private void requestPage() {
		if (!isLoading) {
			isLoading = true;
			GoodsListRequest goodsListRequest = new GoodsListRequest();
			goodsListRequest.setListener(this);
			goodsListRequest.setShowErrorMessage(false);
			goodsListRequest.fetchGoodsList(currentPage, goodsType);
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Page replies and product-remain replies share this listener and are told apart by type.
		if (response instanceof ProductPageResult) {
			ProductPageResult productPageResult = (ProductPageResult) response;
			List<ProductSummary> products = productAdapter.getItems();

			// 100 is the only result treated as success here.
			if (response.getResult() == 100) {
				// A first page with exactly one product opens its detail page directly and closes
				// this list. goodsType is added as sourceId when it is non-empty.
				if (productPageResult.getCurrentPage() == 1 && productPageResult.getProductList().size()==1){
					if (!PluginUtils.isNullOrEmpty(goodsType)){
						PluginUtils.openUri("hyg_commodity?id="+((ProductSummary) productPageResult.getProductList().get(0)).getProductId()+ "&sourceId=" +goodsType, null);
					}else{
						PluginUtils.openUri("hyg_commodity?id="+((ProductSummary) productPageResult.getProductList().get(0)).getProductId(), null);
					}
					this.finish();
					return;
				}
				isFirstLoad = false;
				int currentPage2 = productPageResult.getCurrentPage();
				// Replies for a page other than the requested one are dropped and the requested
				// page is fetched again. Page 1 replaces the list and later pages append.
				if (currentPage == currentPage2) {
					if (currentPage2 == 1) {
						products.clear();
					}
					products.addAll(productPageResult.getProductList());
					
					productAdapter.setItems(products);
					productAdapter.notifyDataSetChanged();
					currentPage++;
					// Load-more is blocked once the accepted page reaches maxPage; page 3 of 3
					// blocks it.
					listView.setLoadMoreBlocked(currentPage2 >= productPageResult.getMaxPage());
					listView.finishLoad(false);
				} else {
					// isLoading is cleared first so requestPage's guard lets the retry through; a
					// refresh during an in-flight page-2 request ends here and fetches page 1.
					isLoading = false;
					requestPage();
					return;
				}
			} else {
				// A failure leaves the existing items and only shows the error state when the list
				// is empty.
				isFirstLoad = true;
				if (products.size() <= 0) {
					listView.finishLoad(true);
				} else {
					listView.finishLoad(false);
				}
				ToastUtil.showToast(this, productPageResult.getResultDesc());
			}
			isLoading = false;
			return;
		}

		// The remain reply updates a product's latest period only when the product id and period
		// are present and the remaining times are 0 or more.
		if (response instanceof ProductRemainInfoResponse) {
			ProductRemainInfoResponse resp = (ProductRemainInfoResponse) response;

			if (resp.getResult() == 100) {
				if (!PluginUtils.isNullOrEmpty(resp.getProductId())) {
					if (!PluginUtils.isNullOrEmpty(resp.getLatestPeriod()) && resp.getLatestRemainTimes() >= 0) {
						productAdapter.updateProduct(resp.getProductId(), resp.getLatestPeriod(),
								resp.getLatestRemainTimes());
					}
				}
			}
		}
	}

	@Override
	public void onLoad() {
		requestPage();
	}

	@Override
	public void onRefresh(RefreshableView view) {
		currentPage = 1;
		requestPage();
	}
}
