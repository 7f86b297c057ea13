/*
 * Parses hot search JSON into HotSearchResponse and replaces a null parse with an empty response
 * with result -1004. createResult gives the default object the request holds before a reply
 * arrives.
 */
package plugin.luckybuy;

final class HotKeysParser extends TextResponseParser {

    final HotKeysRequest owner;

    HotKeysParser(HotKeysRequest request) {
        owner = request;
    }

    @Override
    public final BaseResponse createResult() {
        return new HotSearchResponse();
    }

    @Override
    public final BaseResponse parseText(String text) {
        HotSearchResponse hotSearchResponse = JsonMapper.getInstance().fromJson(text, HotSearchResponse.class);
        if (hotSearchResponse == null) {
            hotSearchResponse = new HotSearchResponse();
            hotSearchResponse.setResult(-1004);
        }
        return hotSearchResponse;
    }

}
