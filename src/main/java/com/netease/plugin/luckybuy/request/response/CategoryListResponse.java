package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.Category;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class CategoryListResponse extends LotteryResponse {

	private List<Category> categories = new ArrayList<Category>();

	public CategoryListResponse() {
		super(RESPONSE_CATEGORY_LIST);
	}

	public List<Category> getCategories() {
		return categories;
	}

	/**
	 * Filled from the "categoryList" key. It starts empty, but an explicit null from the server
	 * replaces it.
	 */
	@JsonProperty(value = "categoryList")
	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

}
