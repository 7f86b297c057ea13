package plugin.luckybuy;

/**
 * State of an automatic participation (autoParticipate/syncAutoParti.html): 1 still searching,
 * 2 failed, 3 participated, 4 joining failed.
 */
public class ParticipateResult extends BaseResponse {

    private int status;

    public ParticipateResult() {
        super(RESPONSE_SYNC_AUTOPARTI);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
