package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Creator;

/**
 * Creator of the PK detail page (PairRecordStore): award history, product detail, the user's
 * number and the pairs of all users or of the user.
 */
public final class RecordCreator extends Creator {

    /** Award history; type 1 is a plain load, 2 and 3 also count the recent results (3 restarts the count). */
    public final void loadPublished(String productId, final int type) {
        PkAwardHistoryRequest req = new PkAwardHistoryRequest();
        req.setListener(new LotteryCompletionListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                if (response instanceof PkAwardHistoryResponse) {
                    post(new LotteryAction(type, (PkAwardHistoryResponse) response));
                }
            }
        });
        req.fetchAwardHistory(productId);
    }

    /** The award history reloaded while waiting for a draw. */
    public final void refresh(String productId, int type) {
        loadPublished(productId, type);
    }

    public final void loadDetail(String productId) {
        PkProductDetailRequest req = new PkProductDetailRequest();
        req.setListener(new LotteryCompletionListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                if (response instanceof PkDetailProductResponse) {
                    post(new LuckyBuyAction((PkDetailProductResponse) response));
                }
            }
        });
        req.fetchProductDetail(productId);
    }

    public final void loadMineCount(String productId, String periodId) {
        PkMyNumberRequest req = new PkMyNumberRequest();
        req.setListener(new LotteryCompletionListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                if (response instanceof PkDetailMyNumberResponse) {
                    post(new LotteryQueryAction((PkDetailMyNumberResponse) response));
                }
            }
        });
        req.fetchMyNumber(productId, periodId);
    }

    public final void loadAllPairs(String productId, String periodId, int pageNo, int pageSize) {
        PkDetailRecordsRequest req = new PkDetailRecordsRequest();
        req.setListener(new PairsListener(1));
        req.fetchDetailRecords(productId, periodId, pageNo, pageSize);
    }

    public final void loadMinePairs(String productId, String periodId, int pageNo, int pageSize) {
        PkDetailRecordsRequest req = new PkDetailRecordsRequest();
        req.setListener(new PairsListener(2));
        req.fetchMyDetailRecords(productId, periodId, pageNo, pageSize);
    }

    /** Posts pairs pages as type 1 (all users) or 2 (the user's own). */
    private final class PairsListener implements LotteryCompletionListener {
        private final int type;

        PairsListener(int type) {
            this.type = type;
        }

        @Override
        public void onLotteryRequestCompleted(BaseResponse response) {
            if (response instanceof PkDetailRecordsResponse) {
                post(new PkDetailRecordsAction(type, (PkDetailRecordsResponse) response));
            }
        }
    }
}
