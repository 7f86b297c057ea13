/*
 * Drives the home page's tabbed, paged product lists. Each tab owns a list view, adapter, empty
 * view and loading footer, held in parallel lists by tab index, plus one pager page. Selecting a
 * tab by click or swipe fixes the current category and asks the TabListener for its next page.
 * onPageLoaded or onLoadError answer, clearing that category's loading flag, and items are
 * appended only for the current category and the expected page. The "all" tab can stand for a sort
 * subcategory picked from a drop-down popup, and tab ids, names and last-seen alert times are
 * saved through PrefStore.
 */
package plugin.luckybuy;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.PrefStore;
import com.netease.plugin.luckybuy.ui.widget.LuckyBuyViewPager;
import com.netease.plugin.luckybuy.ui.widget.MyLuckyBuyView;
import com.netease.plugin.luckybuy.ui.widget.SlidingPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 首页的商品列表
 */
public final class HomeProductTabs extends AdViewHolder
		implements View.OnClickListener, AbsListView.OnScrollListener {
	private TabListener listener;
	/**
	 * True until the first scroll of a laid-out list records lastVisiblePosition for the to-top
	 * button.
	 */
	private boolean firstScrollPending = true;
	private LinearLayout tabLayout;
	private ImageView toTopButton;
	/**
	 * Last row visible on the first screen; the to-top button shows once the first visible row
	 * passes it.
	 */
	private int lastVisiblePosition;
	/**
	 * Category whose data is being requested and shown; while the "all" tab is selected this can
	 * be a sort subcategory id.
	 */
	private String currentCategoryId;
	/**
	 * Sort subcategory chosen for the "all" tab, or null when none is chosen or it is no longer in
	 * the category set.
	 */
	private String selectedCategoryId;
	private SlidingPopupWindow sortPopup;
	private LinearLayout sortLayout;
	/**
	 * Last seen alert time per tab index; a tab's red dot shows while its category's current alert
	 * time differs from this.
	 */
	private String[] alertTimes;

	private ArrayList<ToggleButton> tabButtons = new ArrayList<ToggleButton>();
	private ArrayList<View> redDots = new ArrayList<View>();
	private LuckyBuyViewPager viewPager;
	/**
	 * These per-tab lists are parallel, indexed by tab position, and setTabs replaces them
	 * together.
	 */
	ArrayList<ListView> listViews = new ArrayList();
	private ArrayList<ProductListAdapter2> productAdapters = new ArrayList();
	/**
	 * Whether a category's adapter holds any items, keyed by category id; updateEmptyState uses it
	 * to choose between the list and the empty view.
	 */
	private HashMap<String, Boolean> tabHasData = new HashMap();
	private ArrayList<View> emptyViews = new ArrayList();
	private ArrayList<View> footerViews = new ArrayList();
	private ArrayList<View> sortItemViews = new ArrayList();
	private HashMap<String, ArrayList<ProductSummary>> pageItems = new HashMap();
	private PrefStore prefStore;
	/**
	 * Next page number to request per category id; 1 means the next load starts from the first
	 * page.
	 */
	private HashMap<String, Integer> pageNumbers = new HashMap();
	/**
	 * True while a page request for that category is outstanding, so repeated scroll events don't
	 * request it twice.
	 */
	private HashMap<String, Boolean> loadingFlags = new HashMap();
	private int currentIndex = 0;
	ArrayList<CategoryItem> categories = new ArrayList();
	/**
	 * Tab category ids in tab order, rebuilt by setTabs.
	 */
	private String[] categoryIds = {"all", "tens"};
	/**
	 * Ids of the sort subcategories from setCategories, whose data is shown inside the "all" tab.
	 */
	private HashSet<String> categoryIdSet = new HashSet();
	private final String allCategoryId = "all";
	private ArrayList<CategoryInfo> categoryList = new ArrayList();
	/**
	 * Chooses the network-error or the empty-list look of the empty view; set by the last load
	 * result.
	 */
	private boolean networkError = true;
	/**
	 * Tab index of the "all" category, or -1 when no tab has that id.
	 */
	private int allIndex = -1;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Posted with a delay by onClick so the sort popup opens after the header has collapsed;
	 * release cancels it.
	 */
	private Runnable sortRunnable =  new SortPopupRunnable(this);

	public HomeProductTabs(ViewGroup container) {
		super(container);
		this.prefStore = new PrefStore(this.context);
		// The layout and its listeners are built only when the base holder has not already
		// supplied a root view.
		if (this.rootView == null) {
			this.rootView = this.inflater.inflate(R.layout.home_product_list,
					this.parent, false);
			this.toTopButton = ((ImageView) this.rootView.findViewById(
					R.id.to_list_top));
			this.toTopButton.setOnClickListener(this);
			this.tabLayout = ((LinearLayout) this.rootView
					.findViewById(R.id.ll_tabs));

			this.viewPager = ((LuckyBuyViewPager) this.rootView
					.findViewById(R.id.vPager_expert));

			this.viewPager.setAnimationCacheEnabled(false);
			// Swipes reach selectTab through TabPageListener, the same path a tab click takes.
			this.viewPager.setOnPageChangeListener(new TabPageListener(this));
		}
	}

	/**
	 * Reports whether any currently laid-out child is the loading footer, meaning the footer has
	 * scrolled into view, which is the cue to request the next page.
	 */
	private static boolean hasLoadingFooter(AbsListView listView) {
		boolean bool = false;
		int i = listView.getChildCount();

		for (int j = 0;; j++) {
			if (j < i) {
				if (listView.getChildAt(j).getId() != R.id.loading_item) {
					continue;
				}
				bool = true;
			}
			return bool;
		}
	}

	/**
	 * 当前分类是否已有数据，未选中分类时按第一个分类处理
	 */
	public boolean hasCurrentData() {
		// Falls back to the first tab id before any tab has been selected; a category that was
		// never loaded counts as having no data.
		String str = null;
		if (this.currentCategoryId != null) {
			str = this.currentCategoryId;
		} else {
			str = this.categoryIds[0];
		}
		return (this.tabHasData.get(str) != null)
				&& (((Boolean) this.tabHasData.get(str)).booleanValue());
	}

	public void release() {
		// The pending delayed popup is cancelled before the open one is dismissed, so the popup
		// cannot reappear after release.
		handler.removeCallbacks(sortRunnable);
		if (sortPopup != null) {
			sortPopup.dismiss();
			sortPopup = null;
		}
	}

	public void setListener(TabListener tabListener) {
		this.listener = tabListener;
	}

	public void onPageLoaded(String categoryId, int pageNumber, int pageCount,
			List<ProductSummary> products) {
		// The flag is cleared for every reply, even a stale one, so that category can request
		// again later.
		this.loadingFlags.put(categoryId, Boolean.valueOf(false));
		// Replies for a category that is no longer current are dropped.
		if (!PluginUtils.contentEquals(categoryId, this.currentCategoryId)) {
			return;
		}
		// 排序子分类的数据显示在"all"标签页中
		if (this.categoryIdSet.contains(categoryId)) {
			categoryId = "all";
		}

		// Finds the tab index for the category after the mapping above; a reply that matches no
		// tab is ignored.
		int i = 0;
		while (true) {
			if (i >= this.categoryIds.length) {
				i = -1;
				break;
			}
			if (this.categoryIds[i].equals(categoryId)) {
				break;
			}
			i++;
		}
		if (i < 0) {
			return;
		}
		// Only a reply for the expected page is appended; for example, with page 2 expected, a
		// repeated page 1 reply leaves the list unchanged but still refreshes the empty state
		// below.
		if (((Integer) this.pageNumbers.get(this.currentCategoryId))
				.intValue() == pageNumber) {
			this.listViews.get(i).setVisibility(View.VISIBLE);
			// The footer is moved below the new items and re-added only while more pages remain:
			// page 2 of 3 keeps it, page 3 of 3 drops it, which stops scroll-triggered loading.
			this.listViews.get(i).removeFooterView(
					(View) this.footerViews.get(i));
			ProductListAdapter2 adapter = this.productAdapters.get(i);
			adapter.addItems(products);
			if (pageNumber < pageCount) {
				this.listViews.get(i).addFooterView(
						(View) this.footerViews.get(i));
			}
			// A first page with items scrolls the list back to the top.
			if ((pageNumber == 1) && (adapter.getCount() > 0)) {
				adapter.notifyDataSetChanged();
				this.listViews.get(i).setSelection(0);
			}
			// The expected page advances so the next request asks for the following one.
			int j = ((Integer) this.pageNumbers
					.get(this.currentCategoryId)).intValue();
			this.pageNumbers.put(this.currentCategoryId,
					Integer.valueOf(j + 1));

			// Keyed by the current category, so a sort subcategory records its own state even
			// though it is shown in the "all" tab.
			if (adapter.getCount() > 0)
				this.tabHasData.put(this.currentCategoryId,
						Boolean.valueOf(true));
			else {
				this.tabHasData.put(this.currentCategoryId,
						Boolean.valueOf(false));
			}
		}

		// Any reply for the current category counts as network success, even one for an unexpected
		// page.
		this.networkError = false;
		updateEmptyState();
	}

	public void onLoadError(String categoryId, String message) {
		this.loadingFlags.put(categoryId, Boolean.valueOf(false));
		if (!PluginUtils.contentEquals(categoryId, this.currentCategoryId))
			return;
		// Only the current category shows the toast and the network-error look.
		this.networkError = true;
		ToastUtil.showToast(this.context, message);
		updateEmptyState();
	}

	public void updateAlertTimes(String categoryId, String productId,
			int hasBuyed) {
		// Ignored unless both ids are non-empty and hasBuyed is not negative; otherwise each tab's
		// adapter is asked to update the matching product.
		if ((!PluginUtils.isNullOrEmpty(categoryId))
				&& (!PluginUtils.isNullOrEmpty(productId)) && (hasBuyed >= 0))
			for (int i = 0; i < this.productAdapters.size(); i++)
				this.productAdapters.get(i).updateProduct(categoryId, productId,
						hasBuyed);
	}

	public void setCategories(ArrayList<CategoryInfo> categories) {
		this.categoryList.clear();
		this.categoryIdSet.clear();
		if (categories != null) {
			this.categoryList.addAll(categories);
			Iterator iterator = categories.iterator();
			while (iterator.hasNext()) {
				CategoryInfo categoryInfo = (CategoryInfo) iterator.next();
				this.categoryIdSet.add(categoryInfo.getCategoryId());
				// Flags, page numbers and item lists already present are kept, and only new ids
				// get idle, page-1 defaults.
				if (categoryInfo.getCategoryId() != null) {
					if (!this.loadingFlags.containsKey(categoryInfo
							.getCategoryId()))
						this.loadingFlags.put(categoryInfo.getCategoryId(),
								Boolean.valueOf(false));
					if (!this.pageNumbers.containsKey(categoryInfo
							.getCategoryId()))
						this.pageNumbers.put(categoryInfo.getCategoryId(), 1);
					if (!this.pageItems.containsKey(categoryInfo
							.getCategoryId()))
						this.pageItems.put(categoryInfo.getCategoryId(),
								new ArrayList());
				}
			}
		}
		// A chosen sort subcategory that is no longer offered is forgotten, so the "all" tab
		// returns to loading "all" itself.
		if (!this.categoryIdSet.contains(this.selectedCategoryId)) {
			this.selectedCategoryId = null;
		}

		highlightAllArrow();
	}

	/**
	 * 更新分类标签，已有分类沿用原来的页面，新分类创建新页面，然后刷新界面
	 */
	public void setTabs(ArrayList<CategoryItem> tabList) {
		if (tabList == null)
			return;

		// Each entry after the first is dropped when its id or name is empty or its id repeats an
		// earlier entry; i steps back because the removal shifts later entries down.
		for (int i = 0; i < tabList.size(); i++) {
			for (int j = 0; j < i; j++) {
				String categoryId = tabList.get(i).getCategoryId();
				String categoryName = tabList.get(i).getCategoryName();

				if ((PluginUtils.isNullOrEmpty(categoryId))
						|| (PluginUtils.isNullOrEmpty(categoryName))
						|| (categoryId.equals(tabList.get(j).getCategoryId()))) {
					tabList.remove(i);
					i--;
					break;
				}
			}
		}

		int i = tabList.size();
		if (i <= 0) {
			return;
		}

		// A single tab hides the tab strip.
		if (1 == i)
			this.tabLayout.setVisibility(View.GONE);
		else
			this.tabLayout.setVisibility(View.VISIBLE);
		
		// New per-tab collections are filled in the new tab order, then swapped in after the loop.
		final ArrayList<View> pages = new ArrayList();
		final ArrayList<ListView> listViews = new ArrayList();
		final ArrayList<ProductListAdapter2> adapters = new ArrayList();
		final ArrayList<View> EmptyViews = new ArrayList();
		final ArrayList<View> LoadingViews = new ArrayList();
		final String[] alertTime = new String[i];

		// Becomes the new position of the previously current tab, or stays -1, which selectTab
		// turns into the first tab.
		int j = -1;
		this.tabLayout.removeAllViews();
		this.tabButtons.clear();
		this.redDots.clear();
		// Pages of the current pager adapter, indexed like the old categories list, so existing
		// pages can be reused by old index.
		List<View> oldPages = ((this.viewPager.getAdapter() instanceof ListPagerAdapter)) ? ((ListPagerAdapter) this.viewPager
				.getAdapter()).views
				: null;
		if (null == oldPages) {
			oldPages = new ArrayList();
		}

		for (int m = 0; m < tabList.size(); m++) {
			CategoryItem cur = tabList.get(m);
			View tab = this.inflater.inflate(R.layout.home_page_tab_item, null);
			ToggleButton tabButton = (ToggleButton) tab
					.findViewById(R.id.button);
			View dotView = tab.findViewById(R.id.red_dot);
			Object nameLookup;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					0, -1, 1.0F);

			tab.setLayoutParams(layoutParams);

			// While a sort subcategory is chosen, the "all" tab shows that subcategory's name,
			// looked up in categoryList, and carries its id as tag.
			if (("all".equals(cur.getCategoryId()))
					&& (this.categoryIdSet.contains(this.selectedCategoryId))) {
				nameLookup = this.categoryList.iterator();
				while (true) {
					if (!((Iterator) nameLookup).hasNext()) {
						nameLookup = null;
						break;
					}

					CategoryInfo categoryInfo = (CategoryInfo) ((Iterator) nameLookup)
							.next();
					if (PluginUtils.contentEquals(this.selectedCategoryId,
							categoryInfo.getCategoryId())) {
						nameLookup = categoryInfo.getCategoryName();
						break;
					}
				}

				tabButton.setText((CharSequence) nameLookup);
				tabButton.setTextOff((CharSequence) nameLookup);
				tabButton.setTextOn((CharSequence) nameLookup);
				tabButton.setTag(this.selectedCategoryId);
			} else {
				tabButton.setText(cur.getCategoryName());
				tabButton.setTextOff(cur.getCategoryName());
				tabButton.setTextOn(cur.getCategoryName());
				tabButton.setTag(cur.getCategoryId());
			}

			tabButton.setOnClickListener(this);
			this.tabLayout.addView(tab);
			this.tabButtons.add(tabButton);
			this.redDots.add(dotView);

			// A tab whose id was already present reuses its page, list, adapter, views and alert
			// time from the old index, which keeps the items it has loaded.
			for (int i1 = 0; i1 < this.categories.size(); i1++) {
				if (!cur.getCategoryId().equals(
						this.categories.get(i1)
								.getCategoryId()))
					continue;

				alertTime[m] = this.alertTimes[i1];
				pages.add(oldPages.get(i1));
				listViews.add(this.listViews.get(i1));
				adapters.add(this.productAdapters.get(i1));
				EmptyViews.add(this.emptyViews.get(i1));
				LoadingViews.add(this.footerViews.get(i1));

				if (i1 != this.currentIndex)
					break;
				j = m;
				break;
			}

			// pages grew by one if the tab was reused above. For example, with old tabs [all,
			// tens] and new tabs [tens, x], tens reuses old index 1; x then finds no match,
			// pages.size() equals m, and a fresh page is built.
			if (pages.size() != m)
				continue;

			// A new tab starts at page 1, not loading, with alert time "0".
			this.pageNumbers.put(cur.getCategoryId(), Integer.valueOf(1));
			this.loadingFlags.put(cur.getCategoryId(), Boolean.valueOf(false));
			alertTime[m] = "0";
			View curPage = this.inflater.inflate(
					R.layout.list_view_with_error_icon, null);
			ListView listView = (ListView) curPage.findViewById(R.id.list_view);
			View emptyView = curPage.findViewById(R.id.error_view);

			emptyView.setOnClickListener(this);
			View loadingView = this.inflater.inflate(R.layout.loading_item,
					null);
			loadingView.setDrawingCacheEnabled(false);

			ProductListAdapter2 productListAdapter = new ProductListAdapter2(
					this.context);
			productListAdapter.setItems(new ArrayList());
			productListAdapter.setSourceId(cur.getCategoryId());
			// The footer is added before setAdapter, because older Android ListView versions
			// accept footers only before an adapter is set.
			listView.addFooterView(loadingView);
			listView.setAdapter(productListAdapter);
			listView.setOnScrollListener(this);
			listView.setAnimationCacheEnabled(false);
			listView.setScrollingCacheEnabled(false);

			listViews.add(listView);
			adapters.add(productListAdapter);
			EmptyViews.add(emptyView);
			LoadingViews.add(loadingView);
			pages.add(curPage);
		}

		// On the first call every alert time is taken from the data itself, so no red dot shows;
		// later calls keep the times carried over from the old tabs.
		if (this.categories.size() != 0) {
			this.alertTimes = alertTime;
		} else {
			this.alertTimes = new String[tabList.size()];
			for (i = 0; i < tabList.size(); i++) {
				this.alertTimes[i] = tabList.get(i)
						.getShowAlertTime();
			}
		}
		this.categories.clear();
		this.categories.addAll(tabList);
		this.listViews = listViews;
		this.productAdapters = adapters;
		this.emptyViews = EmptyViews;
		this.footerViews = LoadingViews;
		this.categoryIds = new String[tabList.size()];
		this.allIndex = -1;

		for (int index = 0; index < this.categories.size(); index++) {
			this.categoryIds[index] = this.categories
					.get(index).getCategoryId();
			if ("all".equals(this.categories.get(index)
					.getCategoryId()))
				this.allIndex = index;
			String key = this.categories.get(index)
					.getShowAlertTime();

			// The red dot shows only while the category has a non-empty alert time that differs
			// from the last seen one.
			if ((PluginUtils.isNullOrEmpty(key))
					|| (key.equals(this.alertTimes[index])))
				this.redDots.get(index).setVisibility(View.GONE);
			else
				this.redDots.get(index).setVisibility(View.VISIBLE);
		}
		// Only a non-empty page list installs a new pager adapter and selects a tab.
		if (pages.size() != 0) {
			ListPagerAdapter pagerAdapter = new ListPagerAdapter(pages);

			this.viewPager.setAdapter(pagerAdapter);
			// Keeps up to three pages on each side of the current one attached, so switching tabs
			// doesn't rebuild their lists.
			this.viewPager.setOffscreenPageLimit(3);
			selectTab(j);
		}
		saveTabsToCache();
	}

	void selectTab(int index) {
		// Out-of-range indexes, including -1 from setTabs, fall back to the first tab.
		if ((index < 0) || (index > this.categoryIds.length)) {
			index = 0;
		}
		// Every other category, whether tab or sort subcategory, restarts at page 1; only the
		// category current before this call keeps its count.
		for (String categoryId : this.categoryIds) {
			if (!PluginUtils.contentEquals(
					categoryId, this.currentCategoryId)) {
				this.pageNumbers.put(categoryId, 1);
			}
		}

		for (String categoryId : this.categoryIdSet) {
			if (!PluginUtils.contentEquals(
					categoryId, this.currentCategoryId)) {
				this.pageNumbers.put(categoryId, 1);
			}
		}
		this.currentIndex = index;
		for (int i = 0; i < this.tabButtons.size(); i++) {
			((ToggleButton) this.tabButtons.get(i))
					.setChecked(i == index);
		}

		// Opening a tab marks its alert as seen: the dot hides, the stored time catches up with
		// the category's, and the tabs are saved.
		if (this.redDots.get(index).getVisibility() == 0) {
			this.redDots.get(index).setVisibility(View.GONE);
			this.alertTimes[index] = this.categories
					.get(index).getShowAlertTime();
			saveTabsToCache();
		}
		this.viewPager.setCurrentItem(index);

		// Hands the selected list to the slider view when the parent holds one.
		if ((this.parent.findViewById(R.id.slider) instanceof MyLuckyBuyView)) {

			MyLuckyBuyView slider = (MyLuckyBuyView) this.parent.findViewById(R.id.slider);
			slider
					.setScrollChild(this.listViews.get(index));
		}
		// The "all" tab loads the chosen sort subcategory when one is set, else "all" itself.
		if (!PluginUtils.contentEquals(this.categoryIds[index],
				"all"))
			this.currentCategoryId = this.categoryIds[index];

		else if (!PluginUtils
				.isNullOrEmpty(this.selectedCategoryId))
			this.currentCategoryId = this.selectedCategoryId;

		else {
			this.currentCategoryId = "all";
		}

		// With sort subcategories available, the "all" tab shows a highlighted arrow while
		// selected and a grey one otherwise.
		if ((this.categoryIdSet.size() > 0) && (this.allIndex != -1)) {
			if (index == this.allIndex) {

				this.tabButtons
						.get(this.allIndex)
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								this.context.getResources().getDrawable(
										R.drawable.tab_down_arrow_select),
								null);

			} else {

				this.tabButtons
						.get(this.allIndex)
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								this.context.getResources().getDrawable(
										R.drawable.arrow_grap_down), null);
			}
		}

		this.listViews.get(index)
				.setVisibility(View.VISIBLE);

		// Only a category at page 1 is requested, so reselecting the tab that was already current
		// does not reload it.
		if (((Integer) this.pageNumbers.get(this.currentCategoryId))
				.intValue() != 1)
			return;
		requestNextPage();
	}

	public void reloadCurrentTab() {
		// Resetting the current category to page 1 makes selectTab request its first page again.
		this.pageNumbers.put(this.currentCategoryId, Integer.valueOf(1));
		selectTab(this.currentIndex);
	}

	private void saveTabsToCache() {
		// Writes id, name and alert time for each tab, all joined by "|"; for example, tabs
		// all/A/5 and tens/B/0 give "all|A|5|tens|B|0". When the alert list and tab count differ,
		// an empty string is stored.
		StringBuilder builder = new StringBuilder();
		if (this.alertTimes.length == this.categories.size())
			for (int i = 0; i < this.categories.size(); i++) {
				builder.append(i == 0 ? "" : "|");
				builder.append(this.categories
						.get(i).getCategoryId());
				builder.append("|");
				builder.append(this.categories
						.get(i).getCategoryName());
				builder.append("|");
				builder.append(this.alertTimes[i]);
			}
		this.prefStore.putValue("homepage_tabs",
				builder.toString());
	}

	private void updateEmptyState() {
		this.listViews.get(this.currentIndex).setVisibility(View.VISIBLE);
		// Shows the current list when its category has data; otherwise shows the empty view, and
		// when that view holds an icon and a text it picks the network-error or the empty-list
		// look from networkError.
		if ((this.tabHasData.get(this.currentCategoryId) != null)
				&& (((Boolean) this.tabHasData.get(this.currentCategoryId))
						.booleanValue())) {
			this.listViews.get(this.currentIndex).setVisibility(View.VISIBLE);

			this.emptyViews.get(this.currentIndex).setVisibility(View.GONE);

		} else {
			this.listViews.get(this.currentIndex).setVisibility(View.GONE);
			this.emptyViews.get(this.currentIndex).setVisibility(View.VISIBLE);
			if ((this.emptyViews.get(this.currentIndex) instanceof LinearLayout)) {
				LinearLayout tips = (LinearLayout) this.emptyViews
						.get(this.currentIndex);
				if ((tips.getChildCount() == 2)
						&& ((tips.getChildAt(0) instanceof ImageView))
						&& ((tips.getChildAt(1) instanceof TextView)))
					if (this.networkError) {

						((ImageView) tips.getChildAt(0))
								.setImageResource(R.drawable.icon_neterror_new);
						((TextView) tips.getChildAt(1))
								.setText(R.string.network_error_click);
					} else {

						((ImageView) tips.getChildAt(0))
								.setImageResource(R.drawable.icon_empty_bg_new);
						((TextView) tips.getChildAt(1))
								.setText(R.string.homepage_list_empty_hint);
					}
			}
		}
	}

	public void onClick(View view) {
		int i = 0;
		// A tab click selects that tab, unless its tag and the current category are both sort
		// subcategories, which opens the sort popup instead.
		while (i < this.tabButtons.size()) {
			if (view == this.tabButtons.get(i)) {
					boolean isSortTab = false;
								if(view.getTag() instanceof String){
									String str = (String)view.getTag();
									if(this.categoryIdSet.size() > 0&&this.categoryIdSet.contains(str)&&this.categoryIdSet.contains(this.currentCategoryId)){
									isSortTab=true;
									}
								}
							if(isSortTab){
								// 头部未收起时先收起，再延时弹出排序菜单
								if((this.parent.findViewById(R.id.slider) instanceof MyLuckyBuyView)){
									MyLuckyBuyView slider = (MyLuckyBuyView)this.parent.findViewById(R.id.slider);
									if(!((MyLuckyBuyView)slider).isHeaderHidden()){
									((MyLuckyBuyView)slider).animateToHeader();
									this.handler.postDelayed(this.sortRunnable, 500L);
									
									}else {
										showSortPopup();
									}
								
								}else {
									showSortPopup();
								}          
						       
						        // The up arrow marks the open popup; the dismiss listener restores
						        // the down arrow.
						        this.tabButtons.get(i).setCompoundDrawablesWithIntrinsicBounds(
						            null, null,
						            this.context.getResources().getDrawable(
						                R.drawable.tab_up_arrow_icon), null);
						       // Kept checked, since a click on a ToggleButton flips its checked
						       // state.
						       this.tabButtons.get(i).setChecked(true);
						       return;

						    }
				
				selectTab(i);
				return;
			}
			++i;
		}

		// A click on any empty view asks the host to retry.
		for (int j = 0;; j++) {
			if (j >= this.emptyViews.size()) {
				break;
			}

			if (view == this.emptyViews.get(j)) {
				if (this.listener != null) {
					this.listener.onRetryClicked();
				}
				return;
			}
		}

		for (int k = 0;; k++) {
			if (k >= this.sortItemViews.size()) {
				break;
			}

			// The chosen sort item turns red with its icon shown, and the current tab takes over
			// the item's id and name.
			if (view == this.sortItemViews.get(k)) {
				((TextView) view.findViewById(R.id.name))
						.setTextColor(this.context.getResources().getColor(
								R.color.custom_red));
				view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
				if (view.getTag() instanceof CategoryInfo) {
					CategoryInfo category = (CategoryInfo) view.getTag();
					String categoryId = category.getCategoryId();
					((ToggleButton) this.tabButtons.get(this.currentIndex))
							.setTag(categoryId);
					((ToggleButton) this.tabButtons.get(this.currentIndex))
							.setText(category.getCategoryName());
					((ToggleButton) this.tabButtons.get(this.currentIndex))
							.setTextOn(category.getCategoryName());
					((ToggleButton) this.tabButtons.get(this.currentIndex))
							.setTextOff(category.getCategoryName());

					// Every other category in loadingFlags restarts at page 1; the chosen one
					// keeps its count.
					Iterator iterator = this.loadingFlags.keySet().iterator();

					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						if (!PluginUtils.contentEquals(key, categoryId))
							this.pageNumbers.put(key,
									Integer.valueOf(1));
					}
					this.selectedCategoryId = ((CategoryInfo) view.getTag())
							.getCategoryId();
					this.currentCategoryId = ((CategoryInfo) view.getTag())
							.getCategoryId();

					// Only a category at page 1 is loaded; the list is hidden and every sort
					// subcategory is marked empty until the reply arrives.
					if (((Integer) this.pageNumbers
							.get(this.currentCategoryId)).intValue() == 1) {
						this.listViews.get(this.currentIndex).setVisibility(View.INVISIBLE);
						for (String setCategoryId : this.categoryIdSet) {
							this.tabHasData.put(setCategoryId,
								Boolean.valueOf(false));
						}
						requestNextPage();
					}

					PluginUtils.trackEvent(
							"luckybuy_hall_tab_sort", categoryId);

					this.sortPopup.dismiss();
					break;
				}
			}
		}

		// Jumps to row 1 first so the smooth scroll to row 0 is short, then also scrolls the
		// parent back to its top.
		if (view.getId() == R.id.to_list_top) {
			this.listViews.get(this.currentIndex).setSelection(1);

			this.listViews.get(this.currentIndex).smoothScrollToPosition(0);

			if (this.rootView.getParent() != null) {
				((ViewGroup) this.rootView.getParent()).scrollTo(0, 0);

			}
		}

	}
	void showSortPopup(){
	// Rebuilds the popup's rows from categoryList on each call, skipping entries with a null id or
	// name, and marks the current category, or "all" when none is current, in red with its icon.
	this.sortItemViews.clear();
	if (this.sortPopup == null)
		this.sortPopup =  new SlidingPopupWindow(-2);
	if (this.sortLayout == null) {
		this.sortLayout = new LinearLayout(this.context);
		this.sortLayout
				.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		this.sortLayout.setBackgroundDrawable(this.context.getResources()
				.getDrawable(R.drawable.bg_home_tab_sort));
		this.sortLayout.setOrientation(LinearLayout.VERTICAL);
	} else {
		this.sortLayout.removeAllViews();
	}
	// On dismiss, the tab's arrow returns to its down state.
	this.sortPopup.setOnDismissListener(new SortDismissListener(this));
	 for (CategoryInfo category : this.categoryList){

			if ((category == null)
					|| (category.getCategoryId() == null)
					|| (category.getCategoryName() == null))
				continue;
		View itemView = this.inflater.inflate(
				R.layout.home_tab_sort_dialog_item, this.sortLayout,
				false);
		this.sortItemViews.add((View)itemView);
		((View)itemView).setOnClickListener(this);
		((View)itemView).setTag(category);
		String checkedId = this.currentCategoryId == null ? "all"
				: this.currentCategoryId;
		TextView nameView = (TextView) ((View)itemView)
				.findViewById(R.id.name);
		if (category.getCategoryId().equals(checkedId)) {
			((View)itemView).findViewById(R.id.icon).setVisibility(
					0);
			nameView.setTextColor(this.context.getResources()
					.getColor(R.color.custom_red));
		} else {
			nameView.setTextColor(this.context.getResources()
					.getColor(R.color.custom_text_black));
			((View)itemView).findViewById(R.id.icon).setVisibility(
					4);
		}

		((TextView) ((View)itemView).findViewById(R.id.name)).setText(category
				.getCategoryName());
		this.sortLayout.addView((View)itemView);

	}

	// The last row's divider is hidden.
	if (this.sortLayout.getChildCount() > 0) {
		((View) this.sortLayout.getChildAt(
				this.sortLayout.getChildCount() - 1).findViewById(
				R.id.divider)).setVisibility(View.INVISIBLE);
	}

	this.sortPopup.setBackgroundDrawable(new BitmapDrawable());
	this.sortPopup.setContentView(this.sortLayout);
	// The popup drops down below the tab strip.
	this.sortPopup.showAsDropDown(this.tabLayout);
}
	void highlightAllArrow() {
	// Gives the "all" tab the highlighted down arrow, only when sort subcategories exist and that
	// tab's button has been built.
	if ((this.categoryIds == null) || (this.categoryList == null)
			|| (0 >= this.categoryList.size())) {
		return;
	}
	int i = -1;
	for (int m = 0; m < this.categoryIds.length; m++) {
		if ("all".equals(this.categoryIds[m])) {
			i = m;
			break;
		}
	}
	if ((i == -1) || (i >= this.tabButtons.size())) {
		return;
	}

	this.tabButtons.get(i).setCompoundDrawablesWithIntrinsicBounds(
			null,
			null,
			this.context.getResources().getDrawable(
					R.drawable.tab_down_arrow_select), null);
}
public String getCurrentCategoryName()
  {
    String str = null;
    // Stays null until the current index has a matching tab.
    if (this.categories.size() > this.currentIndex)
      str = this.categories.get(this.currentIndex).getCategoryName();
    return str;
  }

	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		switch (scrollState) {
		default:
			return;
		// On idle (0) or fling (2), the next page is requested when the footer is on screen, no
		// request is outstanding and the list belongs to the current tab.
		case 0:
		case 2:
			if ((!hasLoadingFooter(listView))
					|| (((Boolean) this.loadingFlags.get(this.currentCategoryId))
							.booleanValue()))
				return;
			if (listView != this.listViews.get(this.currentIndex))
				return;
			requestNextPage();
		}

	}

	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scroll callbacks also fire for the lists of other pages, so only the current tab's list
		// triggers a load.
		if ((hasLoadingFooter(listView))
				&& (!((Boolean) this.loadingFlags
						.get(this.currentCategoryId)).booleanValue())
				&& (listView == this.listViews.get(this.currentIndex))) {
			requestNextPage();
		}
		if ((listView instanceof ListView)) {
			// The first scroll with a laid-out list records how far the first screen reaches: if
			// rows 0–5 are visible, the limit is 5 and the to-top button shows once row 6 is at
			// the top.
			if ((listView.getLastVisiblePosition() >= 0)
					&& (this.firstScrollPending)) {
				this.lastVisiblePosition = listView
						.getLastVisiblePosition();
				this.firstScrollPending = false;
			}
			if (firstVisibleItem <= this.lastVisiblePosition)
				this.toTopButton.setVisibility(View.GONE);
			else {
				this.toTopButton.setVisibility(View.VISIBLE);
			}
		}
	}

	private void requestNextPage() {
		// Nothing is sent while a request for the current category is outstanding; the flag set
		// here is cleared by onPageLoaded or onLoadError.
		if (!((Boolean) this.loadingFlags.get(this.currentCategoryId))
				.booleanValue()) {
			this.loadingFlags.put(this.currentCategoryId, Boolean.valueOf(true));
			if (this.listener != null)
				this.listener.onLoadPage(this.currentCategoryId,
						((Integer) this.pageNumbers
								.get(this.currentCategoryId)).intValue());
		}
	}
}
