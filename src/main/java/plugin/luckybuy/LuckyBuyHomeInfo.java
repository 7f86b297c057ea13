/*
 * Models the home page response: ad and quick-navigation banners, a promotion picture link, static
 * banners, category tabs, product show entries, sort tabs and extended and customized modules.
 * Jackson fills it through the setters, three of which bind JSON keys that differ from the Java
 * names. The base constructor receives 0.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class LuckyBuyHomeInfo extends BaseResponse {
	/**
	 * Null when the JSON has no adInfos key; unlike the lists below it has no empty default.
	 */
	private BannerItem[] adInfos;
	private List<BannerItem> quickNavigation = new ArrayList<BannerItem>();
	private PicLinkInfo promotionInfo;
	private List<PicLinkEntity> bannerInfos = new ArrayList<PicLinkEntity>();
	private ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();
	/**
	 * Elements are typed Object, so Jackson fills them with its generic maps, lists and scalar
	 * values instead of typed beans.
	 */
	private List<Object> productShowInfos;
	private ArrayList<CategoryInfo> productSortTabs;
	private ArrayList<Object> extendModules;
    private ArrayList<HomeModule> customizeModules;

	public LuckyBuyHomeInfo() {
		super(0);
	}

	public BannerItem[] getAdInfos() {
		return adInfos;
	}

	@JsonProperty("adInfos")
	public void setAdInfos(BannerItem[] adInfos) {
		this.adInfos = adInfos;
	}

	public List<BannerItem> getQuickNavigation() {
		return quickNavigation;
	}

	@JsonProperty("quickNavigation")
	public void setQuickNavigation(List<BannerItem> quickNavigation) {
		this.quickNavigation = quickNavigation;
	}

	public PicLinkInfo getPromotionInfo() {
		return promotionInfo;
	}

	/**
	 * Binds the JSON key activityInfo, not promotionInfo.
	 */
	@JsonProperty("activityInfo")
	public void setPromotionInfo(PicLinkInfo promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public ArrayList<CategoryItem> getCategories() {
		return categories;
	}

	/**
	 * Binds the JSON key productTabs to the categories list.
	 */
	@JsonProperty("productTabs")
	public void setCategories(ArrayList<CategoryItem> categories) {
		this.categories = categories;
	}

	public List<Object> getProductShowInfos() {
		return productShowInfos;
	}

	@JsonProperty("productShowInfos")
	public void setProductShowInfos(List<Object> productShowInfos) {
		this.productShowInfos = productShowInfos;
	}

	public List<PicLinkEntity> getBannerInfos() {
		return bannerInfos;
	}

	/**
	 * Binds the JSON key staticBanner to bannerInfos.
	 */
	@JsonProperty("staticBanner")
	public void setBannerInfos(List<PicLinkEntity> bannerInfos) {
		this.bannerInfos = bannerInfos;
	}

	public ArrayList<Object> getExtendModules() {
		return extendModules;
	}

	public void setExtendModules(ArrayList<Object> extendModules) {
		this.extendModules = extendModules;
	}

	public ArrayList<CategoryInfo> getProductSortTabs() {
		return productSortTabs;
	}

	public void setProductSortTabs(ArrayList<CategoryInfo> productSortTabs) {
		this.productSortTabs = productSortTabs;
	}

    public ArrayList<HomeModule> getCustomizeModules() {
        return customizeModules;
    }

    public void setCustomizeModules(final ArrayList<HomeModule> customizeModules) {
        this.customizeModules = customizeModules;
    }
}
