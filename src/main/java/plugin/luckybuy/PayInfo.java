/*
 * Carries a payment response: several URLs, order ids, otp and ppc flags, an auto-participation
 * value, a micropay value, a red-envelope amount, a coordinate, the offered pay channels and
 * parameter bundles for several payment channels. Some setters take JSON strings and convert them,
 * so their getters return a boolean, an int or a BigDecimal rather than the raw text. The base
 * constructor receives 8.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.caipiao.publicservice.payservice.NeteaseEPayParmBean;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class PayInfo extends BaseResponse {
    public PayInfo() {
        super(8);
    }

    private String certificateUrl;

    private String payAfterUrl;

    private String latestPeriod;

    private boolean isNeedOTP;

    private boolean isNeedPPC;

    private String epayUrl;
    
    private String duoBaoOrderId;

    private String epayOrderId;

    private int isAutoParticipant;

    private int micropay;

    /**
     * Starts at BigDecimal.ZERO and keeps that value when readEnv is missing, null or empty.
     */
    private BigDecimal redEnv = BigDecimal.ZERO;

    private String coordinate;

    private PayChannel payMethod;

    private ArrayList<PayChannel> payChannels = new ArrayList<PayChannel>();

    private String bankPayUrl;

    private String paramsForAlipay;

    private String paramForNowPay;

    private WXPayParamsBean paramsForWeixin;

    private NeteaseEPayParmBean paramForEpaySdk;

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public String getParamForNowPay() {
        return paramForNowPay;
    }

    public void setParamForNowPay( String paramForNowPay ) {
        this.paramForNowPay = paramForNowPay;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public String getPayAfterUrl() {
        return payAfterUrl;
    }

    public void setPayAfterUrl(String payAfterUrl) {
        this.payAfterUrl = payAfterUrl;
    }

    public String getLatestPeriod() {
        return latestPeriod;
    }

    public void setLatestPeriod(String latestPeriod) {
        this.latestPeriod = latestPeriod;
    }

    public boolean isNeedOTP() {
        return isNeedOTP;
    }

    @JsonProperty("otp")
    public void setNeedOTP(String needOTP) {
        // Only the exact string "1" sets the flag; any other value, null included, leaves it as it
        // was, so once true it is never reset to false by a later call.
        if ("1".equals(needOTP)) {
            this.isNeedOTP = true;
        }
    }

    public boolean isNeedPPC() {
        return isNeedPPC;
    }

    @JsonProperty("ppc")
    public void setNeedPPC(String needPPC) {
        // Same rule as otp: only "1" turns the flag on, and nothing turns it off.
        if ("1".equals(needPPC)) {
            this.isNeedPPC = true;
        }
    }

    public String getEpayUrl() {
        return epayUrl;
    }

    public void setEpayUrl(String epayUrl) {
        this.epayUrl = epayUrl;
    }

    public String getEpayOrderId() {
        return epayOrderId;
    }

    public void setEpayOrderId(String epayOrderId) {
        this.epayOrderId = epayOrderId;
    }
    
    public String getDuoBaoOrderId() {
		return duoBaoOrderId;
	}

	public void setDuoBaoOrderId(String duoBaoOrderId) {
		this.duoBaoOrderId = duoBaoOrderId;
	}

	/**
	 * True only for the value 1; 0, 2 or negative values all read false.
	 */
	public boolean isAutoParticipant() {
        return isAutoParticipant == 1;
    }

    public int getIsAutoParticipant() {
        return isAutoParticipant;
    }

    public void setIsAutoParticipant(int isAutoParticipant) {
        this.isAutoParticipant = isAutoParticipant;
    }

    public int getMicropay() {
        return micropay;
    }

    @JsonProperty("isMicroPay")
    public void setMicropay(String micropay) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text: "1"
        // gives 1, while "yes" throws.
        this.micropay = Integer.parseInt(micropay);
    }

    public BigDecimal getRedEnv() {
        return redEnv;
    }

    @JsonProperty("readEnv")
    public void setRedEnv(String red) {
        // TextUtils.isEmpty covers both null and "", which keep the ZERO default; "12.50" becomes
        // a BigDecimal of 12.50 with scale 2, while non-numeric text makes the BigDecimal
        // constructor throw NumberFormatException.
        if (!TextUtils.isEmpty(red)) {
            this.redEnv = new BigDecimal(red);
        }
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Besides storing the method, appends it to payChannels, so each call adds one entry. Two
     * calls with the same channel leave two copies, and a response without payMethod leaves the
     * list empty.
     */
    public void setPayMethod(PayChannel payMethod) {
        this.payMethod = payMethod;
        this.payChannels.add(payMethod);
    }

    public ArrayList<PayChannel> getPayChannels() {
        return payChannels;
    }

    public String getBankPayUrl() {
        return bankPayUrl;
    }

    public void setBankPayUrl(String bankPayUrl) {
        this.bankPayUrl = bankPayUrl;
    }

    public String getParamsForAlipay() {
        return paramsForAlipay;
    }

    public void setParamsForAlipay(String paramsForAlipay) {
        this.paramsForAlipay = paramsForAlipay;
    }

    public WXPayParamsBean getParamsForWeixin() {
        return paramsForWeixin;
    }

    public void setParamsForWeixin(WXPayParamsBean payParams) {
        this.paramsForWeixin = payParams;
    }

    public NeteaseEPayParmBean getParamForEpaySdk() {
        return paramForEpaySdk;
    }

    public void setParamForEpaySdk(NeteaseEPayParmBean paramForEpaySdk) {
        this.paramForEpaySdk = paramForEpaySdk;
    }
}
