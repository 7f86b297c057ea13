/*
 * Holds one page of PK pairing records together with two pairing counters and paging bounds, as a
 * plain bean filled through its setters.
 */
package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.PKParticipantUsersDto;

import java.util.ArrayList;
import java.util.List;

public class PKDetailRecordsResponse extends LotteryResponse {

    private int pairSuccess;

    private int pairWait;

    private int pageNo;

    private int maxPage;

    private List<PKParticipantUsersDto> pairList;

    public PKDetailRecordsResponse() {
        // Passes the fixed type code 23 up to LotteryResponse; each response class in this package
        // hands its own code to that constructor.
        super(23);
        // Starts with an empty list so getPairList returns a list before any setter runs;
        // setPairList replaces it with whatever is passed, null included.
        pairList = new ArrayList<>();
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

    public List<PKParticipantUsersDto> getPairList() {
        return pairList;
    }

    public void setPairList(List<PKParticipantUsersDto> pairList) {
        this.pairList = pairList;
    }
}
