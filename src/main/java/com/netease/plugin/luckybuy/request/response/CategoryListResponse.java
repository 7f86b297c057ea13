package com.netease.plugin.luckybuy.request.response;

import plugin.luckybuy.CategoryItem2;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class CategoryListResponse extends LotteryResponse {

	private List<CategoryItem2> categories = new ArrayList<CategoryItem2>();

	public CategoryListResponse() {
		super(RESPONSE_CATEGORY_LIST);
	}

	public List<CategoryItem2> getCategories() {
		return categories;
	}

	/**
	 * Filled from the "categoryList" key. It starts empty, but an explicit null from the server
	 * replaces it.
	 */
	@JsonProperty(value = "categoryList")
	public void setCategories(List<CategoryItem2> categories) {
		this.categories = categories;
	}

}
