/*
 * Maps a confirm-call JSON reply to a PrizeAddressGoodsUsageResponse, falling back to an empty one
 * with result -1004. It then stamps the response with the string resource id that the owning
 * ConfirmRequest chose.
 */
package plugin.luckybuy;

final class ConfirmParser extends TextResponseParser
{
    ConfirmParser(ConfirmRequest request) {
        super();
        owner = request;
    }

    @Override
    public final BaseResponse parseText(String s) {
        PrizeAddressGoodsUsageResponse response = JsonMapper.getInstance().fromJson(s, PrizeAddressGoodsUsageResponse.class);
        if (response == null) {
            response = new PrizeAddressGoodsUsageResponse();
            response.setResult(-1004);
        }
        // Read at parse time, so it reflects whichever confirm method last set it on the owner.
        response.setResId(owner.mResId);
        return response;
    }

    @Override
    public final BaseResponse createResult() {
        return new PrizeAddressGoodsUsageResponse();
    }

    final ConfirmRequest owner;
}
