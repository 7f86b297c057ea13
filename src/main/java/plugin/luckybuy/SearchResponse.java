package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of search results (search.html). maxPage 0 means no hits; resultType 1 means the list
 * holds recommendations instead of hits. query is set by the client from the request.
 */
public class SearchResponse extends BaseResponse {

    private int currentPage;
    private int maxPage;
    private int resultType;
    private String query;
    private List<ProductSummary> productList = new ArrayList<ProductSummary>();

    public SearchResponse() {
        super(RESPONSE_SEARCH);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<ProductSummary> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductSummary> productList) {
        this.productList = productList;
    }
}
