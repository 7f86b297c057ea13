package plugin.luckybuy;

/**
 * A product category (home product tab or category list entry) with its icons; showAlertTime
 * is the stamp of the tab's red dot.
 */
public class CategoryItem {

    private String categoryId;
    private String categoryName;
    private String normalImg;
    private String focusImg;
    private String showAlertTime;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public String getFocusImg() {
        return focusImg;
    }

    public void setFocusImg(String focusImg) {
        this.focusImg = focusImg;
    }

    public String getShowAlertTime() {
        return showAlertTime;
    }

    public void setShowAlertTime(String showAlertTime) {
        this.showAlertTime = showAlertTime;
    }
}
