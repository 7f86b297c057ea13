/*
 * Plain data holder for one latest-published item, typed RESPONSE_LATEST_PUBLISHED_ITEM (35). It
 * holds the award number and time, the awarder's nickname and uid, and two counts. It has only
 * getters and setters: the strings stay null and the counts 0 until set, and its result is
 * inherited as success (100) from BaseResponse.
 */
package plugin.luckybuy;

public class LatestPublishedItemResponse extends BaseResponse {
    private String awardNumber;
    private String awardTime;
    private String awarderNickname;
    private String duobaoUid;
    /**
     * participateCount and totalTimes are independent ints; nothing here checks one against the
     * other.
     */
    private int participateCount;
    private int totalTimes;

    public LatestPublishedItemResponse() {
        super(RESPONSE_LATEST_PUBLISHED_ITEM);
    }

    public String getAwardNumber() {
        return awardNumber;
    }

    public void setAwardNumber(String awardNumber) {
        this.awardNumber = awardNumber;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }

    public String getAwarderNickname() {
        return awarderNickname;
    }

    public void setAwarderNickname(String awarderNickname) {
        this.awarderNickname = awarderNickname;
    }

    public String getDuobaoUid() {
        return duobaoUid;
    }

    public void setDuobaoUid(String duobaoUid) {
        this.duobaoUid = duobaoUid;
    }

    public int getParticipateCount() {
        return participateCount;
    }

    public void setParticipateCount(int participateCount) {
        this.participateCount = participateCount;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }
}
