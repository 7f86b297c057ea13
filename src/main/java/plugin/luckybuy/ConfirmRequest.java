/*
 * Issues three prize calls: address confirm, receipt confirm and virtual goods exchange. Each one
 * sets the API path and params, then calls execute(). ConfirmParser copies mResId into the parsed
 * response so the caller can show a matching message.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.R;

public final class ConfirmRequest extends BaseLotteryRequest
{
    public ConfirmRequest() {
        super();
        mResId = 0;
    }

    @Override
    protected final XmlResponseParser newParserFactory() {
        return new ConfirmParser(this);
    }

    public final void confirmAddress(String account, String sessionId, String orderId, String addressId) {
        // Set before execute(), because the parser reads it from this request when the reply
        // arrives.
        mResId = R.string.prize_status_address_success;
        apiPath = "confirm/address_confirm.html";
        this.params.put("accountId", account);
        params.put("sessionId", sessionId);
        params.put("orderId", orderId);
        params.put("addressId", addressId);
        execute();
    }

    public final void confirmReceipt(String account, String sessionId, String orderId) {
        mResId = R.string.prize_status_confirm_success;
        apiPath = "confirm/receipt_goods.html";
        this.params.put("accountId", account);
        params.put("sessionId", sessionId);
        params.put("orderId", orderId);
        execute();
    }

    public final void exchangeVirtualGoods(String account, String sessionId, String orderId, String type) {
        apiPath = "confirm/virtual_goods_exchange.html";
        this.params.put("accountId", account);
        params.put("sessionId", sessionId);
        params.put("orderId", orderId);
        params.put("type", type);
        execute();
    }

    /**
     * String resource id for the success message. It starts at 0 from the constructor, and
     * exchangeVirtualGoods leaves it at whatever value it last held.
     */
    int mResId;
}
