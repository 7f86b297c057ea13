package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.ParticipantQueryList;

public class ParticipantQueryResponse extends LotteryResponse {
    /**
     * Starts as an empty list object, so getPartList never returns null unless null is set.
     */
    ParticipantQueryList partList = new ParticipantQueryList();

    public ParticipantQueryResponse() {
        super(15);
    }

    public ParticipantQueryList getPartList() {
        return partList;
    }

    public void setPartList(ParticipantQueryList partList) {
        this.partList = partList;
    }
}
