/*
 * Maps a JSON body onto a SearchResponse and stamps it with the query string given at
 * construction.
 */
package plugin.luckybuy;

public final class QueryParser extends TextResponseParser {
    String query;

    public QueryParser(String query) {
        super();
        this.query = query;
    }

    @Override
    public final BaseResponse createResult() {
        SearchResponse result = new SearchResponse();
        result.setQuery(query);
        return result;
    }

    @Override
    public final BaseResponse parseText(String text) {
        SearchResponse result = JsonMapper.getInstance().fromJson(text,
                SearchResponse.class);
        if (result == null) {
            result = new SearchResponse();
            result.setResult(-1004);
        }
        // Set after the null check, so both the mapped result and the fallback result carry the
        // query.
        result.setQuery(query);

        return result;
    }
}
