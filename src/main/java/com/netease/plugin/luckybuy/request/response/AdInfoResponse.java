/*
 * Holds several picture, navigation, product, module and category collections filled through
 * setters. The Jackson annotations on those setters tie each field to a JSON key, and some keys
 * differ from the field names. The object reports itself as RESPONSE_AD_INFO and inherits its
 * result code and descriptions from LotteryResponse.
 */
package com.netease.plugin.luckybuy.request.response;

import plugin.luckybuy.CategoryItem;
import com.netease.plugin.luckybuy.types.ExtendModuleInfo;
import com.netease.plugin.luckybuy.types.PictureHrefInfo;
import com.netease.plugin.luckybuy.types.ProductShowInfo;
import plugin.luckybuy.PicLinkInfo;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AdInfoResponse extends LotteryResponse {

	/**
	 * Stays null until setAdInfos runs, as do promotionInfo, productShowInfos and extendModules;
	 * only quickNavigation and categories start as empty lists.
	 */
	private PictureHrefInfo[] adInfos;
	private ArrayList<ExtendModuleInfo> extendModules;
	private PicLinkInfo promotionInfo;
	private List<PictureHrefInfo> quickNavigation = new ArrayList<PictureHrefInfo>();
	private List<ProductShowInfo> productShowInfos;
	private ArrayList<CategoryItem> categories = new ArrayList<CategoryItem>();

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

	public PicLinkInfo getPromotionInfo() {
		return promotionInfo;
	}

	/**
	 * The JSON key bound here is "activityInfo", not the field name promotionInfo.
	 */
	@JsonProperty(value = "activityInfo")
	public void setPromotionInfo(PicLinkInfo promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public ArrayList<CategoryItem> getCategories() {
		return categories;
	}

	/**
	 * Reads the JSON key "productTabs" into categories; a null passed here replaces the initial
	 * empty list, so getCategories can then return null.
	 */
	@JsonProperty(value = "productTabs")
	public void setCategories(ArrayList<CategoryItem> categories) {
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
	 * With no annotation, this setter relies on the default property name extendModules.
	 */
	public void setExtendModules(ArrayList<ExtendModuleInfo> extendModules) {
		this.extendModules = extendModules;
	}

}
