/*
 * Flux store for one product-detail screen. initProduct sets the product and period ids. The
 * detail response then decides whether the period is open for joining, and it fills in the period
 * id if none was given. Participant records are paged by the last order id seen, and a page is
 * accepted only if it follows on from the current list. Remaining-times results are taken only for
 * the matching view. Each handler updates its fields and then posts an indexed action whose code
 * tells the view which getters to read.
 */
package plugin.luckybuy;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.flux.store.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情单期商品信息数据存储仓库
 *
 */
public final class ProductDetailStore2 extends Store {
    private boolean networkError;
    private String resultDesc;
    private int result;

    private boolean recordsEmpty;

    private String productId;
    private String periodId;
    private boolean openForJoin;
    private LuckyBuyDetail productDetail;
    private ProductInfo product;
    private String firstParticipateTime;
    private int pageSize;
    private int totalRecordCount;
    private ArrayList<PrizeUser> records;
    private String lastOrderId;
    private ArrayList<AdditionalModel> additionalModels;
    /**
     * The record count above which hasManyRecords reports more than one page.
     */
    private final int pageLimit = 20;
    private int remainTimes;
    private String remainError;

    private int errorCode;
    private String errorDesc;

    private int status;

    private int latestRemainTimes;
    private String latestPeriod;
    private boolean latestPeriodMatched;

    private boolean hasNewPeriod;

    /**
     * Collections and lastOrderId start non-null, so the getters and the paging compare work
     * before any load has happened.
     */
    public ProductDetailStore2(int index) {
        super(index);
        additionalModels = new ArrayList<>();
        lastOrderId = "";
        records = new ArrayList<>();
    }

    @Flux
    public final void onProductDetailLoaded(ProductDetailResponseAction action) {
        // A null response is ignored completely. No fields change and nothing is posted.
        ProductDetailResponse response = (ProductDetailResponse) action.getData();
        if (response == null)
            return;

        // These three fields are copied before the success check, so the view can show a network
        // or server error from a failed load.
        networkError = response.isNetworkError();
        resultDesc = response.getResultDesc();
        result = response.getResult();

        if (response.isSuccessful()) {
            additionalModels.clear();
            if (response.getAdditionalModel() != null) {
                // At most the first two additional models are kept. A list of 3 keeps entries 0
                // and 1, a list of 2 or fewer is kept whole, and null leaves the list empty.
                if (response.getAdditionalModel().size() > 2) {
                    additionalModels.add(response.getAdditionalModel().get(0));
                    additionalModels.add(response.getAdditionalModel().get(1));
                } else {
                    additionalModels.addAll(response.getAdditionalModel());
                }
            }

            productDetail = response.getProductDetailInfo();
            product = productDetail.getProduct();
            status = response.getProduct().getStatus();
            // Status 1 to 4 is open only if no period was requested or the requested period
            // matches the response. For example, periodId "101" with response period "102" and
            // status 2 gives false. This is checked before periodId is filled in below, so the
            // first load with no period counts as a match.
            if (status > 0 && status < 5) {
                if (PluginUtils.isNullOrEmpty(periodId) || periodId.equals(response.getProduct().getPeriodId()))
                    openForJoin = true;
                else
                    openForJoin = false;
            }
            else
                openForJoin = false;

            productId = response.getProduct().getProductId();

            // When initProduct has not given a period, the response's period is adopted and
            // hasNewPeriod is set to true.
            if (!PluginUtils.isNullOrEmpty(periodId)) {
                hasNewPeriod = false;
            }
            else {
                periodId = response.getProduct().getPeriodId();
                hasNewPeriod = true;
            }

            post(new IndexedClearStoreAction(1));
        } else {
            hasNewPeriod = false;
            post(new IndexedClearStoreAction(2));
        }
    }

