/*
 * Response bean for one PK list page. The constructor passes RESPONSE_PK_LIST to BaseResponse as
 * its type, and the fields are filled through setters.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the PK product list (pk/pk_list.html).
 */
public class ProductListPage extends BaseResponse {

    /**
     * Together with maxPage, this lets a caller see whether another page exists: pageNo 2 of
     * maxPage 2 is the last page.
     */
    private int pageNo;
    private int maxPage;
    /**
     * Starts empty, so a page without products gives an empty list rather than null unless a
     * setter stores null.
     */
    private List<PeriodSummary> productInfosList = new ArrayList<PeriodSummary>();
    private String headerSlogan;

    public ProductListPage() {
        super(RESPONSE_PK_LIST);
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public List<PeriodSummary> getProductInfosList() {
        return productInfosList;
    }

    public void setProductInfosList(List<PeriodSummary> productInfosList) {
        this.productInfosList = productInfosList;
    }

    public String getHeaderSlogan() {
        return headerSlogan;
    }

    public void setHeaderSlogan(String headerSlogan) {
        this.headerSlogan = headerSlogan;
    }
}
