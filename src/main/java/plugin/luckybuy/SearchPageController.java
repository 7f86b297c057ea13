/*
 * Drives the search page, which has a search box layout with history, hot terms and
 * brand/guarantee views, and a results layout with a paged, refreshable product list. Callers
 * create the view, set the parent view holding the input and cancel button, call initViews, then
 * call show(). show() creates a SearchStore, registers it on the event bus and this controller on
 * it, loads saved history and refreshes. The listener classes and list callbacks send searches to
 * the bus through submitEntry, and the store answers through the @Flux methods, which fill the
 * adapters and switch which sections show. pause() and reset() unregister the store, while reset()
 * and saveHistoryIfVisible() save the history as JSON.
 */
package plugin.luckybuy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.PrefStore;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.EmptyView;
import com.netease.plugin.luckybuy.ui.widget.FlowTagLayout;
import com.netease.plugin.luckybuy.ui.widget.HorizontalListView;
import com.netease.plugin.luckybuy.ui.widget.OnLoadListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Acts as the result list's refresh and load-more listener, turning both callbacks into
 * submitEntry calls.
 */
public final class SearchPageController implements RefreshListener,OnLoadListener {
	
	/**
	 * Content view of search box
	 */
	private View rootView;
	
	/**
	 * Parent view
	 */
	private View parentView;
	
	/**
	 * Event bus
	 */
	ListingCreator eventBus;
	
	/**
	 * Data model
	 */
	private SearchStore searchModel;
	
	/**
	 * Context
	 */
	Context context;
	
	/**
	 * Layout inflater
	 */
	private LayoutInflater inflater;
	
	/**
	 * JSON mapper
	 */
	private final ObjectMapper mapper = new ObjectMapper();
	
	/**
	 * Search input box
	 */
	EditText searchEditText;
	
	/**
	 * Clear button
	 */
	View clearButton;
	/**
	 * Original left and right padding of the input, saved in initViews so SearchTextWatcher can
	 * restore the right side once the clear button appears.
	 */
	int paddingLeft;
	int paddingRight;
	
	/**
	 * History list
	 */
	private ListView historyList;
	/**
	 * Typed as ItemListAdapter but holds the SearchHistoryAdapter built in initViews; history rows
	 * and their click listeners read items back through this field.
	 */
	ItemListAdapter<String> historyAdapter;
	private View historyHeader;
	
	/**
	 * Hot search terms
	 * */
	private FlowTagLayout hotTagLayout;
	/**
	 * Holds the HotTermAdapter2 for the flow layout; its chips and HotTermClickListener look up
	 * terms here by position.
	 */
	ItemListAdapter<HotKey> hotTermAdapter;
	
	/**
	 * Horizontal hot search terms
	 * */
	private HorizontalListView hotSearchList;
	/**
	 * Second adapter over the same hot keys, feeding the horizontal list; onHotSearchLoaded fills
	 * both.
	 */
	private HotTermAdapter hotSearchAdapter;
	
	/**
	 * Search box layout
	 */
	private View searchBoxLayout;
	/**
	 * Search result layout
	 */
	private View searchResultLayout;
	/**
	 * Search result list
	 */
	private RefreshableListView resultList;
	/**
	 * Cleared by the listeners before each fresh search, then given each loaded page through
	 * addItems in onSearchResultLoaded.
	 */
	ProductListAdapter2 resultAdapter;
	
