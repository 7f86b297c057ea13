/*
 * Binds a picture URL, a link URL and a remaining-seconds count from JSON; the JsonProperty
 * annotations on the setters tie each JSON key to its setter for the Jackson 1.x mapper. Fields
 * missing from the JSON keep Java defaults: null strings and 0 seconds.
 */
package plugin.luckybuy;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 图片-链接实体类
 */
public final class PicLinkEntity {
	private long leftSeconds;
	private String linkUrl;
	private String picUrl;

	public final long getLeftSeconds() {
		return leftSeconds;
	}

	@JsonProperty("leftSeconds")
	public final void setLeftSeconds(long leftSeconds) {
		this.leftSeconds = leftSeconds;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	@JsonProperty("linkUrl")
	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public final String getPicUrl() {
		return picUrl;
	}

	@JsonProperty("picUrl")
	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
