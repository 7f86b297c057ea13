/*
 * Turns a JSON reply into a LuckyBuyHomeInfo. When the mapper yields null, it returns an empty
 * instance carrying result code -1004 instead.
 */
package plugin.luckybuy;

public final class AutoParticipateParser extends TextResponseParser
{
    @Override
    public final BaseResponse createResult() {
        return new LuckyBuyHomeInfo();
    }

    @Override
    public final BaseResponse parseText(String s) {
        LuckyBuyHomeInfo result = JsonMapper.getInstance().fromJson(s, LuckyBuyHomeInfo.class);
        if (result == null) {
            result = new LuckyBuyHomeInfo();
            result.setResult(-1004);
        }
        return result;
    }
}
