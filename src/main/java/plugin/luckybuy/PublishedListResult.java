/*
 * Response bean for one page of published periods, typed RESPONSE_LATEST_PUBLISHED through the
 * BaseResponse constructor.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the latest published periods (zuixin/newsPublish.html with pageNo).
 */
public class PublishedListResult extends BaseResponse {

    private int pageNo;
    /**
     * Starts empty, so a body without periods gives an empty list rather than null.
     */
    private List<PeriodInfo> latestPublish = new ArrayList<PeriodInfo>();

    public PublishedListResult() {
        super(RESPONSE_LATEST_PUBLISHED);
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public List<PeriodInfo> getLatestPublish() {
        return latestPublish;
    }

    public void setLatestPublish(List<PeriodInfo> latestPublish) {
        this.latestPublish = latestPublish;
    }
}
