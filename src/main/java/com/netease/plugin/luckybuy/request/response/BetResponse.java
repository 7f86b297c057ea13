/*
 * Carries the data of a RESPONSE_BET response: order identifiers, several URLs, per-channel
 * payment parameters and flags for extra steps. Several setters take strings and convert them:
 * "otp" and "ppc" become booleans, "isMicroPay" becomes an int and "readEnv" becomes a BigDecimal.
 * setPayMethod also records each channel it receives in payChannels, which callers read back as a
 * list.
 */
package com.netease.plugin.luckybuy.request.response;

import android.text.TextUtils;

import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;
import com.netease.plugin.luckybuy.types.PayChannel;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class BetResponse extends LotteryResponse {

	private String certificateUrl;
	private String payAfterUrl;
	private String latestPeriod;
	private String epayUrl;
	private String epayOrderId;
	private String duoBaoOrderId;
	private String bankPayUrl;
	private int micropay;
	private String coordinate;
	private int isAutoParticipant;
	private boolean isNeedOTP;
	private boolean isNeedPPC;
	/**
	 * Defaults to zero, so getRedEnv does not return null when the "readEnv" key is absent or
	 * empty.
	 */
	private BigDecimal redEnv = BigDecimal.ZERO;
	private PayChannel payMethod;
	private ArrayList<PayChannel> payChannels = new ArrayList<PayChannel>();
	private String paramsForAlipay;
	private WXPayParamsBean paramsForWeixin;

	public BetResponse() {
		super(RESPONSE_BET);
	}

	public String getCertificateUrl() {
		return certificateUrl;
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

	/**
	 * Maps the JSON key "otp". Only the exact string "1" sets the flag, so "0", "true", null or a
	 * missing key leave it false, and a later call never turns it back off.
	 */
	@JsonProperty(value = "otp")
	public void setNeedOTP(String isNeedOTP) {
		if ("1".equals(isNeedOTP)) {
			this.isNeedOTP = true;
		}
	}

	public boolean isNeedPPC() {
		return isNeedPPC;
	}

	/**
	 * Follows the same rule as setNeedOTP for the "ppc" key: "1" turns the flag on, and nothing
	 * here turns it off again.
	 */
	@JsonProperty(value = "ppc")
	public void setNeedPPC(String isNeedPPC) {
		if ("1".equals(isNeedPPC)) {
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
	 * Derived view of the int field: 1 gives true, and every other value, including the default 0,
	 * gives false.
	 */
	public boolean isAutoParticipant() {
		if (isAutoParticipant == 1) {
			return true;
		} else {
			return false;
		}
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

	/**
	 * Maps the JSON key "isMicroPay" and parses it with Integer.parseInt, so "1" stores 1, while
	 * null, an empty string or non-numeric text throws NumberFormatException.
	 */
	@JsonProperty(value = "isMicroPay")
	public void setMicropay(String micropay) {
		this.micropay = Integer.parseInt(micropay);
	}

	public BigDecimal getRedEnv() {
		return redEnv;
	}

	/**
	 * Maps the JSON key "readEnv". A null or empty string keeps the current value, which starts at
	 * BigDecimal.ZERO; other text is parsed exactly, so "2.50" stores 2.50 with scale 2, and
	 * malformed text throws NumberFormatException.
	 */
	@JsonProperty(value = "readEnv")
	public void setRedEnv(String redEnv) {
		if (!TextUtils.isEmpty(redEnv)) {
			this.redEnv = new BigDecimal(redEnv);
		}
	}

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	/**
	 * Besides storing the channel, each call appends it to payChannels. Two calls leave two
	 * entries, duplicates and null included, and nothing here clears the list.
	 */
	public void setPayMethod(PayChannel payMethod) {
		this.payMethod = payMethod;
		payChannels.add(payMethod);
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

	public void setParamsForWeixin(WXPayParamsBean paramsForWeixin) {
		this.paramsForWeixin = paramsForWeixin;
	}
}
