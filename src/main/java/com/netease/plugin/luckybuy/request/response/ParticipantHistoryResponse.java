package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.ParticipantHistoryInfo;

public class ParticipantHistoryResponse extends LotteryResponse {
    /**
     * Package-private, and null until set, so a fresh response returns null here.
     */
    ParticipantHistoryInfo participantHistoryInfo;
    public ParticipantHistoryResponse() {
        super(2);
    }
    public ParticipantHistoryInfo getParticipantHistoryInfo() {
        return participantHistoryInfo;
    }
    public void setParticipantHistoryInfo(ParticipantHistoryInfo participantHistoryInfo) {
        this.participantHistoryInfo = participantHistoryInfo;
    }

}
