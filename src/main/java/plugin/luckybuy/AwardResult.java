/*
 * Holds the outcome of one period's draw as four separate fields with plain getters and setters.
 * Nothing is computed or checked, so each value reads back exactly as it was last set, and unset
 * fields stay null or 0.
 */
package plugin.luckybuy;

public final class AwardResult {
    private String awardNumber;
    private int awardResult;
    private String awardUrl;
    private String periodId;

    public final String getPeriodId() {
        return periodId;
    }

    public final void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public final String getAwardNumber() {
        return awardNumber;
    }

    public final void setAwardNumber(String awardNumber) {
        this.awardNumber = awardNumber;
    }

    public final int getAwardResult() {
        return awardResult;
    }

    public final void setAwardResult(int awardResult) {
        this.awardResult = awardResult;
    }

    public final String getAwardUrl() {
        return awardUrl;
    }

    public final void setAwardUrl(String awardUrl) {
        this.awardUrl = awardUrl;
    }
}
