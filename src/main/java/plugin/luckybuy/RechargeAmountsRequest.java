/*
 * Requests the default recharge amounts. LuckyBuyShareParser reads the reply.
 */
package plugin.luckybuy;

public final class RechargeAmountsRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyShareParser();
    }

    public final void retryIfNeeded() {
        apiPath = "recharge/default_amounts.html";
        execute();
    }
}
