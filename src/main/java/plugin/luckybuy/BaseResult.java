/*
 * Holds a status code and its description, with checks that compare the code to the success and
 * session-expired constants.
 */
package plugin.luckybuy;

public final class BaseResult {
    public static final int STATUS_SUCCESS = 100;
    public static final int STATUS_INVALID_SESSION = -103;
    public static final int STATUS_REPEATE_ERROR = -1003;
    public static final int STATUS_SMS_LIMIT = -203; // 短信重发太过频繁
    public static final int STATUS_NETWORK_ERROR = 404;

    /**
     * Defaults to STATUS_NETWORK_ERROR, so an instance whose code is never filled in reports 404
     * and isSuccessful returns false.
     */
    private int result = STATUS_NETWORK_ERROR;
    private String resultDesc;

    public final int getResult() {
        return result;
    }

    public final String getResultDesc() {
        return resultDesc;
    }

    public final boolean isSuccessful() {
        return result == STATUS_SUCCESS;
    }

    public final boolean isSessionExpired() {
        return result == STATUS_INVALID_SESSION;
    }
}
