/*
 * Holds the state of a pairing detail view: the number from LotteryQueryAction, the current
 * period, two paged lists of pairs filled by record types 1 and 2, and the award history. Each
 * onEvent overload casts the action's data to its response, updates fields on success and posts a
 * TypedAction whose numeric code names the outcome, for example 20 for a loaded page of pairList
 * and 21 for a failed one. The history handler also counts consecutive history responses whose
 * first entry is unresolved, and that count drives hasRecentWin. getData must not return null
 * here, since each handler calls a method on the result right away.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.store.Store;

import java.util.ArrayList;
import java.util.List;

public final class PairRecordStore extends Store {
    private int myNumber;
    private PkDetailProductResponse periodInfo;
    private int pairSuccess;
    private int pairWait;
    private int pairPageNo;
    private int pairMaxPage;
    /**
     * True until the first successful period response, which is posted as code 10; later successes
     * use 11.
     */
    private boolean first = true;
    private List<DuelPair> pairList = new ArrayList<>();
    private int pairSuccessOther;
    private int pairWaitOther;
    private int pairPageNoOther;
    private int pairMaxPageOther;
    private List<DuelPair> pairListOther = new ArrayList<DuelPair>();
    private ArrayList<AwardResult> hisResults = new ArrayList<>();
    private ArrayList<AwardResult> hisResultsRecent = new ArrayList<>();
    private final int maxRecent = 9;
    /**
     * -1 means no run of unresolved history responses; updateRecentIndex counts it up from 0.
     */
    private int recentIndex = -1;
    private boolean hasRecentWin = false;

    public final int getMyNumber() {
        return this.myNumber;
    }

    public final PkDetailProductResponse getPeriodInfo() {
        // Never returns null: before any period loads, each call returns a new empty response that
        // is not stored, so changes made to it are lost.
        return this.periodInfo == null ? new PkDetailProductResponse() : this.periodInfo;
    }

    public final int getPairSuccess() {
        return this.pairSuccess;
    }

    public final int getPairWait() {
        return this.pairWait;
    }

    public final int getPairPageNo() {
        return this.pairPageNo;
    }

    public final int getPairMaxPage() {
        return this.pairMaxPage;
    }

    public final List<DuelPair> getPairList() {
        return this.pairList;
    }

    public final int getPairSuccessOther() {
        return this.pairSuccessOther;
    }

    public final int getPairWaitOther() {
        return this.pairWaitOther;
    }

    public final int getPairPageNoOther() {
        return this.pairPageNoOther;
    }

    public final int getPairMaxPageOther() {
        return this.pairMaxPageOther;
    }

    public final List<DuelPair> getPairListOther() {
        return this.pairListOther;
    }

    public final ArrayList<AwardResult> getHisResults() {
        return this.hisResults;
    }

    public final ArrayList<AwardResult> getHisResultsRecent() {
        return this.hisResultsRecent;
    }

    public final boolean hasRecentWin() {
        return this.hasRecentWin;
    }

    public final void onEvent(LotteryAction lotteryAction) {
        PkAwardHistoryResponse pkAwardHistoryResponse = (PkAwardHistoryResponse) lotteryAction.getData();
        switch (lotteryAction.getType()) {
            case 1:
                // Type 1 refreshes history only: a successful non-empty list posts 50 with the
                // full history, anything else posts 51 and keeps the old history.
                if (pkAwardHistoryResponse.isSuccessful() && pkAwardHistoryResponse.getHisPeroidResults() != null &&
                        pkAwardHistoryResponse.getHisPeroidResults().size() > 0
                        ) {
                    updateHistory(pkAwardHistoryResponse);
                    post(new TypedAction(50, this.hisResults));
                    return;
                } else {
                    post(new TypedAction(51, null));
                    return;
                }
            case 2:
            case 3:
                // Type 3 restarts the unresolved count before the response is evaluated, so its
                // first unresolved entry sets recentIndex to 0.
                if (lotteryAction.getType() == 3) {
                    this.recentIndex = -1;
                }
                if (pkAwardHistoryResponse.isSuccessful() && pkAwardHistoryResponse.getHisPeroidResults() != null &&
                        pkAwardHistoryResponse.getHisPeroidResults().size() > 0
                        ) {
                    // The first history entry decides the count: an award result of -2 counts as
                    // unresolved, and any other value resets the count.
                    if (((AwardResult) pkAwardHistoryResponse.getHisPeroidResults().get(0)).getAwardResult() == -2) {
                        updateRecentIndex(false);
                    } else {
                        updateRecentIndex(true);
                    }
                    updateHistory(pkAwardHistoryResponse);
                    post(new TypedAction(52, this.hisResults));
                    return;
                } else {
                    // A failed or empty response also advances the count, just like an unresolved
                    // first entry, and leaves the history untouched.
                    updateRecentIndex(false);
                    post(new TypedAction(53, null));
                    return;
                }
            default:
        }
    }

    // Keeps the full history and the latest ten entries in reverse order
    private void updateHistory(PkAwardHistoryResponse pkAwardHistoryResponse) {
        int size;
        this.hisResults.clear();
        this.hisResults.addAll(pkAwardHistoryResponse.getHisPeroidResults());
        this.hisResultsRecent.clear();
        // Takes at most the first ten entries of the response; for example 15 entries put indices
        // 9 down to 0 into hisResultsRecent, and 3 entries put 2, 1, 0.
        if (this.hisResults.size() < 10) {
            size = this.hisResults.size();
        } else {
            size = 10;
        }
        for (int i = size - 1; i >= 0; i--) {
            this.hisResultsRecent.add(this.hisResults.get(i));
        }
    }

    /**
     * Starting from -1, hasRecentWin stays true for up to nine consecutive unresolved calls
     * (recentIndex 0 to 8); the tenth reaches 9 and resets both fields, as does any resolved call.
     */
    private void updateRecentIndex(boolean resolved) {
        if (resolved) {
            this.recentIndex = -1;
            this.hasRecentWin = false;
            return;
        }
        this.recentIndex++;
        if (this.recentIndex >= 9) {
            this.recentIndex = -1;
            this.hasRecentWin = false;
            return;
        }
        this.hasRecentWin = true;
    }

    public final void onEvent(LotteryQueryAction lotteryQueryAction) {
        PkDetailMyNumberResponse pkDetailMyNumberResponse = (PkDetailMyNumberResponse) lotteryQueryAction.getData();
        // On failure myNumber keeps its previous value and code 41 is posted with no data.
        if (pkDetailMyNumberResponse.isSuccessful()) {
            this.myNumber = pkDetailMyNumberResponse.getMynumber();
            post(new TypedAction(40, Integer.valueOf(this.myNumber)));
            return;
        }
        post(new TypedAction(41, null));
    }

    public final void onEvent(LuckyBuyAction luckyBuyAction) {
        PkDetailProductResponse pkDetailProductResponse = (PkDetailProductResponse) luckyBuyAction.getData();
        if (pkDetailProductResponse.isSuccessful()) {
            this.periodInfo = pkDetailProductResponse;
            if (this.first) {
                this.first = false;
                post(new TypedAction(10, this.periodInfo));
                return;
            }
            post(new TypedAction(11, this.periodInfo));
            return;
        }
        // A failed refresh zeroes leftSeconds on the period already held, which is otherwise kept;
        // code 12 carries the response's description.
        if (this.periodInfo != null) {
            this.periodInfo.setLeftSeconds(0);
        }
        post(new TypedAction(12, pkDetailProductResponse.getResultDesc()));
    }

    public final void onEvent(PkDetailRecordsAction pkDetailRecordsAction) {
        PkDetailRecordsResponse pkDetailRecordsResponse;
        switch (pkDetailRecordsAction.getType()) {
            case 1:
                pkDetailRecordsResponse = (PkDetailRecordsResponse) pkDetailRecordsAction.getData();
                if (pkDetailRecordsResponse.isSuccessful()) {
                    this.pairSuccess = pkDetailRecordsResponse.getPairSuccess();
                    this.pairWait = pkDetailRecordsResponse.getPairWait();
                    this.pairPageNo = pkDetailRecordsResponse.getPageNo();
                    this.pairMaxPage = pkDetailRecordsResponse.getMaxPage();
                    // Page 1 replaces the list and every other page appends, so pages have to
                    // arrive in order; a page delivered twice is appended twice.
                    if (this.pairPageNo == 1 && this.pairList.size() > 0) {
                        this.pairList.clear();
                    }
                    this.pairList.addAll(pkDetailRecordsResponse.getPairList());
                    // The whole response is posted, not just the new pairs.
                    post(new TypedAction(20, pkDetailRecordsResponse));
                    return;
                }
                post(new TypedAction(21, null));
                return;
            case 2:
                pkDetailRecordsResponse = (PkDetailRecordsResponse) pkDetailRecordsAction.getData();
                if (pkDetailRecordsResponse.isSuccessful()) {
                    this.pairSuccessOther = pkDetailRecordsResponse.getPairSuccess();
                    this.pairWaitOther = pkDetailRecordsResponse.getPairWait();
                    this.pairPageNoOther = pkDetailRecordsResponse.getPageNo();
                    this.pairMaxPageOther = pkDetailRecordsResponse.getMaxPage();
                    // The same page rules as type 1, applied to the separate Other fields.
                    if (this.pairPageNoOther == 1 && this.pairListOther.size() > 0) {
                        this.pairListOther.clear();
                    }
                    this.pairListOther.addAll(pkDetailRecordsResponse.getPairList());
                    post(new TypedAction(30, pkDetailRecordsResponse));
                    return;
                }
                post(new TypedAction(31, null));
                return;
            default:
        }
    }
}
