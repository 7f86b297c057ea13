/*
 * Response of type PARTICIPANT_QUERY_TYPE (15) wrapping a PartList, which starts as a freshly
 * constructed instance rather than null.
 */
package plugin.luckybuy;

public final class ParticipantQueryResponse extends BaseResponse {
    public ParticipantQueryResponse() {
        super(PARTICIPANT_QUERY_TYPE);
    }

    PartList partList = new PartList();

    public final PartList getPartList() {
        return partList;
    }

    public final void setPartList(PartList partList) {
        this.partList = partList;
    }
}
