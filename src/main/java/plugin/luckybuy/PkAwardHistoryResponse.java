/*
 * Response of type RESPONSE_PK_AWARD_HIS (27) holding past period award results in a list that
 * starts empty; setHisPeroidResults replaces it, null included.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

public class PkAwardHistoryResponse extends BaseResponse {
    private List<AwardResult> hisPeroidResults;

    public PkAwardHistoryResponse() {
        super(RESPONSE_PK_AWARD_HIS);
        this.hisPeroidResults = new ArrayList<>();
    }

    public List<AwardResult> getHisPeroidResults() {
        return hisPeroidResults;
    }

    public void setHisPeroidResults(List<AwardResult> hisPeroidResults) {
        this.hisPeroidResults = hisPeroidResults;
    }
}
