/*
 * Collects a product detail result as separate bean fields under type code 18 by default: product,
 * participation info, prize user, three page addresses and the award history list.
 * getProductDetailInfo then gathers those fields into one ProductDetailInfo for callers that want
 * a single object. The product setter carries a codehaus Jackson annotation that binds the JSON
 * key "product" to it.
 */
package com.netease.plugin.luckybuy.request.response;

import plugin.luckybuy.PrizeUser;
import com.netease.plugin.luckybuy.types.ProductDetailInfo;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ProductDetailResponse extends LotteryResponse {

    /**
     * 商品信息
     */
    private ProductDetailInfo.Product product;
    /**
     * 参与信息
     */
    private ProductDetailInfo.ParticipateInfo participateInfo;

    /**
     * 用户信息
     */
    private PrizeUser prizeUser;

    /**
     * 计算结果http地址
     */
    private String calculationDetailUrl;
    /**
     * 图文详情地址
     */
    private String imageTextUrl;
    /**
     * 历史记录地址
     */
    private String historyAwardUrl;
    /**
     * 获奖历史信息
     */
    private List<ProductDetailInfo.HistoryAward> historyAwards;

    public ProductDetailResponse() {
        super(18);
    }

    /**
     * Allows a different type code for callers that reuse this field layout.
     */
    public ProductDetailResponse(int type) {
        super(type);
    }

    /**
     * Builds a new ProductDetailInfo on every call by passing each current field to the matching
     * setter. Fields that are still null here are passed on as null. Call it after all setters
     * have run, because it reads the fields at call time.
     */
    public ProductDetailInfo getProductDetailInfo() {
        ProductDetailInfo productDetailInfo = new ProductDetailInfo();
        productDetailInfo.setProduct(this.product);
        productDetailInfo.setParticipateInfo(participateInfo);
        productDetailInfo.setPrizeUser(this.prizeUser);
        productDetailInfo.setCalculationDetailUrl(calculationDetailUrl);
        productDetailInfo.setImageTextUrl(imageTextUrl);
        productDetailInfo.setHistoryAwardUrl(historyAwardUrl);
        productDetailInfo.setHistoryAwards(historyAwards);
        return productDetailInfo;
    }

    public String getCalculationDetailUrl() {
        return calculationDetailUrl;
    }

    public void setCalculationDetailUrl(String calculationDetailUrl) {
        this.calculationDetailUrl = calculationDetailUrl;
    }

    public String getImageTextUrl() {
        return imageTextUrl;
    }

    public void setImageTextUrl(String imageTextUrl) {
        this.imageTextUrl = imageTextUrl;
    }

    public String getHistoryAwardUrl() {
        return historyAwardUrl;
    }

    public void setHistoryAwardUrl(String historyAwardUrl) {
        this.historyAwardUrl = historyAwardUrl;
    }


    public ProductDetailInfo.Product getProduct() {
        return product;
    }

    /**
     * Codehaus Jackson annotation that names this setter as the writer for the JSON property
     * "product", the same name the getter already implies.
     */
    @JsonProperty("product")
    public void setProduct(ProductDetailInfo.Product product) {
        this.product = product;
    }

    public ProductDetailInfo.ParticipateInfo getParticipateInfo() {
        return participateInfo;
    }

    public void setParticipateInfo(ProductDetailInfo.ParticipateInfo participateInfo) {
        this.participateInfo = participateInfo;
    }

    public PrizeUser getPrizeUser() {
        return prizeUser;
    }

    public void setPrizeUser(PrizeUser prizeUser) {
        this.prizeUser = prizeUser;
    }

    public List<ProductDetailInfo.HistoryAward> getHistoryAwards() {
        return historyAwards;
    }

    public void setHistoryAwards(List<ProductDetailInfo.HistoryAward> historyAwards) {
        this.historyAwards = historyAwards;
    }
}
