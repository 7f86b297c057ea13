/*
 * Keeps a list of published periods that grows page by page up to 200 entries, and updates single
 * entries in place. onPublishedListLoaded replaces the list on page 1 and appends later pages,
 * while the two item handlers find an entry by product id and period id with a linear scan and
 * rewrite its status and deadline. List loads are announced with IndexedResetStoreAction and item
 * updates with ResetTicketStoreAction.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.flux.store.Store;

import java.util.ArrayList;
import java.util.List;

public final class PublishedListStore extends Store {
    private ArrayList<PeriodInfo> publishedItems = new ArrayList<>();
    private boolean hasMore = true;
    private int pageNo = 0;

    public PublishedListStore(int storeId) {
        super(storeId);
    }

    public final int getPageNo() {
        return this.pageNo;
    }

    public final boolean hasMore() {
        return this.hasMore;
    }

    public final boolean isFull() {
        // Uses the same 200 limit that ends hasMore.
        return this.publishedItems.size() >= 200;
    }

    public final ArrayList<PeriodInfo> getPublishedItems() {
        return this.publishedItems;
    }

    @Flux
    public final void onPublishedListLoaded(PublishedListResultAction creatorAction) {
        PublishedListResult publishedListResult = (PublishedListResult) creatorAction.getData();
        if (publishedListResult == null || !publishedListResult.isSuccessful()) {
            // A failed load keeps the current items, pageNo and hasMore.
            post(new IndexedResetStoreAction(1));
        } else {
            this.pageNo = publishedListResult.getPageNo();
            if (this.pageNo == 1) {
                this.publishedItems.clear();
            }
            List<PeriodInfo> latestPublish = publishedListResult.getLatestPublish();
            if (latestPublish != null) {
                this.publishedItems.addAll(latestPublish);
            }
            // More pages only while under 200 items and the last page was full (50)
            this.hasMore = (this.publishedItems.size() >= 200 || latestPublish == null) ? false : latestPublish.size() >= 50;
            post(new IndexedResetStoreAction(0));
        }
    }

    @Flux
    public final void onPublishedItemLoaded(LatestPublishedItemAction creatorAction) {
        boolean inRange = true;
        LatestPublishedItemResponse latestPublishedItemResponse = (LatestPublishedItemResponse) creatorAction.getData();
        String productId = creatorAction.getFirst();
        String periodId = creatorAction.getSecond();
        int i = -1;
        // Both ids must be non-empty; null entries are skipped and the first entry matching both
        // ids is used.
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(periodId)) {
            int index = 0;
            while (true) {
                if (index >= this.publishedItems.size()) {
                    break;
                } else if (this.publishedItems.get(index) != null && productId.equals(this.publishedItems.get(index).getProductId()) && periodId.equals(this.publishedItems.get(index).getPeriodId())) {
                    i = index;
                    break;
                } else {
                    index++;
                }
            }
        }
        // With no matching entry nothing is posted, whether the response succeeded or not.
        if (i >= 0) {
            if (latestPublishedItemResponse == null || !latestPublishedItemResponse.isSuccessful()) {
                // A failed response for a known entry still posts ResetTicketStoreAction but
                // leaves the entry unchanged.
                post(new ResetTicketStoreAction());
                return;
            }
            if (i < 0 || i >= this.publishedItems.size()) {
                inRange = false;
            }
            if (inRange) {
                PeriodInfo periodInfo = this.publishedItems.get(i);
                periodInfo.setAwardNumber(latestPublishedItemResponse.getAwardNumber());
                periodInfo.setAwardTime(latestPublishedItemResponse.getAwardTime());
                periodInfo.setAwarderNickname(latestPublishedItemResponse.getAwarderNickname());
                periodInfo.setDuobaoUid(latestPublishedItemResponse.getDuobaoUid());
                periodInfo.setParticipateCount(latestPublishedItemResponse.getParticipateCount());
                periodInfo.setTotalTimes(latestPublishedItemResponse.getTotalTimes());
                // Status 3 with deadline 0 is written together with the award fields copied from
                // the response.
                periodInfo.setStatus(3L);
                periodInfo.setDeadline(0L);
                post(new ResetTicketStoreAction());
            }
        }
    }

    @Flux
    public final void onPublishedItemPreloadReceived(KeyValueAction action) {
        boolean found;
        // The key is matched against the product id and the value against the period id.
        String key = action.getKey();
        String value = action.getValue();
        int i = -1;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            int index = 0;
            while (true) {
                if (index >= this.publishedItems.size()) {
                    break;
                } else if (this.publishedItems.get(index) != null && key.equals(this.publishedItems.get(index).getProductId()) && value.equals(this.publishedItems.get(index).getPeriodId())) {
                    i = index;
                    break;
                } else {
                    index++;
                }
            }
        }
        if (i >= 0) {
            found = true;
        } else {
            found = false;
        }
        if (found) {
            if (i < 0 || i >= this.publishedItems.size()) {
                found = false;
            }
            if (found) {
                // Status 4 and deadline 0 are the only changes; the award fields stay as they
                // were.
                this.publishedItems.get(i).setStatus(4L);
                this.publishedItems.get(i).setDeadline(0L);
                post(new ResetTicketStoreAction());
            }
        }
    }
}
