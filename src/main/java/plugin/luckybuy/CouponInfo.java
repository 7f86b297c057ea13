/*
 * Holds the lists and counters from a coupon response: available, unavailable and general coupon
 * lists, a page total, two counts, a picture and link URL and a coin count. Each of the three list
 * getters checks its field for null and replaces it with a new empty list before returning it, so
 * callers can iterate without a null check even after a setter stored null.
 */
package plugin.luckybuy;

import java.util.ArrayList;

/**
 * 优惠券列表
 */
public class CouponInfo extends BaseResponse {
    public CouponInfo() {
        super(1);
    }

    /**
     * Starts empty, but setAvailableList(null) can still null it; the getter then supplies a fresh
     * list.
     */
    private ArrayList<CouponInfo2> availableList = new ArrayList<CouponInfo2>();;
    private ArrayList<CouponInfo2> unavailableList = new ArrayList<CouponInfo2>();;
    /**
     * Unlike the two lists above, this starts null and gets its empty list only on the first
     * getCoupons call.
     */
    private ArrayList<CouponInfo2> coupons;
    private int totalPage;
    private int usableCouponCount;
    private int unActivateCouponCount;
    private String pictureUrl;
    private String linkUrl;
    private int dbCoinCount;

    public ArrayList<CouponInfo2> getAvailableList() {
        // The new list is stored in the field, so items added through the returned list stay in
        // this object.
        if (availableList == null) {
            availableList = new ArrayList<CouponInfo2>();
        }
        return availableList;
    }

    public void setAvailableList(ArrayList<CouponInfo2> availableList) {
        this.availableList = availableList;
    }

    public ArrayList<CouponInfo2> getUnavailableList() {
        if (unavailableList == null) {
            unavailableList = new ArrayList<CouponInfo2>();
        }
        return unavailableList;
    }

    public void setUnavailableList(ArrayList<CouponInfo2> unavailableList) {
        this.unavailableList = unavailableList;
    }

    public ArrayList<CouponInfo2> getCoupons() {
        if (coupons == null) {
            coupons = new ArrayList<CouponInfo2>();
        }
        return coupons;
    }

    public void setCoupons(ArrayList<CouponInfo2> coupons) {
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

    public void setDbCoinCount( int dbCoinCount ) {
        this.dbCoinCount = dbCoinCount;
    }
}
