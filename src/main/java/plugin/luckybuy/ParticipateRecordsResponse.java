/*
 * Response holding a page of participation records, the page size, the total record count and the
 * first participation time. The no-argument constructor uses type 19, the value of
 * RESPONSE_PARTICIPATE_RECORDS, while the other lets callers pick the type.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

public class ParticipateRecordsResponse extends BaseResponse {
    private String firstParticpateTime;
    private int pageSize;
    private List<PrizeUser> records;
    private int totalRecordCnt;

    public ParticipateRecordsResponse(int responseType) {
        super(responseType);
    }

    public ParticipateRecordsResponse() {
        super(19);
    }

    public int getTotalRecordCnt() {
        return this.totalRecordCnt;
    }

    public void setTotalRecordCnt(int totalRecordCnt) {
        this.totalRecordCnt = totalRecordCnt;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getFirstParticpateTime() {
        return this.firstParticpateTime;
    }

    public void setFirstParticpateTime(String firstParticpateTime) {
        this.firstParticpateTime = firstParticpateTime;
    }

    public List<PrizeUser> getRecords() {
        // Lazily creates an empty list so callers never receive null, even after setRecords(null);
        // the created list is kept and returned again.
        if (this.records == null) {
            this.records = new ArrayList<>();
        }
        return this.records;
    }

    public void setRecords(List<PrizeUser> records) {
        this.records = records;
    }
}
