package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of participantHistoryQuery.html: the state of the asked participations. As with
 * BaseResponse, a body without a result counts as success.
 */
public class PartList {

    private int result = 100;
    private String resultDesc;
    private List<GoodsDetail> details;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public List<GoodsDetail> getDetails() {
        return details;
    }

    public void setDetails(List<GoodsDetail> details) {
        this.details = details;
    }
}
