/*
 * Asks the callback host for the result of a payment order by its id. Because baseUrl no longer
 * names the main service host, prepareRequest adds no sub directory to the path.
 */
package plugin.luckybuy;

public final class ParticipateResultRequest extends BaseLotteryRequest {

    @Override
    protected final XmlResponseParser newParserFactory() {
        return new ProductResultParser();
    }

    public final void queryPayResult(String orderId) {
        baseUrl = "http://" + "callback.shop-host.example";
        apiPath = "participateResult.html";
        this.params.put("payOrderId", orderId);
    
        execute();
    }

}
