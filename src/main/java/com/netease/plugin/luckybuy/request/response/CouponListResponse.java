/*
 * Holds paging and count figures, a picture and link pair, and three coupon lists for a
 * RESPONSE_COUPON_LIST response. None of the three list getters returns null. If a setter stored
 * null, or coupons was never set, the getter installs a fresh empty list and keeps it. The count
 * fields are plain ints that read 0 when never set.
 */
package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.Coupon;

import java.util.ArrayList;

public class CouponListResponse extends LotteryResponse {

	private int totalPage;
	private int usableCouponCount;
	private int unActivateCouponCount;
	private String pictureUrl;
	private String linkUrl;
	private int dbCoinCount;
	private ArrayList<Coupon> availableList = new ArrayList<Coupon>();
	private ArrayList<Coupon> unavailableList = new ArrayList<Coupon>();
	/**
	 * Unlike the two lists above, this one starts null, and getCoupons creates the empty list on
	 * first read.
	 */
	private ArrayList<Coupon> coupons;

	public CouponListResponse() {
		super(RESPONSE_COUPON_LIST);
	}

	/**
	 * Lazily replaces a null list, so after setAvailableList(null) this returns a new empty list,
	 * and later reads share that same list.
	 */
	public ArrayList<Coupon> getAvailableList() {
		if (availableList == null) {
			availableList = new ArrayList<Coupon>();
		}
		return availableList;
	}

	public void setAvailableList(ArrayList<Coupon> availableList) {
		this.availableList = availableList;
	}

	public ArrayList<Coupon> getUnavailableList() {
		if (unavailableList == null) {
			unavailableList = new ArrayList<Coupon>();
		}
		return unavailableList;
	}

	public void setUnavailableList(ArrayList<Coupon> unavailableList) {
		this.unavailableList = unavailableList;
	}

	public ArrayList<Coupon> getCoupons() {
		if (coupons == null) {
			coupons = new ArrayList<Coupon>();
		}
		return coupons;
	}

	/**
	 * Storing null here is allowed, because the next getCoupons call swaps it for an empty list.
	 */
	public void setCoupons(ArrayList<Coupon> coupons) {
		this.coupons = coupons;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getUsableCouponCount() {
		return usableCouponCount;
	}

	public void setUsableCouponCount(int usableCouponCount) {
		this.usableCouponCount = usableCouponCount;
	}

	public int getUnActivateCouponCount() {
		return unActivateCouponCount;
	}

	public void setUnActivateCouponCount(int unActivateCouponCount) {
		this.unActivateCouponCount = unActivateCouponCount;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getDbCoinCount() {
		return dbCoinCount;
	}

	public void setDbCoinCount(int dbCoinCount) {
		this.dbCoinCount = dbCoinCount;
	}

}
