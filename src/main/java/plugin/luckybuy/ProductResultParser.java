/*
 * Parses a JSON reply into a fresh ProductResult that copies only the result, description and
 * status from the mapped object. A null mapping gives result -1004.
 */
package plugin.luckybuy;

public final class ProductResultParser extends TextResponseParser
{
    @Override
    public final BaseResponse createResult() {
        return new ProductResult();
    }

    @Override
    public final BaseResponse parseText(String s) {
        final ProductResult respContent = JsonMapper.getInstance().fromJson(s, ProductResult.class);
        // A new object is built, so no fields beyond these three are carried over from the mapped
        // one.
        final ProductResult result = new ProductResult();
        if (respContent != null) {
            result.setResult(respContent.getResult());
            result.setResultDesc(respContent.getResultDesc());
            result.setStatus(respContent.getStatus());
        }
        else {
            result.setResult(-1004);
        }
        return result;
    }
}
