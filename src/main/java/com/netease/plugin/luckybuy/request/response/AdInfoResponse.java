package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.Category;
import com.netease.plugin.luckybuy.types.ExtendModuleInfo;
import com.netease.plugin.luckybuy.types.PictureHrefInfo;
import com.netease.plugin.luckybuy.types.ProductShowInfo;
import com.netease.plugin.luckybuy.types.PromotionInfo;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Response for RESPONSE_AD_INFO. Some setters carry explicit JSON keys, so those fields take a
 * server key that differs from the field name.
 */
public class AdInfoResponse extends LotteryResponse {

	/**
	 * Starts null and stays null when the JSON has no "adInfos" key. The same holds for
	 * extendModules and productShowInfos.
	 */
	private PictureHrefInfo[] adInfos;
	private ArrayList<ExtendModuleInfo> extendModules;
	private PromotionInfo promotionInfo;
	/**
	 * Starts empty, but the setter stores null if the server sends an explicit null.
	 */
	private List<PictureHrefInfo> quickNavigation = new ArrayList<PictureHrefInfo>();
	private List<ProductShowInfo> productShowInfos;
	private ArrayList<Category> categories = new ArrayList<Category>();

	public AdInfoResponse() {
		super(RESPONSE_AD_INFO);
	}

	public PictureHrefInfo[] getAdInfos() {
		return adInfos;
	}

	@JsonProperty(value = "adInfos")
	public void setAdInfos(PictureHrefInfo[] adInfos) {
		this.adInfos = adInfos;
	}

	public List<PictureHrefInfo> getQuickNavigation() {
		return quickNavigation;
	}

	@JsonProperty(value = "quickNavigation")
	public void setQuickNavigation(List<PictureHrefInfo> quickNavigation) {
		this.quickNavigation = quickNavigation;
	}

	public PromotionInfo getPromotionInfo() {
		return promotionInfo;
	}

	/**
	 * Filled from the "activityInfo" key, not "promotionInfo".
	 */
	@JsonProperty(value = "activityInfo")
	public void setPromotionInfo(PromotionInfo promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public ArrayList<Category> getCategories() {
		return categories;
	}

	/**
	 * Filled from the "productTabs" key.
	 */
	@JsonProperty(value = "productTabs")
	public void setCategories(ArrayList<Category> categories) {
		this.categories = categories;
	}

	public List<ProductShowInfo> getProductShowInfos() {
		return productShowInfos;
	}

	@JsonProperty(value = "productShowInfos")
	public void setProductShowInfos(List<ProductShowInfo> productShowInfos) {
		this.productShowInfos = productShowInfos;
	}

	public ArrayList<ExtendModuleInfo> getExtendModules() {
		return extendModules;
	}

	/**
	 * Has no annotation, so Jackson binds it by the property name "extendModules".
	 */
	public void setExtendModules(ArrayList<ExtendModuleInfo> extendModules) {
		this.extendModules = extendModules;
	}

}
