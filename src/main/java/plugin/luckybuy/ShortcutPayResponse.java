/*
 * Response of type RESPONSE_SHORTCUT_PAY (9) holding three strings, with isPpc and isOtp turning
 * two of them into flags.
 */
package plugin.luckybuy;

public class ShortcutPayResponse extends BaseResponse {
    private String coordinate;
    private String otp;
    private String ppc;

    public ShortcutPayResponse() {
        super(RESPONSE_SHORTCUT_PAY);
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPpc() {
        return ppc;
    }

    public void setPpc(String ppc) {
        this.ppc = ppc;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Only the exact string "1" counts as true; null, "0" or " 1" give false, and calling equals
     * on the literal avoids a null check.
     */
    public boolean isPpc() {
        return "1".equals(ppc);
    }

    public boolean isOtp() {
        return "1".equals(otp);
    }
}
