/*
 * Shows a category list beside a paged product list with a search overlay, and keeps them in step
 * with a ProductCategoryStore through Flux events. Calls on HomeCreator drive reload, refresh,
 * selection and paging. The store holds the categories, goods, selection and page state, and the
 * @Flux onEvent methods redraw the adapters from the store's getters. A category id passed through
 * setArguments selects that category once the fragment is showing.
 */
package com.netease.plugin.luckybuy.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.EmptyView;
import com.netease.plugin.luckybuy.ui.widget.OnLoadListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;

import plugin.luckybuy.CategoryListChangedEvent;
import plugin.luckybuy.CategorySelectedEvent;
import plugin.luckybuy.GoodsListChangedEvent;
import plugin.luckybuy.GoodsListLoadedEvent;
import plugin.luckybuy.HomeCreator;
import plugin.luckybuy.ProductCategoryStore;
import plugin.luckybuy.ProductListAdapter;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.SearchPageController;

public class CategoryListFragment extends BaseFragment implements View.OnClickListener, RefreshListener, OnLoadListener{

    private View view;
    private ListView cateListView;
    private CategoryListAdapter myCategoryListAdapter;
    public static final String CATEGORY_ID = "categoryId";
    
    HomeCreator creator = new HomeCreator();
    /**
     * The store is built at field initialisation with this fragment's hash code, so it already
     * exists when BaseFragment.onCreate asks getPageEventParam for the category name.
     */
    ProductCategoryStore store = new ProductCategoryStore(hashCode());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store is registered with the creator and this fragment with the store, so store
        // events reach the onEvent methods; onDestroy undoes both registrations.
        creator.registerAll(store);
        store.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Must come first, because context and lf are set here.
    	initContext(inflater, container);
        view = lf.inflate(R.layout.category_list_fragment, container, false);
        searchBarView=view.findViewById(R.id.ll_search_bar);
        categoryView = view.findViewById(R.id.category_view);
		categoryView.setVisibility(View.VISIBLE);
		// onActivate wires the lists before initSearchView, which reads searchBarView set just
		// above.
		onActivate();
		initSearchView();
		return view;
    }
    
	SearchPageController searchModule;
	EditText etSearchText;
	View ivCancel;
    private View searchBarView;
	private View searchmoduleView;

	public void initSearchView(){
		View leftButton = view.findViewById(R.id.btn_left);
        // With a centred title the back button is hidden and the bar's right padding is mirrored
        // on the left. Otherwise the button gets the cancel listener, which replaces the onClick
        // listener that onActivate set on the same view.
        if (isTitleAtMiddle()) {
        	int padding=searchBarView.getPaddingRight();
        	leftButton.setVisibility(View.GONE);
        	searchBarView.setPadding(padding, 0, padding, 0);
        } else {
			leftButton.setOnClickListener(new CategorySearchCancelListener(this));
		}
		searchModule = new SearchPageController(context);
		searchmoduleView = searchModule.createView();
	    // The search view starts hidden on top of the container frame, and the cancel view also
	    // starts hidden until search is used.
	    searchmoduleView.setVisibility(View.GONE);
		searchModule.setParentView(searchBarView);
		FrameLayout frame = (FrameLayout)view.findViewById(R.id.container);
		frame.addView(searchmoduleView);
		
		etSearchText=(EditText) searchBarView.findViewById(R.id.et_search_text);
		ivCancel=searchBarView.findViewById(R.id.tv_cancel);
		ivCancel.setVisibility(View.GONE);
        etSearchText.setOnFocusChangeListener(new CategorySearchFocusListener(this));
        ivCancel.setOnClickListener(new CategorySearchCloseListener(this));
        searchModule.initViews();
	}
	@Override
	public void onResume() {
		super.onResume();
		// searchModule is created in onCreateView, so onResume, onStop and onDestroy rely on the
		// view having been built.
		searchModule.showKeyboardDelayed();
	}
	
	@Override
	public void onDestroy() {
		creator.unregister(store);
		store.unregister(this);
		searchModule.pause();
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		searchModule.saveHistoryIfVisible();
	}
	
	/**
	 * setCurCategoryAtCenter does nothing while this is false, because list and row heights are 0
	 * before layout; onActivate installs the layout listener on the view tree.
	 */
	boolean viewtree=false;
	View categoryView;

    private void onActivate() {
        view.findViewById(R.id.btn_left).setOnClickListener(this);

        cateListView = (ListView)view.findViewById(R.id.category_list);
        myCategoryListAdapter = new CategoryListAdapter(this, context);
        // Both adapters are filled from the store's lists, and the event handlers below reset them
        // from the same getters.
        myCategoryListAdapter.setItems(store.getCategories());
        cateListView.setAdapter(myCategoryListAdapter);
        
        refreshView = (RefreshableListView) view.findViewById(R.id.product_list);
    	refreshView.setLoadMoreEnabled(true);
    	refreshView.setOnRefreshListener((RefreshListener) this);
    	refreshView.setOnLoadListener((OnLoadListener) this);
    	refreshView.getEmptyView().setBackgroundColor(context.getResources().getColor(R.color.custom_white));
    	refreshView.getNetErrorView().setBackgroundColor(context.getResources().getColor(R.color.custom_white));
    	refreshView.getListView().setDivider(null);
    	View emptyView = refreshView.getEmptyView();
        // The hint texts are set only when the empty and error views are EmptyView instances.
        if(emptyView instanceof EmptyView){
            ((EmptyView)emptyView).getHintView().setText(R.string.no_product_temporary);
        }
        View errorView =refreshView.getNetErrorView();
        if(errorView instanceof EmptyView){
            ((EmptyView)errorView).getHintView().setText(R.string.network_error_click_retry);
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new CategoryLayoutListener(this));
        productListAdapter = new ProductListAdapter(context);
        productListAdapter.setItems(store.getGoods());
        refreshView.setAdapter(productListAdapter);
    }
    ProductListAdapter productListAdapter;
    RefreshableListView refreshView;

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // super drains queued bundles first, so a category passed in is posted before the cache
        // reload.
        creator.reloadCache();
    }
    
    @Flux
    public void onEvent(CategoryListChangedEvent e){
    	myCategoryListAdapter.setItems(store.getCategories());
    }
    
    @Flux
    public void onEvent(GoodsListLoadedEvent event){
    	// Load-more is enabled again but blocked once the store reports the end, and finishLoad is
    	// told whether the load failed.
    	if(store.getCurrentPage() == 2){
    		productListAdapter.initAnimatedFlags();
    	}
    	productListAdapter.setItems(store.getGoods());
    	refreshView.setLoadMoreBlocked(store.isReachedEnd());
    	refreshView.setLoadMoreEnabled(true);
    	refreshView.finishLoad(store.isLoadFailed());
    }
    
    @Flux
    public void onEvent(CategorySelectedEvent e){
    	// Passes 1 where onLoad passes the store's current page, so a new selection starts from
    	// page one. Load-more stays disabled until GoodsListLoadedEvent enables it again.
    	creator.recordEvent(1, store.getCategoryId());
        myCategoryListAdapter.notifyDataSetChanged();
        productListAdapter.setItems(store.getGoods());
    	productListAdapter.setSourceId(store.getCategoryId());
    	productListAdapter.setStatPrefix(store.getCategoryName());
    	refreshView.setLoadMoreEnabled(false);
    	refreshView.finishLoad(false);
    	setCurCategoryAtCenter();
    }
    
    @Flux
    public void onEvent(GoodsListChangedEvent e){
    	productListAdapter.notifyDataSetChanged();
    }

	// Scrolls the selected category to the vertical centre of the list.
	final void setCurCategoryAtCenter() {
		if (viewtree) {
			// The offset is half the spare height: a 1000px list with 100px rows gives
			// (1000-100)/2 = 450, centring the selected row. The first visible child's height
			// stands for every row, and with no children it is 0, giving half the list height.
			int parentHeight = cateListView.getHeight();
            int height;
            if(cateListView.getChildCount()>0){
            	height = cateListView.getChildAt(0).getHeight();
            }else{
            	height = 0;
            }
			int paddingTop = (parentHeight - height) / 2;
			int selection = store.getSelectedIndex();
			cateListView.setSelectionFromTop(selection, paddingTop);
		}
	}

    private void refresh() {
    	creator.refreshData();
    }
	@Override
	protected String getPageEventParam() {
		return store.getCategoryName();
	}

	@Override
	protected boolean onHandleBundle(Bundle bundle) {
		// A non-empty category id first closes an open search by clicking the visible cancel view,
		// then posts the selection, and returning true removes the bundle. Without an id it
		// returns false, so the bundle stays queued and blocks later ones.
		if(bundle != null){
            String categoryId = bundle.getString(CATEGORY_ID);
            if(!PluginUtils.isNullOrEmpty(categoryId)){
            	if(ivCancel!=null && ivCancel.getVisibility()==View.VISIBLE){
            		ivCancel.performClick();
            	}
                creator.postSelect(categoryId);
            	return true;
            }
        }
		return false;
	}
	
	@Override
    public void onClick(View v) {
        // Only btn_left is handled, finishing the host activity if attached. When initSearchView
        // gives that button its own listener, clicks no longer reach here.
        switch (v.getId()) {
        case R.id.btn_left:
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

	@Override
	public void onLoad() {
		creator.recordEvent(store.getCurrentPage(),store.getCategoryId());
	}

	@Override
	public void onRefresh(RefreshableView listview) {
		// Pull-to-refresh reloads through the creator, and the results come back as store events.
		refresh();
	}
}
