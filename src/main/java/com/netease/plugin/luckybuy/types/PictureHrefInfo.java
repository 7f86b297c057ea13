/*
 * Carries one clickable image entry: image link, click-through link, caption, pixel size and list
 * index. Jackson fills the first three from the JSON keys picture, clickUrl and navName through
 * the annotated setters; the rest use their own names.
 */
package com.netease.plugin.luckybuy.types;

import org.codehaus.jackson.annotate.JsonProperty;

//显示为图片的信息,含跳转链接
public class PictureHrefInfo {

	private String imgUrl;//图片链接
	private String imgHref;//点击后,跳转链接
	private String imgDesc;//图片描述
	/**
	 * Width and height both read 0 until their setters are called; nothing here derives them from
	 * the image.
	 */
	private int bitmapWidth =0;//bitmap图片宽度
	private int bitmapHeight = 0;//bitmap图片高度
	/**
	 * Index defaults to 0 and is stored unchecked.
	 */
	private int position;//图片位置的索引

	public String getImgUrl() {
		return imgUrl;
	}
	@JsonProperty("picture")
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getImgHref() {
		return imgHref;
	}
	@JsonProperty("clickUrl")
	public void setImgHref(String imgHref) {
		this.imgHref = imgHref;
	}
	public String getImgDesc() {
		return imgDesc;
	}
	@JsonProperty("navName")
	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}
	public int getBitmapWidth() {
		return bitmapWidth;
	}
	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}
	public int getBitmapHeight() {
		return bitmapHeight;
	}
	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}

}
