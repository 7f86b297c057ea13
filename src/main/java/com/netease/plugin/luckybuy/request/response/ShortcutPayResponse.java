package com.netease.plugin.luckybuy.request.response;

/**
 * Holds three payment switch values as strings under type code 9, with boolean helpers for two of
 * them.
 */
public class ShortcutPayResponse extends LotteryResponse {

    /**
     * 是否开启快捷支付
     */
    private String otp;

    /**
     * 是否开启付款后购买短信
     */
    private String ppc;

    /**
     * 是否开启滑动解锁
     */
    private String coordinate;

    public ShortcutPayResponse() {
        super(9);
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
     * True only when ppc is exactly "1"; null, "0", "true" or any other text gives false.
     */
    public boolean isPpc() {
        return "1".equals(ppc);
    }

    /**
     * Same rule for otp; coordinate has no such helper, so callers compare its string themselves.
     */
    public boolean isOtp() {
        return "1".equals(otp);
    }
}
