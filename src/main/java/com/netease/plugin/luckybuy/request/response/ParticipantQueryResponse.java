/*
 * Wraps a PartList participant query result under type code 15; the field starts as a freshly
 * built PartList, so the getter returns an object until it is replaced.
 */
package com.netease.plugin.luckybuy.request.response;

import plugin.luckybuy.PartList;

public class ParticipantQueryResponse extends LotteryResponse {
    PartList partList = new PartList();

    public ParticipantQueryResponse() {
        super(15);
    }

    public PartList getPartList() {
        return partList;
    }

    public void setPartList(PartList partList) {
        this.partList = partList;
    }
}
