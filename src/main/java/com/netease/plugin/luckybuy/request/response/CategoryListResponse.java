/*
 * Holds the category list for a RESPONSE_CATEGORY_LIST response, read from the JSON key
 * "categoryList".
 */
package com.netease.plugin.luckybuy.request.response;

import plugin.luckybuy.CategoryItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class CategoryListResponse extends LotteryResponse {

	private List<CategoryItem> categories = new ArrayList<CategoryItem>();

	public CategoryListResponse() {
		super(RESPONSE_CATEGORY_LIST);
	}

	public List<CategoryItem> getCategories() {
		return categories;
	}

	/**
	 * The field starts as an empty list; a null passed here replaces it, after which getCategories
	 * returns null.
	 */
	@JsonProperty(value = "categoryList")
	public void setCategories(List<CategoryItem> categories) {
		this.categories = categories;
	}

}
