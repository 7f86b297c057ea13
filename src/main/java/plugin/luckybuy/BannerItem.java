/*
 * Carries one banner entry: an image address, a link and a description, plus a width, a height and
 * a position index. Jackson annotations on the three image setters bind them to JSON keys that
 * differ from the field names, while the other fields keep their default property names.
 */
package plugin.luckybuy;

import org.codehaus.jackson.annotate.JsonProperty;

public final class BannerItem {

	private String imgUrl;
	private String imgHref;
	private String imgDesc;
	
	/**
	 * Both sizes start at 0, so a reader cannot tell an unset size from a real zero.
	 */
	private int bitmapWidth = 0;
	private int bitmapHeight = 0;
	
    private int position;
	
    public final String getImgUrl() {
        return imgUrl;
    }
    @JsonProperty("picture")
    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public final String getImgHref() {
        return imgHref;
    }
    @JsonProperty("clickUrl")
    public final void setImgHref(String imgHref) {
        this.imgHref = imgHref;
    }
    public final String getImgDesc() {
        return imgDesc;
    }
    @JsonProperty("navName")
    public final void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }
    public final int getBitmapWidth() {
        return bitmapWidth;
    }
    public final void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }
    public final int getBitmapHeight() {
        return bitmapHeight;
    }
    public final void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }
    public final int getPosition() {
        return position;
    }
    public final void setPosition(int position) {
        this.position = position;
    }
	
}
