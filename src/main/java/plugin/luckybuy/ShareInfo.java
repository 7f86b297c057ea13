/*
 * Carries the share settings for one item: a flag telling whether sharing applies, a prompt text,
 * and the title, content, image URL and link for the share. It only stores values and sets no
 * defaults of its own, so the strings start as null and ifShare starts at 0.
 */
package plugin.luckybuy;

public final class ShareInfo {

	/**
	 * 是否需要分享
	 */
	private int ifShare;

	/**
	 * 提示文案
	 */
	private String popPaperContent;

	/**
	 * 分享图片地址url
	 */
	private String shareImageUrl;

	/**
	 * 分享标题
	 */
	private String shareTitle;

	/**
	 * 分享内容
	 */
	private String shareContent;

	/**
	 * 分享url
	 */
	private String shareUrl;

	/**
	 * The flag is an int, not a boolean, and no value is given a meaning here, so callers compare
	 * it against their own constants.
	 */
	public final int getIfShare() {
		return ifShare;
	}

	public final void setIfShare(int ifShare) {
		this.ifShare = ifShare;
	}

	public final String getPopPaperContent() {
		return popPaperContent;
	}

	public final void setPopPaperContent(String popPaperContent) {
		this.popPaperContent = popPaperContent;
	}

	public final String getShareImageUrl() {
		return shareImageUrl;
	}

	public final void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public final String getShareTitle() {
		return shareTitle;
	}

	public final void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public final String getShareContent() {
		return shareContent;
	}

	public final void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public final String getShareUrl() {
		return shareUrl;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
