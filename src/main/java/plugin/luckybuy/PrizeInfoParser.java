/*
 * Parses a prize-info JSON reply into a PrizeConfirmResponse. When the mapping yields null, it
 * substitutes an empty response with result -1004.
 */
package plugin.luckybuy;

final class PrizeInfoParser extends TextResponseParser
{
    PrizeInfoParser(PrizeInfoRequest request) {
        super();
        owner = request;
    }

    @Override
    public final BaseResponse parseText(String s) {
        PrizeConfirmResponse response = JsonMapper.getInstance().fromJson(s, PrizeConfirmResponse.class);
        if (response == null) {
            response = new PrizeConfirmResponse();
            response.setResult(-1004);
        }
        return response;
    }

    @Override
    public final BaseResponse createResult() {
        return new PrizeConfirmResponse();
    }

    final PrizeInfoRequest owner;
}
