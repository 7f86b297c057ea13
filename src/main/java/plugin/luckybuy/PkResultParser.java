/*
 * Parses a JSON reply into PayInfo. A null mapping result becomes an empty PayInfo with result
 * code -1004.
 */
package plugin.luckybuy;

public final class PkResultParser extends TextResponseParser
{
    @Override
    public final BaseResponse createResult() {
        return new PayInfo();
    }

    @Override
    public final BaseResponse parseText(String s) {
        PayInfo result = JsonMapper.getInstance().fromJson(s, PayInfo.class);
        if (result == null) {
            result = new PayInfo();
            result.setResult(-1004);
        }
        return result;
    }
}
