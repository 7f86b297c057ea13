/*
 * Holds a picture URL, a link URL and the seconds left, like PicLinkEntity but with an int seconds
 * field and no JSON annotations.
 */
package plugin.luckybuy;

/**
 * 图片和链接
 */
public final class PicLinkInfo {
    private String picUrl;
    private String linkUrl;
    private int leftSeconds;

    /**
     * Starts both strings as empty rather than null, so readers see "" until a setter stores
     * something else, including null.
     */
    public PicLinkInfo() {
        this.picUrl = "";
        this.linkUrl = "";
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final String getLinkUrl() {
        return linkUrl;
    }

    public final void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public final int getLeftSeconds() {
        return leftSeconds;
    }

    public final void setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
    }
}
