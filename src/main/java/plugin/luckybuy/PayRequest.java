/*
 * Submits a payment for an order using the current session and user name. It chooses between the
 * password and no-password endpoints and attaches optional OTP and red envelope fields.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.framework.ServiceManager;

import java.math.BigDecimal;

public final class PayRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyNoticeParser();
    }

    public final void pay(String orderId, String payPassword, String otpChallenge, String keyId, String otpResponse, BigDecimal amount, String payType) {
        encrypted = true;

        // A payType of "game" switches the base URL; any other value keeps the default.
        if ("game".equals(payType)) {
            baseUrl = "http://game.example";
        }

        apiPath = "pay.html";
        params.put("sessionId", ServiceManager.getInstance().getAccountInfo().getSession());
        params.put("userName", ServiceManager.getInstance().getAccountInfo().getUserName());

        if (!PluginUtils.isNullOrEmpty(orderId)) {
            params.put("orderId", orderId);
        }

        if (!PluginUtils.isNullOrEmpty(payPassword)) {
            // The password is sent only as its MD5 hash.
            final String md5Password = PluginUtils.md5(payPassword);
            params.put("payPassword", md5Password);
        }
        else {
            // A null or empty password selects microPay.html instead of pay.html.
            apiPath = "microPay.html";
        }

        if (!PluginUtils.isNullOrEmpty(otpChallenge)) {
            params.put("otp", otpChallenge);
        }

        // Both keyId and otpResponse must be present; if only one is given, neither is sent.
        if (!PluginUtils.isNullOrEmpty(keyId) && !PluginUtils.isNullOrEmpty(otpResponse)) {
            params.put("ppc", keyId);
            params.put("coordinate", otpResponse);
        }

        if (amount != null && amount.doubleValue() > 0.0) {
            // Rounded half up to two places; for example, 1.005 becomes 1.01 and 3 becomes 3.00.
            // Zero or negative amounts are skipped.
            params.put("redEnvAmount", amount.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        }

        execute();
    }
}