	/**
	 * The hot term block, guarantee view and brand view are toggled by updateLayoutVisibility;
	 * resultHint is the result header text set in onSearchResultLoaded.
	 */
	private View hotSearchLayout;
	private View guaranteeView;
	private View brandView;
	private TextView resultHint;

	
	/**
	 * Sets up only the context, a new ListingCreator bus and the inflater; no views exist until
	 * createView and initViews run.
	 */
	public SearchPageController(Context context) {
		this.context = context;
		this.eventBus = new ListingCreator();
		
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Inflates without a parent, so the caller attaches the returned view; initViews, show() and
	 * reset() then reach it through rootView.
	 */
	public final View createView() {
		this.rootView = this.inflater.inflate(R.layout.search_box, null);
		return this.rootView;
	}

	/**
	 * Must be called before initViews and show(), which find the input, the clear button and the
	 * cancel button in this view.
	 */
	public final void setParentView(View parentView) {
		this.parentView = parentView;
	}

	/**
	 * Initialize views
	 */
	public final void initViews() {
		// Requires createView and setParentView to have run, because views are found in both
		// rootView and parentView.
		this.searchBoxLayout = this.rootView.findViewById(R.id.ll_search_box);
		this.searchBoxLayout.setOnClickListener(new SearchBoxClickListener(this));
		
		this.guaranteeView = this.rootView.findViewById(R.id.yyg_guarantee);
		this.guaranteeView.setVisibility(View.GONE);
		this.brandView = this.rootView.findViewById(R.id.yyg_brand);
		this.brandView.setVisibility(View.GONE);
		
		this.searchEditText = (EditText) this.parentView.findViewById(R.id.et_search_text);
		this.paddingLeft = this.searchEditText.getPaddingLeft();
		this.paddingRight = this.searchEditText.getPaddingRight();
		// Right padding starts at 0 because the clear button is hidden while the input is empty;
		// SearchTextWatcher restores the padding once text appears.
		this.searchEditText.setPadding(this.paddingLeft, 0, 0, 0);
		
		// The layout's own hint stays when the online config service is absent or returns an empty
		// value.
		String hint = "";
		ServiceManager sm = ServiceManager.getInstance();
		OnlineConfigService service = sm.getOnlineConfigService();
		if (service != null) {
			hint = service.getOnlineConfigByKey("hyg_products_search_placehint");
		}
		
		if (!TextUtils.isEmpty(hint))
			this.searchEditText.setHint(hint);
		
		this.clearButton = this.parentView.findViewById(R.id.iv_clear_button);
		this.clearButton.setVisibility(View.GONE);
		
		this.searchEditText.setOnKeyListener(new SearchKeyListener(this));
		this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		this.clearButton.setOnClickListener(new ClearInputClickListener(this));
		
		this.historyList = (ListView) this.rootView
				.findViewById(R.id.search_history);
		// While the input has focus, touches on the history list only dismiss the keyboard.
		this.historyList.setOnTouchListener(new SearchInputTouchListener(this));
		this.historyList.setVisibility(View.GONE);
		this.historyAdapter = new SearchHistoryAdapter(this, this.context);
		this.historyHeader = this.inflater.inflate(
				R.layout.search_history_header, null);
		this.historyHeader.setOnTouchListener(new SearchHeaderTouchListener(this));
		this.historyHeader.findViewById(R.id.iv_clear_history_button).setOnClickListener(new ClearHistoryClickListener(this));
		// The header is added before setAdapter, which ListView requires on older platform levels.
		this.historyList.addHeaderView(this.historyHeader);
		this.historyList.setAdapter(this.historyAdapter);
		
		this.hotSearchLayout = this.rootView.findViewById(R.id.ll_hot_search);
		this.hotTagLayout = (FlowTagLayout) this.rootView.findViewById(R.id.ft_hot_terms);
		this.hotTagLayout.limitRows();
		this.hotTermAdapter = new HotTermAdapter2(this, this.context);
		this.hotTagLayout.setAdapter(this.hotTermAdapter);
		this.hotTagLayout.setOnTagClickListener(new HotTermClickListener(this));
		
		this.hotSearchList = (HorizontalListView) this.rootView.findViewById(R.id.rv_hotsearch);
		this.hotSearchList.setOnClickListener(new HotSearchClickListener(this));
		this.hotSearchAdapter = new HotTermAdapter(this.context);
		this.hotSearchList.setOnItemClickListener(new HotSearchItemClickListener(this));
		this.hotSearchList.bindAdapter(this.hotSearchAdapter);
		
		this.searchResultLayout = this.rootView.findViewById(R.id.search_result);
		this.resultList = (RefreshableListView) this.rootView.findViewById(R.id.rf_search_result);
		
		View resultHeaderView = this.inflater.inflate(R.layout.search_result_header, null, false);
		this.resultHint = (TextView) resultHeaderView.findViewById(R.id.tv_hint);
		this.resultHint.setSelected(true);
		this.resultList.addHeader(resultHeaderView);
		
		this.resultAdapter = new ProductListAdapter2(this.context);
		this.resultAdapter.setPageName("page_search");
		this.resultAdapter.setStatCategory("luckybuy_search");
		this.resultList.setEmptyWhenNoData(true);
		// The network error view and the empty view both start hidden and get gray hint text; the
		// instanceof checks skip this styling when the list supplies another view type.
		if (this.resultList.getNetErrorView() instanceof EmptyView) {
			this.resultList.getNetErrorView().setVisibility(View.GONE);
			((EmptyView) this.resultList.getNetErrorView()).getHintView()
					.setTextColor(this.context.getResources().getColor(R.color.tc_gray));
			((EmptyView) this.resultList.getNetErrorView()).getHintView()
					.setText(this.context.getString(R.string.network_error_click_retry));
		}
		if (this.resultList.getEmptyView() instanceof EmptyView) {
			this.resultList.getEmptyView().setVisibility(View.GONE);
			((EmptyView) this.resultList.getEmptyView()).getImageView().setVisibility(View.GONE);
			((EmptyView) this.resultList.getEmptyView()).getHintView()
					.setTextColor(this.context.getResources().getColor(R.color.tc_gray));
			((EmptyView) this.resultList.getEmptyView()).getHintView()
					.setText(this.context.getString(R.string.search_goods_not_found));
		}
		this.resultList.setOnRefreshListener(this);
		this.resultList.setOnLoadListener(this);
		this.resultList.setAdapter(this.resultAdapter);
		this.resultList.setToTopEnabled(true);
	}
	
	/**
	 * Hide the software keyboard
	 */
	final void hideKeyboard() {
		// Besides hiding the keyboard, this clears the input's focus, which runs
		// SearchFocusChangeListener's focus-lost branch once show() has installed it.
		InputMethodManager imm = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
		this.searchEditText.clearFocus();
	}

	@Override
	public final void onLoad() {
		// Requests the store's next page of the current query, passing false as onRefresh does;
		// this needs the store that show() creates.
		this.eventBus.submitEntry(this.searchModel.getQuery(),
				this.searchModel.getNextPage(), false);
	}

	@Override
	public final void onRefresh(RefreshableView view) {
		// Reloads page 1 of the store's current query.
		this.eventBus.submitEntry(this.searchModel.getQuery(), 1, false);
	}
	
	/**
	 * Switch to result page
	 * @param show
	 */
	void showResults(boolean show) {
		// Exactly one of the two layouts is visible: true shows the results, false shows the
		// search box page.
		if (show) {
			this.searchBoxLayout.setVisibility(View.GONE);
			this.searchResultLayout.setVisibility(View.VISIBLE);
		}
		else {
			this.searchBoxLayout.setVisibility(View.VISIBLE);
			this.searchResultLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Brand and guarantee start hidden, and counts then decide the rest. History shows whenever it
	 * has entries. With no hot keys, both hot term views hide, and brand and guarantee show only
	 * if history is also empty. With 3 hot keys and 5 history entries, only the horizontal hot
	 * list shows. With hot keys but no history, the flow block and brand show instead.
	 */
	private void updateLayoutVisibility() {
		this.brandView.setVisibility(View.GONE);
		this.guaranteeView.setVisibility(View.GONE);
		int size = this.searchModel.getRecentSearches().size();
		if (size > 0) {
			if (this.historyList != null)
				this.historyList.setVisibility(View.VISIBLE);
		}
		else {
			if (this.historyList != null)
				this.historyList.setVisibility(View.GONE);
		}
		if (this.searchModel.getHotKeys().size() <= 0) {
			if (this.hotSearchList != null && this.hotSearchLayout != null) {
				 this.hotSearchList.setVisibility(View.GONE);
				 this.hotSearchLayout.setVisibility(View.GONE);
			}
			if (size <= 0) {
				this.guaranteeView.setVisibility(View.VISIBLE);
				this.brandView.setVisibility(View.VISIBLE);
			}
		}
		else {
			if (size > 0 && this.searchModel.getHotKeys().size() > 0) {
				if (this.hotSearchList != null && this.hotSearchLayout != null) {
					this.hotSearchList.setVisibility(View.VISIBLE);
					this.hotSearchLayout.setVisibility(View.GONE);
				}
			}
			else {
				if (this.hotSearchList != null && this.hotSearchLayout != null) {
					 this.hotSearchList.setVisibility(View.GONE);
					 this.hotSearchLayout.setVisibility(View.VISIBLE);
				}
				this.brandView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Search history changed in search model
	 * @param object
	 */
	@Flux
	public final void onSearchHistoryAction(ResetNoticeStoreAction object) {
		// Refills the history rows from the store's recent searches, then recomputes which
		// sections show.
		this.historyAdapter.addItems(this.searchModel.getRecentSearches());
		updateLayoutVisibility();
	}
	
	/**
	 * Save search history
	 */
	private void saveHistory() {
		// Writes nothing when the store has no recent searches, so whatever value was saved
		// earlier stays in preferences.
		PrefStore ls = new PrefStore(this.context);
		if (this.searchModel.getRecentSearches() == null || this.searchModel.getRecentSearches().size() == 0)
			return;
		try {
			// The list is stored as a JSON array string, which show() reads back into a List with
			// ObjectMapper.
			String history = this.mapper.writeValueAsString(this.searchModel.getRecentSearches());
			if (!TextUtils.isEmpty(history)) {
				ls.putValue("search_history", history);
			}
		} catch(RuntimeException ex) {
			throw ex;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Display search page
	 */
	public final void show() {
		// Each call builds and registers a new SearchStore, and only pause() and reset()
		// unregister it, so each show() should be paired with one of them.
		this.rootView.setVisibility(View.VISIBLE);
		this.parentView.findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
		this.searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		this.searchModel = new SearchStore(this.hashCode());
		this.eventBus.register(this.searchModel);
		this.searchModel.register(this);
		
		// Load history
		ObjectMapper historyMapper = new ObjectMapper();
		// Saved history is parsed from JSON into a List and posted as a StringListAction; an empty
		// stored value skips this step.
		String history = new PrefStore(this.context).getValue("search_history");
		if (!TextUtils.isEmpty(history)) {
			try {
				List list = (List) historyMapper.readValue(history, List.class);
				this.eventBus.post(new StringListAction(list));
			} catch(RuntimeException ex) {
				throw ex;
			} catch (Exception e) {
			}
		}
		this.eventBus.refresh();
	}
	
	/**
	 * Unregister all models in the event bus
	 */
	private void unregisterListeners() {
		// Does nothing before show() has created a store.
		if (this.searchModel != null) {
			this.eventBus.unregister(this.searchModel);
			this.searchModel.unregister(this);
		}
	}

	/**
	 * Stop 
	 */
	public final void pause() {
		if (this.searchModel != null) {
			unregisterListeners();
		}
	}
	
	/**
	 * Show software keyboard
	 */
	public final void showKeyboardDelayed() {
		// Schedules the keyboard only when the input exists and has focus; ShowKeyboardTask runs
		// 100 ms later on the input's message queue.
		if (this.searchEditText != null
				&& this.searchEditText.hasFocus()) {
			this.searchEditText.postDelayed(new ShowKeyboardTask(this), 100L);
		}
	}
	
	/**
	 * Saves only while a store exists and the page is visible, so a page hidden by reset() does
	 * not save again.
	 */
	public final void saveHistoryIfVisible() {
		if (this.searchModel != null) {
			if (this.rootView.getVisibility() == View.VISIBLE) {
				saveHistory();
			}
		}
	}

	/**
	 * Needs a prior show(), because saveHistory and updateLayoutVisibility read the store. History
	 * is saved before the store is unregistered. The store stays referenced afterwards, so the
	 * final visibility pass still reads its counts.
	 */
	public final void reset() {
		this.rootView.setVisibility(View.GONE);
		this.searchEditText.setText("");
		this.searchEditText.clearFocus();
		saveHistory();
		unregisterListeners();
		this.hotTermAdapter.clearItems();
		this.hotSearchAdapter.clearItems();
		this.resultAdapter.clearItems();
		this.hotSearchList.reset();
		showResults(false);
		updateLayoutVisibility();
	}

	/**
	 * Get search result
	 * @param action
	 */
	@Flux
	public final void onSearchResultLoaded(ResetDefaultStoreAction action) {
		// Without an error, result type 0 sets the goods title and 1 sets the recommendations
		// title, while other values leave the text unchanged. The page is then added, and
		// load-more is blocked once the store reports the end.
		if (!this.searchModel.hasError()) {
			if (this.searchModel.getResultType() == 0) {
				this.resultHint.setText(this.context.getString(R.string.search_goods_title));
			} else if (this.searchModel.getResultType() == 1) {
				this.resultHint.setText(this.context.getString(R.string.search_goods_recommendations_title));
			}
			this.resultAdapter.addItems(this.searchModel.getResults());
			this.resultList.setLoadMoreBlocked(this.searchModel.isReachedEnd());
			this.resultList.finishLoad(false);
		} else if (this.searchModel.getResults().size() <= 0){
			this.resultList.finishLoad(true);
		} else {
			ToastUtil.showToast(this.context, this.searchModel.getErrorMessage());
			this.resultList.finishLoad(false);
		}
	}
	
	/**
	 * Get hot search keys
	 * @param action
	 */
	@Flux
	public final void onHotSearchLoaded(ResetBalanceStoreAction action) {
		// Both hot term adapters get the same key list, then sections are recomputed, because the
		// hot keys decide which hot term view shows.
		this.hotTermAdapter.addItems(this.searchModel.getHotKeys());
		this.hotSearchAdapter.addItems(this.searchModel.getHotKeys());
		updateLayoutVisibility();
	}

}
