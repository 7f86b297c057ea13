/*
 * Response of type RESPONSE_PK_DETAIL_MYNUMBER (24) carrying one int, mynumber, which is 0 until
 * set.
 */
package plugin.luckybuy;

public class PkDetailMyNumberResponse extends BaseResponse {
    private int mynumber;

    public PkDetailMyNumberResponse() {
        super(RESPONSE_PK_DETAIL_MYNUMBER);
    }

    public int getMynumber() {
        return mynumber;
    }

    public void setMynumber(int mynumber) {
        this.mynumber = mynumber;
    }
}
