/*
 * Data holder for one PK product detail response, typed RESPONSE_PK_DETAIL_PRODUCT (22). It
 * carries product text and links, a pair of second counts, and participant counts and limits for
 * two sides named A and B. It also holds period ids and several thresholds. Every member is a
 * plain getter or setter with no checks or derived values. So any relation between fields, such as
 * leftSeconds against totalSeconds or minParticipants against maxParticipants, is kept only by
 * whoever fills the object.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

public class PkDetailProductResponse extends BaseResponse {
    private String productName;
    private String productPicLink;
    private int leftSeconds;
    private int totalSeconds;
    /**
     * This is the only field with a non-null default: it starts as an empty list. Its elements are
     * untyped Objects that readers must cast themselves, and setPrizeTrend(null) removes the
     * default.
     */
    private List<Object> prizeTrend = new ArrayList<Object>();
    private int needParticipants;
    /**
     * participantsA and participantsB are separate counts, each paired with its own brief and
     * detail text below; nothing here ties their sum to needParticipants.
     */
    private int participantsA;
    private int participantsB;
    private String participantsADescBrief;
    private String participantsADescDetail;
    private String participantsBDescBrief;
    private String participantsBDescDetail;
    /**
     * periodId and nextPeriodId are kept as strings, so comparing or ordering them is left to
     * callers.
     */
    private String periodId;
    private String nextPeriodId;
    private int minParticipants;
    private int maxParticipants;
    /**
     * isStock is an int rather than a boolean; unlike the "1" checks in ShortcutPayResponse, no
     * helper here turns it into a flag.
     */
    private int isStock;
    /**
     * timeThreshold and participantThreshold are ints, while ratioThreshold is a String, so any
     * number in it must be parsed by the reader.
     */
    private int timeThreshold;
    private String ratioThreshold;
    private String productLink;
    private int participantThreshold;

    public PkDetailProductResponse() {
        super(RESPONSE_PK_DETAIL_PRODUCT);
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPicLink() {
        return productPicLink;
    }

    public void setProductPicLink(String productPicLink) {
        this.productPicLink = productPicLink;
    }

    /**
     * Returned exactly as stored; the value does not count down on its own.
     */
    public int getLeftSeconds() {
        return leftSeconds;
    }

    public void setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public List<Object> getPrizeTrend() {
        return prizeTrend;
    }

    /**
     * Stores the reference given, so later changes the caller makes to that list show through
     * getPrizeTrend.
     */
    public void setPrizeTrend(List<Object> prizeTrend) {
        this.prizeTrend = prizeTrend;
    }

    public int getNeedParticipants() {
        return needParticipants;
    }

    public void setNeedParticipants(int needParticipants) {
        this.needParticipants = needParticipants;
    }

    public int getParticipantsA() {
        return participantsA;
    }

    public void setParticipantsA(int participantsA) {
        this.participantsA = participantsA;
    }

    public int getParticipantsB() {
        return participantsB;
    }

    public void setParticipantsB(int participantsB) {
        this.participantsB = participantsB;
    }

    public String getParticipantsADescBrief() {
        return participantsADescBrief;
    }

    public void setParticipantsADescBrief(String participantsADescBrief) {
        this.participantsADescBrief = participantsADescBrief;
    }

    public String getParticipantsADescDetail() {
        return participantsADescDetail;
    }

    public void setParticipantsADescDetail(String participantsADescDetail) {
        this.participantsADescDetail = participantsADescDetail;
    }

    public String getParticipantsBDescBrief() {
        return participantsBDescBrief;
    }

    public void setParticipantsBDescBrief(String participantsBDescBrief) {
        this.participantsBDescBrief = participantsBDescBrief;
    }

    public String getParticipantsBDescDetail() {
        return participantsBDescDetail;
    }

    public void setParticipantsBDescDetail(String participantsBDescDetail) {
        this.participantsBDescDetail = participantsBDescDetail;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public String getNextPeriodId() {
        return nextPeriodId;
    }

    public void setNextPeriodId(String nextPeriodId) {
        this.nextPeriodId = nextPeriodId;
    }

    public int getMinParticipants() {
        return minParticipants;
    }

    public void setMinParticipants(int minParticipants) {
        this.minParticipants = minParticipants;
    }

    public int getMaxParticipants() {
        return maxParticipants;
    }

    public void setMaxParticipants(int maxParticipants) {
        this.maxParticipants = maxParticipants;
    }

    public int getIsStock() {
        return isStock;
    }

    public void setIsStock(int isStock) {
        this.isStock = isStock;
    }

    public int getTimeThreshold() {
        return timeThreshold;
    }

    public void setTimeThreshold(int timeThreshold) {
        this.timeThreshold = timeThreshold;
    }

    public String getRatioThreshold() {
        return ratioThreshold;
    }

    public void setRatioThreshold(String ratioThreshold) {
        this.ratioThreshold = ratioThreshold;
    }

    public String getProductLink() {
        return productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public int getParticipantThreshold() {
        return participantThreshold;
    }

    public void setParticipantThreshold(int participantThreshold) {
        this.participantThreshold = participantThreshold;
    }
}