    @Flux
    public final void onParticipantRecordLoaded(NamedAction action) {

        // The action name is the order id the page was requested after. An empty name means the
        // first page.
        ParticipateRecordsResponse response = (ParticipateRecordsResponse) action.getData();

        if (response == null)
            return;

        // A response that is not successful is dropped silently. No error fields change and
        // nothing is posted.
        if (response.isSuccessful()) {

            firstParticipateTime = response.getFirstParticpateTime();
            pageSize = response.getPageSize();
            if (response.getRecords() != null) {
                // A first page clears the list. A later page is kept only if it was requested
                // after the current lastOrderId, so stale or duplicate pages are thrown away.
                // firstParticipateTime and pageSize have already been updated by this point, even
                // when the page is dropped.
                if (PluginUtils.isNullOrEmpty(action.getName())) {
                    records.clear();
                } else if (!PluginUtils.contentEquals(action.getName(), lastOrderId)) {
                    return;
                }

                records.addAll(response.getRecords());

                // The last record's order id becomes the cursor for the next page. An empty list
                // or a null last entry resets it to "", which makes the next request a first page.
                if (records.size() == 0 || records.get(records.size() - 1) == null)
                    lastOrderId = "";
                else
                    lastOrderId = records.get(records.size() - 1).getOrderId();

                totalRecordCount = response.getTotalRecordCnt();
                recordsEmpty = false;
                post(new IndexedCommitStoreAction(0));
            } else {
                // A success with no record list marks the list as fully loaded, records the error
                // code and description, and posts code 1.
                lastOrderId = "";
                recordsEmpty = true;
                errorCode = response.getResult();
                errorDesc = response.getResultDesc();
                post(new IndexedCommitStoreAction(1));
            }
        }
    }

    @Flux
    public final void onProductRemainLoaded(TimesAction action) {
        // Only remaining-times results for this store's viewHashCode are handled. Results meant
        // for other views are ignored.
        if (action.getIndex() != viewHashCode)
            return;

        ProductRemainInfoResponse response = (ProductRemainInfoResponse) action.getData();

        // Cleared on each call, so a stale error is not shown. After a null response it stays ""
        // even though code 1 is posted.
        remainError = "";

        if (response != null) {
            if (response.getResult() == 100) {
                remainTimes = response.getRemainTimes();
                latestRemainTimes = response.getLatestRemainTimes();
                latestPeriod = response.getLatestPeriod();
                // The latest period must be non-null on result 100, because equals is called on
                // it. The comparison uses the periodId that was current when the result arrived.
                latestPeriodMatched = response.getLatestPeriod().equals(periodId);
                post(new IndexedToggleStoreAction(0));
                return;
            }
            else {
                remainError = response.getResultDesc();
            }
        }

        // Reached for a null response or any result other than 100, which is reported as code 1.
        post(new IndexedToggleStoreAction(1));
    }

    @Flux
    public final void initProduct(DualStringAction action) {
        // The first string is the period id and the second is the product id, which is the reverse
        // of the getter order.
        productId = action.getSecond();
        periodId = action.getFirst();
        post(new ResetCouponStoreAction());
    }

    public final boolean isNetworkError() {
        return networkError;
    }

    public final String getResultDesc() {
        return resultDesc;
    }

    public final int getResult() {
        return result;
    }

    public final String getErrorDesc() {
        return errorDesc;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final boolean hasRemainTimes() {
        return remainTimes > 0;
    }

    public final int getRemainTimes() {
        return remainTimes;
    }

    public final boolean isLatestPeriodMatched() {
        return latestPeriodMatched;
    }

    public final int getLatestRemainTimes() {
        return latestRemainTimes;
    }

    public final String getLatestPeriod() {
        return latestPeriod;
    }

    public final String getRemainError() {
        return remainError;
    }

    public final LuckyBuyDetail getProductDetail() {
        return productDetail;
    }

    public final boolean isOpenForJoin() {
        return openForJoin;
    }

    public final boolean hasNewPeriod() {
        return hasNewPeriod;
    }

    public final ProductInfo getProduct() {
        return product;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getPeriodId() {
        return periodId;
    }

    public final List<AdditionalModel> getAdditionalModels() {
        return additionalModels;
    }

    public final ArrayList<PrizeUser> getRecords() {
        return records;
    }

    public final String getLastOrderId() {
        return lastOrderId;
    }

    public final String getFirstParticipateTime() {
        return firstParticipateTime;
    }

    public final boolean canLoadMore() {
        // pageSize 0 means no page has loaded yet, so loading is allowed. With pageSize 20, 15
        // records gives true and 20 gives false.
        return records.size() < pageSize || pageSize == 0;
    }

    /**
     * 是否参与记录超过一页
     *
     * */
    public final boolean hasManyRecords() {
        return totalRecordCount > pageLimit;
    }

    // Set when a records page came back empty, so there is nothing more to page in.
    public final boolean isAllLoaded() {
        return recordsEmpty;
    }

    /**
     * 最新开奖和往期揭晓是否存在一种及以上否
     *
     * */
    public final boolean hasAdditionalItems() {
        // Each kept model must be non-null. Returns true as soon as one has a non-empty list.
        if (additionalModels != null) {
            for (AdditionalModel model: additionalModels) {
                if (model.getList() != null && model.getList().size() > 0)
                    return true;
            }
            return false;
        } else {
            return false;
        }
    }
}
