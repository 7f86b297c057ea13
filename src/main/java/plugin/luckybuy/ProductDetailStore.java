/*
 * Holds the state of one product detail view: the product and period set by initProduct, the
 * detail response, remaining-times info and a paged list of participation records. initProduct
 * should run before remaining-times responses, since onProductRemainLoaed compares the latest
 * period with periodId and a null periodId always gives false. Each handler casts the action's
 * data, updates fields and posts an indexed store action whose index tells listeners the outcome.
 * lastOrderId exposes the order id of the last loaded record, and hasMoreRecords decides whether
 * another page may follow.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.flux.store.Store;

import java.util.ArrayList;

public final class ProductDetailStore extends Store {
    private String productId;
    private String periodId;
    private ProductInfo product;
    private boolean latestPeriodMatch;
    private String latestPeriod;
    private int latestRemainTimes;
    private int remainTimes;
    private String errorDesc;
    private PrizeUser prizeUser;
    private LuckyBuyDetail productDetail;
    private String lastOrderId;
    private String loadError;
    private int totalRecordCount = 0;
    private String firstParticipateTime;
    private boolean hasMoreRecords = true;
    private ArrayList<PrizeUser> records = new ArrayList<>();
    private int pageSize = 20;

    public ProductDetailStore(int storeId) {
        super(storeId);
    }

    @Flux
    public final void initProduct(DualStringAction dualStringAction) {
        // The second string is the product id and the first is the period id.
        this.productId = dualStringAction.getSecond();
        this.periodId = dualStringAction.getFirst();
        post(new ResetCouponStoreAction());
    }

    @Flux
    public final void onParticipateRecordsLoaded(NamedAction namedAction) {
        ParticipateRecordsResponse participateRecordsResponse = (ParticipateRecordsResponse) namedAction.getData();
        String name = namedAction.getName();
        // Cleared up front so that a successful load always leaves loadError null.
        this.loadError = null;
        if (participateRecordsResponse.isSuccessful()) {
            this.totalRecordCount = participateRecordsResponse.getTotalRecordCnt();
            this.firstParticipateTime = participateRecordsResponse.getFirstParticpateTime();
            this.pageSize = participateRecordsResponse.getPageSize();
            // An empty name marks a fresh load that replaces the records; a non-empty name appends
            // the page to those already held.
            if (TextUtils.isEmpty(name) && this.records.size() > 0) {
                this.records.clear();
            }
            this.records.addAll(participateRecordsResponse.getRecords());
            // lastOrderId is the order id of the last record across all pages held, or an empty
            // string when there are none.
            if (this.records.size() == 0) {
                this.lastOrderId = "";
            } else {
                this.lastOrderId = this.records.get(this.records.size() - 1).getOrderId();
            }
            // pageSize comes from this response; for example with 20, a page of 20 records leaves
            // hasMoreRecords true and a page of 7 makes it false, and a page size of 0 always
            // makes it false.
            if (participateRecordsResponse.getRecords().size() >= this.pageSize && this.pageSize != 0) {
                this.hasMoreRecords = true;
            } else {
                this.hasMoreRecords = false;
            }
            post(new IndexedCommitStoreAction(0));
            return;
        }
        this.loadError = participateRecordsResponse.getResultDesc();
        post(new IndexedCommitStoreAction(1));
    }

    @Flux
    public final void onProductDetailLoaded(ProductDetailResponseAction productDetailAction) {
        ProductDetailResponse productDetailResponse = (ProductDetailResponse) productDetailAction.getData();
        if (productDetailResponse.isSuccessful()) {
            this.productDetail = productDetailResponse.getProductDetailInfo();
            // A successful response without detail info still posts, but product and prizeUser
            // keep their earlier values; a failed response posts nothing.
            if (this.productDetail != null) {
                this.product = this.productDetail.getProduct();
                this.prizeUser = this.productDetail.getPrizeUser();
            }
            post(new IndexedClearStoreAction(1));
        }
    }

    @Flux
    public final void onProductRemainLoaed(TimesAction timesAction) {
        // Only handle responses requested by this view
        if (timesAction.getIndex() == this.viewHashCode) {
            ProductRemainInfoResponse productRemainInfoResponse = (ProductRemainInfoResponse) timesAction.getData();
            // A null response posts the failure index without changing errorDesc.
            if (productRemainInfoResponse == null || productRemainInfoResponse.getResult() != 100) {
                if (productRemainInfoResponse != null) {
                    this.errorDesc = productRemainInfoResponse.getErrorDesc();
                }
                post(new IndexedToggleStoreAction(1));
                return;
            }
            this.remainTimes = productRemainInfoResponse.getRemainTimes();
            this.latestRemainTimes = productRemainInfoResponse.getLatestRemainTimes();
            this.latestPeriod = productRemainInfoResponse.getLatestPeriod();
            // True only when the latest period equals the period id given to initProduct.
            this.latestPeriodMatch = productRemainInfoResponse.getLatestPeriod().equals(this.periodId);
            post(new IndexedToggleStoreAction(0));
        }
    }

    public final ProductInfo getProduct() {
        return this.product;
    }

    public final ArrayList<PrizeUser> getRecords() {
        return this.records;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getPeriodId() {
        return this.periodId;
    }

    public final String getLastOrderId() {
        return this.lastOrderId;
    }

    public final int getTotalRecordCount() {
        return this.totalRecordCount;
    }

    public final String getFirstParticipateTime() {
        return this.firstParticipateTime;
    }

    public final boolean hasMoreRecords() {
        return this.hasMoreRecords;
    }

    public final String getLoadError() {
        return this.loadError;
    }

    /**
     * Checks remainTimes, not latestRemainTimes.
     */
    public final boolean hasRemainTimes() {
        return this.remainTimes > 0;
    }

    public final boolean isLatestPeriodMatch() {
        return this.latestPeriodMatch;
    }

    public final String getLatestPeriod() {
        return this.latestPeriod;
    }

    public final int getLatestRemainTimes() {
        return this.latestRemainTimes;
    }

    public final int getRemainTimes() {
        return this.remainTimes;
    }

    public final String getErrorDesc() {
        return this.errorDesc;
    }

    public final PrizeUser getPrizeUser() {
        return this.prizeUser;
    }

    public final boolean isExpired() {
        // Expired means status 2 with negative leftSeconds, and it is false while no product is
        // loaded.
        return this.product != null && this.product.getStatus() == 2 && this.product.getLeftSeconds() < 0;
    }
}
