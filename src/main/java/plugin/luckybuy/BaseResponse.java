/*
 * Common base of the plugin's response objects. Each one holds a response type telling which
 * request it answers, an integer result status, and optional result text, error text and
 * exception. The result starts at STATUS_SUCCESS (100) unless the two-argument constructor sets
 * it. The is...() checks read that result so stores such as AddressListStore can map a response to
 * a posted code. Subclasses pass a type value, mostly one of these constants, to the constructor.
 */
package plugin.luckybuy;

import android.text.TextUtils;

public abstract class BaseResponse {
    /**
     * No two of the type constants below share a value; the protected ones are visible only to
     * subclasses and this package.
     */
    protected static final int PARTICIPANT_HISTORY_TYPE = 2;
    protected static final int PARTICIPANT_QUERY_TYPE = 15;
    public static final int RESPONSE_AD_INFO = 0;
    /**
     * Derived as RESPONSE_AD_INFO + 1, which is 1.
     */
    public static final int RESPONSE_COUPON_LIST = RESPONSE_AD_INFO + 1;
    protected static final int RESPONSE_BET = 8;
    protected static final int RESPONSE_MY_COUPON = 5;
    public static final int RESPONSE_CONFIRM_PARTAKE = 20;
    public static final int RESPONSE_PRIZE_CONFIRM_INFO = 11;
    public static final int RESPONSE_PRIZE_CONFIRM_ADRESS_GOODS_USAGE = 12;
    protected static final int RESPONSE_SHORTCUT_PAY = 9;
    public static final int RESPONSE_NOTICE_INFO = 10;
    public static final int RESPONSE_PARTICIPATE_RECORDS = 19;
    public static final int RESPOSNE_ADDRESS_DELETE = 6;
    public static final int RESPOSNE_ADDRESS_ADD_MODIFY = 7;
    protected static final int RESPONSE_RECHARGE_AMOUNT = 17;
    public static final int RESPOSNE_ADDRESS_LIST = 4;
    public static final int RESPONSE_PRODUCT_LIST = 3;
    public static final int RESPONSE_PRODUCT_DETAIL = 18;
    public static final int RESPONSE_PRODUCT_REMAIN_INFO = 16;
    public static final int RESPONSE_CATEGORY_LIST = 21;
    public static final int RESPONSE_PK_DETAIL_PRODUCT = 22;
    public static final int RESPONSE_PK_DETAIL_MYNUMBER = 24;
    public static final int RESPONSE_PK_DETAIL_RECORDS = 23;
    public static final int RESPONSE_PK_AWARD_HIS = 27;
    public static final int RESPONSE_PK_LIST = 25;
    public static final int RESPONSE_PK_LIST_ITEM = 26;
    public static final int RESPONSE_LATEST_PUBLISHED = 34;
    public static final int RESPONSE_LATEST_PUBLISHED_ITEM = 35;
    public static final int RESPONSE_CUSTOM_TEMPLATE = 37;
    public static final int RESPONSE_STATIC_BANNER = 36;
    public static final int RESPONSE_HOT_SEARCH_ITEMS = 38;
    /**
     * Failure statuses are negative and success is 100; only -1000, -1002 and -103 have dedicated
     * checks below.
     */
    public static final int STATUS_DATA_NULL = -1005;
    public static final int STATUS_FAIL = -1001;
    public static final int STATUS_INVALID_SESSION = -103;
    public static final int STATUS_JSON_ERROR = -1004;
    public static final int STATUS_NETWORK_ERROR = -1000;
    public static final int STATUS_REPEATE_ERROR = -1003;
    public static final int STATUS_SERVER_ERROR = -1002;
    public static final int STATUS_SUCCESS = 100;
    public static final int RESPONSE_SEARCH = 39;
    public static final int RESPONSE_SYNC_AUTOPARTI = 33;


    protected String errorDesc;
    private Exception exception;

    /**
     * requestId has a getter but no setter, so only subclasses or same-package code assign it; it
     * is 0 otherwise.
     */
    protected int requestId;
    protected String resultDesc;
    protected int responseType;
    protected int result;


    public int getRequestId() {
        return this.requestId;
    }

    public BaseResponse(int responseType) {
        this.responseType = responseType;
        // A response built without an explicit result counts as successful until setResult changes
        // it.
        this.result = 100;
    }

    public BaseResponse(int responseType, int result) {
        this.responseType = responseType;
        this.result = result;
    }

    public Exception getException() {
        return this.exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return this.result == STATUS_SUCCESS;
    }

    /**
     * This check and isNetworkError compare against the literal values of STATUS_SERVER_ERROR and
     * STATUS_NETWORK_ERROR. Other failures, such as STATUS_FAIL, match neither and fall through to
     * the generic code 1 in the stores.
     */
    public boolean isServerError() {
        return this.result == -1002;
    }

    public boolean isNetworkError() {
        return this.result == -1000;
    }

    public int getResponseType() {
        return this.responseType;
    }

    /**
     * Parsed as (description non-empty and containing "登录已失效", login has expired) or result ==
     * -103, so either alone is enough. A result of 100 with that text still returns true.
     */
    public boolean isSessionExpired() {
        return !TextUtils.isEmpty(getResultDesc()) && getResultDesc().contains("登录已失效") || this.result == -103;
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
