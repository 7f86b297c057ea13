/*
 * Screen that shows a category list beside a refreshable product list, with a search overlay on
 * the search bar. User actions and incoming bundles go to HomeCreator, which onCreate registers
 * with the ProductCategoryStore. The store then delivers Flux events to the onEvent methods, which
 * copy its categories and goods into the two adapters. Registration happens before any view
 * exists, so each handler returns early until onCreateView has built the adapters. onDestroy
 * removes both links.
 */
package com.netease.plugin.luckybuy.fragment;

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
import com.netease.plugin.luckybuy.widget.EmptyView;
import com.netease.plugin.luckybuy.widget.LoadListener;
import com.netease.plugin.luckybuy.widget.RefreshListener;
import com.netease.plugin.luckybuy.widget.RefreshableListView;
import com.netease.plugin.luckybuy.widget.RefreshableView;

import plugin.luckybuy.BaseLuckyBuyAction;
import plugin.luckybuy.CategoriesLoadedEvent;
import plugin.luckybuy.CategorySelectedEvent;
import plugin.luckybuy.HomeCreator;
import plugin.luckybuy.LuckyBuyUtils;
import plugin.luckybuy.ProductCategoryStore;
import plugin.luckybuy.ProductListAdapter;
import plugin.luckybuy.ProductsLoadedEvent;
import plugin.luckybuy.SearchPageController;

