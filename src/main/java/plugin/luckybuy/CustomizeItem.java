/*
 * Holds one home module cell: its title, description, image and link texts plus a countdown in
 * seconds, each with a plain getter and setter.
 */
package plugin.luckybuy;

/**
 * One cell of a customised home module; leftSeconds counts down to the cell's refresh.
 */
public class CustomizeItem {

    private String title;
    private String description;
    private String imageUrl;
    private String linkUrl;
    /**
     * A count of whole seconds, 0 until set; nothing in this class decreases it, so only a new
     * value set from outside moves it.
     */
    private long leftSeconds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getLeftSeconds() {
        return leftSeconds;
    }

    public void setLeftSeconds(long leftSeconds) {
        this.leftSeconds = leftSeconds;
    }
}
