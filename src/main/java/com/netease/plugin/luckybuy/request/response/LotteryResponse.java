/*
 * Base of the response classes here. It records which kind of response an object is, a numeric
 * result code, two description strings and an optional exception. Each subclass passes its
 * RESPONSE_ constant to the constructor, and the result starts as STATUS_SUCCESS until setResult
 * changes it. Callers test the outcome through the is... helpers, which compare result with the
 * STATUS_ codes; isSessionExpired also inspects resultDesc.
 */
package com.netease.plugin.luckybuy.request.response;

import android.text.TextUtils;

public abstract class LotteryResponse {

	protected int requestId;

	/**
	 * Result codes: success is the positive 100, the failure codes here run from -1000 down to
	 * -1005, and STATUS_INVALID_SESSION is -103.
	 */
	public static final int STATUS_SUCCESS = 100;
	public static final int STATUS_NETWORK_ERROR = -1000;
	public static final int STATUS_FAIL = -1001;
	public static final int STATUS_SERVER_ERROR = -1002;
	public static final int STATUS_REPEATE_ERROR = -1003;
	public static final int STATUS_JSON_ERROR = -1004;
	public static final int STATUS_DATA_NULL = -1005;
	public static final int STATUS_INVALID_SESSION = -103;

	/**
	 * Type codes that subclasses pass to identify themselves. The values are not contiguous (13,
	 * 14 and 28 to 32 are not defined here), and the protected ones are visible only to subclasses
	 * and code in this package.
	 */
	public static final int RESPONSE_AD_INFO = 0;
	public static final int RESPONSE_COUPON_LIST = 1;
	protected static final int PARTICIPANT_HISTORY_TYPE = 2;
	public static final int RESPONSE_PRODUCT_LIST = 3;
	public static final int RESPOSNE_ADDRESS_LIST = 4;
	protected static final int RESPONSE_MY_COUPON = 5;
	public static final int RESPOSNE_ADDRESS_DELETE = 6;
	public static final int RESPOSNE_ADDRESS_ADD_MODIFY = 7;
	protected static final int RESPONSE_BET = 8;
	protected static final int RESPONSE_SHORTCUT_PAY = 9;
	public static final int RESPONSE_NOTICE_INFO = 10;
	public static final int RESPONSE_PRIZE_CONFIRM_INFO = 11;
	public static final int RESPONSE_PRIZE_CONFIRM_ADRESS_GOODS_USAGE = 12;
	protected static final int PARTICIPANT_QUERY_TYPE = 15;
	public static final int RESPONSE_PRODUCT_REMAIN_INFO = 16;
	protected static final int RESPONSE_RECHARGE_AMOUNT = 17;
	public static final int RESPONSE_PRODUCT_DETAIL = 18;
	public static final int RESPONSE_PARTICIPATE_RECORDS = 19;
	public static final int RESPONSE_CONFIRM_PARTAKE = 20;
	public static final int RESPONSE_CATEGORY_LIST = 21;
	public static final int RESPONSE_PK_DETAIL_PRODUCT = 22;
	public static final int RESPONSE_PK_DETAIL_RECORDS = 23;
	public static final int RESPONSE_PK_DETAIL_MYNUMBER = 24;
	public static final int RESPONSE_PK_LIST = 25;
	public static final int RESPONSE_PK_LIST_ITEM = 26;
	public static final int RESPONSE_PK_AWARD_HIS = 27;
	public static final int RESPONSE_SYNC_AUTOPARTI = 33;
	public static final int RESPONSE_LATEST_PUBLISHED = 34;
	public static final int RESPONSE_LATEST_PUBLISHED_ITEM = 35;

	protected int responseType;
	protected int result;

	protected String errorDesc;
	protected String resultDesc;

	/**
	 * Held only for callers to read back; nothing here derives result from it.
	 */
	private Exception exception;

	public int getRequestId() {
		return requestId;
	}

	/**
	 * Starts every response as STATUS_SUCCESS, so isSuccessful is true until setResult stores
	 * another code.
	 */
	public LotteryResponse(int responseType) {
		this.responseType = responseType;
		result = STATUS_SUCCESS;
	}

	/**
	 * Lets the caller set the starting result directly, for example STATUS_FAIL instead of
	 * success.
	 */
	public LotteryResponse(int responseType, int result) {
		this.responseType = responseType;
		this.result = result;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	/**
	 * Only the exact code 100 counts as success; any other value, positive or negative, is a
	 * failure.
	 */
	public boolean isSuccessful() {
		return (result == STATUS_SUCCESS);
	}

	public boolean isServerError() {
		return (result == STATUS_SERVER_ERROR);
	}

	public boolean isNetworkError() {
		return (result == STATUS_NETWORK_ERROR);
	}

	public int getResponseType() {
		return responseType;
	}

	/**
	 * True when resultDesc is non-empty and contains the phrase 登录已失效 ("login has expired"), or
	 * when result is STATUS_INVALID_SESSION (-103); either check alone is enough. A null
	 * resultDesc is caught by TextUtils.isEmpty before contains is called.
	 */
	public boolean isSessionExpired() {
		return (!TextUtils.isEmpty(getResultDesc()) && getResultDesc().contains(
				"登录已失效"))
				|| (result == STATUS_INVALID_SESSION);
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

}