public class CategoryListFragment extends BaseFragment implements View.OnClickListener,
        LoadListener, RefreshListener {

    /**
     * Bundle key read by onHandleBundle; a non-empty value selects that category.
     */
    public static final String CATEGORY_ID = "categoryId";

    SearchPageController searchModule;
    EditText etSearchText;
    View ivCancel, categoryView;
    RefreshableListView refreshView;
    ProductListAdapter productListAdapter;
    /**
     * Gate for setCurCategoryAtCenter, which does nothing while this is false.
     */
    boolean viewtree = false;

    HomeCreator creator = new HomeCreator();
    ProductCategoryStore store = new ProductCategoryStore(hashCode());
    private View view, searchmoduleView, searchBarView;
    private CategoryAdapter myCategoryListAdapter;
    private ListView cateListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first because lf and context are used by every inflation and adapter below.
        initContext(inflater, container);
        view = lf.inflate(R.layout.category_list_fragment, container, false);

        searchBarView = view.findViewById(R.id.icon);
        categoryView = view.findViewById(R.id.btn_left);
        categoryView.setVisibility(View.VISIBLE);

        onActivate();

        initSearchView();
        return view;
    }

    public void initSearchView() {
        View title = view.findViewById(R.id.title);
        if (isTitleAtMiddle()) {
            // Middle-title mode hides the title and copies the bar's right padding to both sides
            // with no vertical padding, so a right padding of 24 gives (24, 0, 24, 0).
            int padding = searchBarView.getPaddingRight();
            title.setVisibility(View.GONE);
            searchBarView.setPadding(padding, 0, padding, 0);
        } else {
            // onActivate has already run, so this replaces the title click listener it set, and
            // onClick no longer sees title taps in this mode.
            title.setOnClickListener(new CategorySearchCancelListener(this));
        }

        searchModule = new SearchPageController(context);
        searchmoduleView = searchModule.createView();
        searchmoduleView.setVisibility(View.GONE);
        searchModule.setParentView(searchBarView);
        ((FrameLayout) view.findViewById(R.id.ll_search_bar)).addView(searchmoduleView);

        etSearchText = (EditText) searchBarView.findViewById(R.id.title_divider);
        ivCancel = searchBarView.findViewById(R.id.desc);
        // Starts hidden. onHandleBundle treats it being visible as the search overlay being open.
        ivCancel.setVisibility(View.GONE);
        etSearchText.setOnFocusChangeListener(new CategorySearchFocusListener(this));

        ivCancel.setOnClickListener(new CategorySearchToggleListener(this));

        searchModule.initViews();
    }

    private void onActivate() {
        view.findViewById(R.id.title).setOnClickListener(CategoryListFragment.this);
        cateListView = (ListView) view.findViewById(R.id.et_search_text);
        myCategoryListAdapter = new CategoryAdapter(this, context);
        // Both adapters start from whatever the store already holds; later changes arrive through
        // the onEvent handlers.
        myCategoryListAdapter.setData(store.getCategories());

        cateListView.setAdapter(myCategoryListAdapter);

        refreshView = (RefreshableListView) view.findViewById(R.id.iv_search_icon);
        refreshView.setupViews();
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadListener(this);
        refreshView.getFailView().setBackgroundColor(
                context.getResources().getColor(R.color.custom_red));
        refreshView.getEmptyView().setBackgroundColor(
                context.getResources().getColor(R.color.custom_red));
        refreshView.getListView().setDivider(null);

        View failView = refreshView.getFailView();
        if (failView instanceof EmptyView) {
            ((EmptyView) failView).getMessageView().setText(
                    R.string.luckybuy_product_detail_name);
        }

        View emptyView = refreshView.getEmptyView();
        if (emptyView instanceof EmptyView) {
            ((EmptyView) emptyView).getMessageView().setText(
                    R.string.lucky_buy_product_detail);
        }

        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new CategoryLayoutListener(this));

        productListAdapter = new ProductListAdapter(context);
        productListAdapter.setData(store.getGoods());
        refreshView.setAdapter(productListAdapter);
    }

    @Override
    public void onFragmentResume() {
        // super runs first and drains queued bundles, which may post a category selection, before
        // the cache is reloaded.
        super.onFragmentResume();
        creator.reloadCache();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        creator.registerAll(store);
        store.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        searchModule.showKeyboardDelayed();
    }

    @Override
    public void onStop() {
        super.onStop();
        searchModule.saveHistoryIfVisible();
    }

    @Override
    public void onDestroy() {
        creator.unregister(store);
        store.unregister(this);
        searchModule.pause();
        super.onDestroy();
    }

    @Override
    protected String getPageEventParam() {
        // A non-empty category name makes BaseFragment send page events through
        // EventWatcherService instead of trackEvent.
        return store.getCategoryName();
    }

    @Override
    protected boolean onHandleBundle(Bundle bundle) {
        // Returns true, consuming the bundle, only when it carries a non-empty category id. Any
        // open search is closed by clicking its cancel view before the selection is posted.
        // Returning false keeps the bundle at the head of BaseFragment's queue.
        if(bundle != null) {
            String categoryId = bundle.getString(CATEGORY_ID);
            if (!LuckyBuyUtils.isEmpty(categoryId)) {
                if (ivCancel != null && ivCancel.getVisibility() == View.VISIBLE) {
                    ivCancel.performClick();
                }
                creator.postSelect(categoryId);
                return true;
            }
        }
        return false;
    }

    @Flux
    public void onEvent(CategoriesLoadedEvent event) {
        // Null until onActivate builds the adapters, because events can arrive from onCreate
        // onward.
        if (myCategoryListAdapter == null) {
            return;
        }
        myCategoryListAdapter.setData(store.getCategories());
    }

    @Flux
    public void onEvent(ProductsLoadedEvent event) {
        if (productListAdapter == null) {
            return;
        }
        // When the store's page counter reads 2, the adapter's animation flags are reset before
        // the goods are swapped in. The list is then locked against further loading once the store
        // reports the end, and shows its failure state if the last load failed.
        if (store.getCurrentPage() == 2) {
            productListAdapter.initAnimatedFlags();
        }
        productListAdapter.setData(store.getGoods());
        refreshView.setLoadingLocked(store.isReachedEnd());
        refreshView.setDataLoaded(true);
        refreshView.updateLoadState(store.isLoadFailed());
    }

    @Flux
    public void onEvent(CategorySelectedEvent event) {
        // Runs even before the views exist. It calls recordEvent with page 1 for the newly
        // selected category, while onLoad passes the store's current page.
        creator.recordEvent(1, store.getCategoryId());
        if (productListAdapter == null) {
            return;
        }
        myCategoryListAdapter.notifyDataSetChanged();

        productListAdapter.setData(store.getGoods());
        productListAdapter.setSourceId(store.getCategoryId());
        productListAdapter.setCategoryName(store.getCategoryName());
        // Clears the loaded and failed states for the new category, then scrolls the category list
        // to the selection.
        refreshView.setDataLoaded(false);
        refreshView.updateLoadState(false);
        setCurCategoryAtCenter();
    }

    @Flux
    public void onEvent(BaseLuckyBuyAction event) {
        if (productListAdapter == null) {
            return;
        }
        productListAdapter.notifyDataSetChanged();
    }

    final void setCurCategoryAtCenter() {
        if (viewtree) {
            // Places the selected row's top at half the list height minus half the first visible
            // row's height. This centres the row when rows share that height: a 900-pixel list
            // with 100-pixel rows gives a top of 400.
            int centerHeight = cateListView.getHeight();
            int firstItemHeight = 0;
            if (cateListView.getChildCount() > 0) {
                firstItemHeight = cateListView.getChildAt(0).getHeight();
            }
            int pos = store.getSelectedIndex();
            int top = (centerHeight - firstItemHeight) / 2;
            cateListView.setSelectionFromTop(pos, top);
        }
    }

    private void refresh() {
        creator.postReset();
    }

    @Override
    public void onLoad() {
        creator.recordEvent(store.getCurrentPage(),
                                  store.getCategoryId());
    }

    @Override
    public void onRefresh(RefreshableView arg0) {
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the title finishes the host activity.
            case R.id.title:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }

}
