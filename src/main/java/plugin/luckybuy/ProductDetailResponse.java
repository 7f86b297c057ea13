/*
 * Response for a product detail request, typed RESPONSE_PRODUCT_DETAIL (18) unless another type is
 * passed in. It holds the product, participation info, prize winner, history awards, three URLs
 * and extra models. getProductDetailInfo gathers seven of these into a new LuckyBuyDetail for
 * callers.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ProductDetailResponse extends BaseResponse {
    /**
     * Typed as ArrayList rather than List, and the one field that getProductDetailInfo leaves out.
     */
    private ArrayList<AdditionalModel> additionalModel;
    private String calculationDetailUrl;
    private String historyAwardUrl;
    /**
     * Holds untyped Objects and has no default, so it stays null until set.
     */
    private List<Object> historyAwards;
    private String imageTextUrl;
    private ParticipateInfo participateInfo;
    private PrizeUser prizeUser;
    private ProductInfo product;

    public ProductDetailResponse() {
        super(RESPONSE_PRODUCT_DETAIL);
    }

    public ProductDetailResponse(int responseType) {
        super(responseType);
    }

    /**
     * Builds a new LuckyBuyDetail on each call, so two calls return different objects. It reads
     * the fields at call time, so they must be set before calling.
     */
    public LuckyBuyDetail getProductDetailInfo() {
        LuckyBuyDetail detailInfo = new LuckyBuyDetail();
        detailInfo.setProduct(this.product);
        detailInfo.setParticipateInfo(this.participateInfo);
        detailInfo.setPrizeUser(this.prizeUser);
        detailInfo.setCalculationDetailUrl(this.calculationDetailUrl);
        detailInfo.setImageTextUrl(this.imageTextUrl);
        detailInfo.setHistoryAwardUrl(this.historyAwardUrl);
        detailInfo.setHistoryAwards(this.historyAwards);
        return detailInfo;
    }

    public String getCalculationDetailUrl() {
        return this.calculationDetailUrl;
    }

    public void setCalculationDetailUrl(String calculationDetailUrl) {
        this.calculationDetailUrl = calculationDetailUrl;
    }

    public String getImageTextUrl() {
        return this.imageTextUrl;
    }

    public void setImageTextUrl(String imageTextUrl) {
        this.imageTextUrl = imageTextUrl;
    }

    public String getHistoryAwardUrl() {
        return this.historyAwardUrl;
    }

    public void setHistoryAwardUrl(String historyAwardUrl) {
        this.historyAwardUrl = historyAwardUrl;
    }

    public ProductInfo getProduct() {
        return this.product;
    }

    /**
     * The annotation binds this setter to the JSON name "product"; the other setters rely on
     * Jackson's default naming.
     */
    @JsonProperty("product")
    public void setProduct(ProductInfo product) {
        this.product = product;
    }

    public ParticipateInfo getParticipateInfo() {
        return this.participateInfo;
    }

    public void setParticipateInfo(ParticipateInfo participateInfo) {
        this.participateInfo = participateInfo;
    }

    public PrizeUser getPrizeUser() {
        return this.prizeUser;
    }

    public void setPrizeUser(PrizeUser prizeUser) {
        this.prizeUser = prizeUser;
    }

    public List<Object> getHistoryAwards() {
        return this.historyAwards;
    }

    public void setHistoryAwards(List<Object> historyAwards) {
        this.historyAwards = historyAwards;
    }

    public ArrayList<AdditionalModel> getAdditionalModel() {
        return this.additionalModel;
    }

    public void setAdditionalModel(ArrayList<AdditionalModel> additionalModel) {
        this.additionalModel = additionalModel;
    }
}
