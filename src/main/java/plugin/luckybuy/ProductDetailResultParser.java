/*
 * Parses a JSON reply into CouponInfo, returning an empty CouponInfo with result -1004 when the
 * mapping gives null.
 */
package plugin.luckybuy;

public final class ProductDetailResultParser extends TextResponseParser
{
    @Override
    public final BaseResponse createResult() {
        return new CouponInfo();
    }

    @Override
    public final BaseResponse parseText(String s) {
        CouponInfo result = JsonMapper.getInstance().fromJson(s, CouponInfo.class);
        if (result == null) {
            result = new CouponInfo();
            result.setResult(-1004);
        }
        return result;
    }
}
