/*
 * Response of type PARTICIPANT_HISTORY_TYPE (2) wrapping one LuckyBuyUser; the field is
 * package-private and stays null until set.
 */
package plugin.luckybuy;

public final class ParticipantHistoryResponse extends BaseResponse {
    public ParticipantHistoryResponse() {
        super(PARTICIPANT_HISTORY_TYPE);
    }

    LuckyBuyUser participantHistoryInfo;

    public final LuckyBuyUser getParticipantHistoryInfo() {
        return this.participantHistoryInfo;
    }

    public final void setParticipantHistoryInfo(LuckyBuyUser luckyBuyUser) {
        this.participantHistoryInfo = luckyBuyUser;
    }
}
