/*
 * Response of type RESPONSE_PK_DETAIL_RECORDS (23) holding one page of duel pairs, paging numbers
 * and two counters, pairWait and pairSuccess.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

public class PkDetailRecordsResponse extends BaseResponse {
    private int pairWait;
    private int pairSuccess;
    /**
     * pageNo and maxPage are stored as given; nothing here checks that pageNo stays within
     * maxPage.
     */
    private int pageNo;
    private int maxPage;
    /**
     * Starts as an empty list, so a response never filled in still yields a list; setPairList can
     * still set null.
     */
    private List<DuelPair> pairList = new ArrayList<>();

    public PkDetailRecordsResponse() {
        super(RESPONSE_PK_DETAIL_RECORDS);
    }

    public int getPairSuccess() {
        return pairSuccess;
    }

    public void setPairSuccess(int pairSuccess) {
        this.pairSuccess = pairSuccess;
    }

    public int getPairWait() {
        return pairWait;
    }

    public void setPairWait(int pairWait) {
        this.pairWait = pairWait;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public List<DuelPair> getPairList() {
        return pairList;
    }

    public void setPairList(List<DuelPair> pairList) {
        this.pairList = pairList;
    }
}
