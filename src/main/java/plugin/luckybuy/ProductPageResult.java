/*
 * Response bean for one page of a category, typed RESPONSE_PRODUCT_LIST through the BaseResponse
 * constructor. currentPage and maxPage let a caller tell whether more pages follow.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a category's products (homepage/list_goods.html); goodsType is set by the client
 * from the request.
 */
public class ProductPageResult extends BaseResponse {

    private int currentPage;
    private int maxPage;
    /**
     * Stays null until the client sets it, since the body alone does not name the category.
     */
    private String goodsType;
    /**
     * Starts empty, so a page without products is an empty list rather than null.
     */
    private List<ProductSummary> productList = new ArrayList<ProductSummary>();

    public ProductPageResult() {
        super(RESPONSE_PRODUCT_LIST);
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

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public List<ProductSummary> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductSummary> productList) {
        this.productList = productList;
    }
}
