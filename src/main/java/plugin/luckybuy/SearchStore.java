/*
 * Flux store behind product search. It keeps the current query, the next expected page, the
 * accumulated results, hot keys and a recent-search history. Preparing a search sets the query and
 * page, and result actions are checked against both, so late or mismatched pages are dropped.
 * Remaining-times results update the matching entry in place, and each handler posts a reset
 * action to notify the view.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.flux.store.Store;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 商品搜索仓库
 *
 */
public final class SearchStore extends Store {
    private String query;
    /**
     * The page number the next result must carry. It goes up by one after each page is accepted.
     */
    private int nextPage = 1;
    private String errorMessage;
    private boolean hasError;
    private boolean reachedEnd;
    private int resultType;

    /**
     * Newest entry first. New searches are added at the front.
     */
    private LinkedList<String> recentSearches = new LinkedList<>();
    private ArrayList<HotKey> hotKeys = new ArrayList<>();
    private ArrayList<ProductSummary> results = new ArrayList<>();

    public SearchStore(int index) {
        super(index);
    }

    public final String getQuery() {
        return query;
    }

    public final ArrayList<HotKey> getHotKeys() {
        return hotKeys;
    }

    public final LinkedList<String> getRecentSearches() {
        return recentSearches;
    }

    public final ArrayList<ProductSummary> getResults() {
        return results;
    }

    public final int getNextPage() {
        return nextPage;
    }

    public final int getResultType() {
        return resultType;
    }

    public final boolean isReachedEnd() {
        return reachedEnd;
    }

    public final boolean hasError() {
        return hasError;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    @Flux
    public final void onPrepareSearchAction(ValueFlagAction action) {
        // count sets which page is expected next, and the enabled flag starts a fresh result list.
        query = action.getName();
        nextPage = action.getCount();

        if (action.isEnabled())
            results.clear();

        // A repeat query is removed and added again at the front, so the size does not change. A
        // new query with exactly 10 entries drops the oldest. Otherwise the history grows by one.
        int s = recentSearches.size();
        if (!recentSearches.remove(query) && s == 10) {
            recentSearches.addFirst(query);
            recentSearches.removeLast();
        } else {
            recentSearches.addFirst(query);
        }

        post(new ResetNoticeStoreAction());
    }

    @Flux
    public final void onSearchResultLoaded(SearchResponseAction action) {
        // The error state is cleared before any check, so even a response that is dropped clears
        // an earlier error. The payload must be non-null.
        hasError = false;
        errorMessage = null;
        SearchResponse result = (SearchResponse) action.getData();

        if (result.getResult() == 100) {
            // maxPage 0 means no matches, so the results are cleared and the view is notified.
            if (result.getMaxPage() == 0) {
                results.clear();
                post(new ResetDefaultStoreAction());
            } else {
                // A page other than nextPage is dropped, and so is a different query when one is
                // set. Page 1 also resets resultType and the list.
                int page = result.getCurrentPage();

                // 返回了不该返回的响应，抽风
                if (nextPage != page || !TextUtils.isEmpty(query) && !query.equals(result.getQuery()))
                    return;

                if (page == 1) {
                    resultType = result.getResultType();
                    results.clear();
                }
                results.addAll(result.getProductList());
                // Example: nextPage 2 with a response for page 2 of 3 appends the results, moves
                // nextPage to 3, and leaves reachedEnd false.
                nextPage += 1;
                reachedEnd = page >= result.getMaxPage();
                post(new ResetDefaultStoreAction());
            }
        } else {
            // errorDesc is used when present, and resultDesc otherwise.
            hasError = true;
            if (TextUtils.isEmpty(result.getErrorDesc()))
                errorMessage = result.getResultDesc();
            else
                errorMessage = result.getErrorDesc();
            post(new ResetDefaultStoreAction());
        }
    }

    @Flux
    public final void onHotSearchLoaded(HotSearchResponseAction action) {
        HotSearchResponse result = (HotSearchResponse) action.getData();

        // A failure keeps the previous hot keys. Both paths post the same action, so the view
        // refreshes either way.
        if (result.getResult() == 100) {
            hotKeys.clear();
            if (result.getKeys() != null)
                hotKeys.addAll(result.getKeys());
            post(new ResetBalanceStoreAction());
        } else {
            post(new ResetBalanceStoreAction());
        }
    }

    @Flux
    public final void onProductRemainAction(TimesAction action) {
        // Unlike the detail store, this handler does not check the action index, so it takes
        // results for any view.
        ProductRemainInfoResponse response = (ProductRemainInfoResponse) action.getData();

        // Non-100 results, a missing product id or latest period, and negative remaining times are
        // ignored. Zero is accepted.
        if (response.getResult() != 100)
            return;
        if (PluginUtils.isNullOrEmpty(response.getProductId()) || PluginUtils.isNullOrEmpty(response.getLatestPeriod()))
            return;
        if (response.getLatestRemainTimes() < 0)
            return;

        // Only the first result with a matching product id is updated, and one notification is
        // posted. Each summary's product id must be non-null.
        for (ProductSummary summary : results) {
            if (summary.getProductId().equals(response.getProductId())) {
                summary.setPeriodId(response.getLatestPeriod());
                summary.setRemainTimes(response.getLatestRemainTimes());
                post(new ResetDefaultStoreAction());
                return;
            }
        }
    }

    @Flux
    public final void onSearchHistoryAction(StringListAction action) {
        // A null or empty list clears the history.
        if (action.getData() == null) {
            recentSearches.clear();
        } else {
            List<String> result = (List<String>) action.getData();
            if (result.size() == 0) {
                recentSearches.clear();
            } else {
                // Loaded entries are appended behind the existing ones without removing
                // duplicates. This can take the list past 10, and then the size-10 cap in
                // onPrepareSearchAction no longer trims it.
                recentSearches.addAll(result);
            }
        }

        post(new ResetNoticeStoreAction());
    }
}
