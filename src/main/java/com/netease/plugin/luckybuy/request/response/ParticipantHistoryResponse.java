/*
 * Carries a single LuckyBuyUser as the participant history result under type code 2 for
 * LotteryResponse; the field stays null until its setter runs.
 */
package com.netease.plugin.luckybuy.request.response;

import plugin.luckybuy.LuckyBuyUser;

public class ParticipantHistoryResponse extends LotteryResponse {
    LuckyBuyUser participantHistoryInfo;
    public ParticipantHistoryResponse() {
        super(2);
    }
    public LuckyBuyUser getParticipantHistoryInfo() {
        return participantHistoryInfo;
    }
    public void setParticipantHistoryInfo(LuckyBuyUser participantHistoryInfo) {
        this.participantHistoryInfo = participantHistoryInfo;
    }

}
