package plugin.luckybuy;

/**
 * Broadcast action names of the plug-in. The camel-case names are built from the host package by
 * MyActivator.onStart; the defaults below only hold until then. Where a receiver registers one name
 * and tests another for the same event, the two names share one value.
 */
public final class BroadcastActions {

    private static final String PREFIX = "com.netease.plugin.luckybuy.intent.action.";

    public static String paySuccessAction = "_.intent.action.PAY_SUCCESS";
    public static String refreshAccountAction = "_.intent.action.REFRESH_ACCOUNT";
    public static String closePayUnitedAction = "_.intent.action.CLOSE_PAYUNITED";
    public static String hygPrizeAction = "_.intent.action.ACTION_HYG_PRIZE";
    public static String charge50PopupShowAction = "_.intent.action.CHARGE_CS50POPUP_SHOW";
    public static String charge50PopupClickAction = "_.intent.action.CHARGE_CS50POPUP_CLICK";
    public static String partiChangedAction = "_.intent.action.PARTI_CHANGED";

    public static final String ACTION = PREFIX + "HOME";
    /** ProductDetailActivity registers REFRESH_ACTION, MyLuckyBuyActivity MY_LUCKY_BUY_RESPONSE; both receivers test these. */
    public static final String ACTION_ACCOUNT_CHANGED = PREFIX + "ACCOUNT_CHANGED";
    public static final String REFRESH_ACTION = ACTION_ACCOUNT_CHANGED;
    public static final String MY_LUCKY_BUY_RESPONSE = REFRESH_ACTION;
    public static final String REQUEST_MY_LUCKY_BUY = PREFIX + "REQUEST_MY_LUCKY_BUY";
    public static final String ACTION_AUTO_PARTICIPATE = PREFIX + "AUTO_PARTICIPATE";
    public static final String ACTION_PARTI_STATUS = ACTION_AUTO_PARTICIPATE;
    public static final String ACTION_COUPON_REFRESH = PREFIX + "COUPON_REFRESH";
    public static final String COUPON_REFRESH = ACTION_COUPON_REFRESH;
    public static final String ACTION_PARTICIPATION_CREATED = PREFIX + "PARTICIPATION";
    public static final String ACTION_PARTICIPATION = ACTION_PARTICIPATION_CREATED;
    public static final String ACTION_PAY_SUCCESS = PREFIX + "PAY_SUCCESS";
    public static final String ACTION_CLOSE_PAY = PREFIX + "CLOSE_PAY";
    /** Sent with the extra isWebPaied that PayResultReceiver reads under ACTION_PAY_SUCCESS. */
    public static final String a = ACTION_PAY_SUCCESS;
    /** Sent when the web pay page closes. */
    public static final String b = ACTION_CLOSE_PAY;
    /** The intentTag handed to the web pay page. */
    public static final String c = PREFIX + "WEB_PAY";
    /** The JS bridge's pay receivers wait for the pay page's ACTION_PAY_SUCCESS. */
    public static final String PAY_RESULT_ACTION = ACTION_PAY_SUCCESS;
    public static final String ACTION_GAME_PAY_SUCCESS = PREFIX + "GAME_PAY_SUCCESS";
    public static final String ACTION_PARTAKE_FINISHED = PREFIX + "PARTAKE_FINISHED";
    public static final String RESULT_CLOSED_ACTION = PREFIX + "RESULT_CLOSED";
    public static final String ACTION_REFRESH = PREFIX + "REFRESH";
    public static final String ACTION_REFRESH_ACCOUNT = PREFIX + "REFRESH_ACCOUNT";
    public static final String ACTION_REFRESH_USER_INFO = PREFIX + "REFRESH_USER_INFO";
    public static final String ACTION_RELOAD = PREFIX + "RELOAD";
    public static final String ACTION_DELAYED_NOTIFY = PREFIX + "DELAYED_NOTIFY";

    private BroadcastActions() {
    }
}
