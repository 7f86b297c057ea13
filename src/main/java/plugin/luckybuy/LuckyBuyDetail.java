/*
 * Holds the detail data of one lucky-buy item: the product, the current user's participation, the
 * prize winner, several page URLs and a history list. The object-valued getters create and store
 * an empty instance on first access. Callers therefore get a non-null object even if the setter
 * was never called or was given null. The URL getters apply no such default and can return null.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

/**
 * 夺宝内容详情
 * 
 */
public final class LuckyBuyDetail {

    private ProductInfo product;

    private ParticipateInfo participateInfo; // 当前用户信息

    private PrizeUser prizeUser;

    private String calculationDetailUrl;
    private String imageTextUrl;

    private String historyAwardUrl;

    /**
     * The element type is Object, so entries carry no type here and readers must cast them.
     */
    private List<Object> historyAwards;

    /**
     * Example: calling setProduct(null) and then getProduct() yields a fresh empty ProductInfo,
     * and later getProduct calls keep returning that same object.
     */
    public final ProductInfo getProduct() {
        if (product == null) {
            product = new ProductInfo();
        }
        return product;
    }

    public final void setProduct(ProductInfo product) {
        this.product = product;
    }

    public final ParticipateInfo getParticipateInfo() {
        if (participateInfo == null) {
            participateInfo = new ParticipateInfo();
        }
        return participateInfo;
    }

    public final void setParticipateInfo(ParticipateInfo participateInfo) {
        this.participateInfo = participateInfo;
    }

    public final PrizeUser getPrizeUser() {
        if (prizeUser == null) {
            prizeUser = new PrizeUser();
        }
        return prizeUser;
    }

    public final void setPrizeUser(PrizeUser prizeUser) {
        this.prizeUser = prizeUser;
    }

    public final String getCalculationDetailUrl() {
        return calculationDetailUrl;
    }

    public final void setCalculationDetailUrl(String calculationDetailUrl) {
        this.calculationDetailUrl = calculationDetailUrl;
    }

    public final String getImageTextUrl() {
        return imageTextUrl;
    }

    public final void setImageTextUrl(String imageTextUrl) {
        this.imageTextUrl = imageTextUrl;
    }

    public final String getHistoryAwardUrl() {
        return historyAwardUrl;
    }

    public final void setHistoryAwardUrl(String historyAwardUrl) {
        this.historyAwardUrl = historyAwardUrl;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's state.
     */
    public final List<Object> getHistoryAwards() {
        if (historyAwards == null) {
            historyAwards = new ArrayList<Object>();
        }
        return historyAwards;
    }

    public final void setHistoryAwards(List<Object> historyAwards) {
        this.historyAwards = historyAwards;
    }

}
