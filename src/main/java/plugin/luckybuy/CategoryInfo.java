/*
 * Holds one sort tab's id and name, both null until set, through plain getters and setters.
 */
package plugin.luckybuy;

/**
 * A sort tab of the home product list.
 */
public class CategoryInfo {

    private String categoryId;
    private String categoryName;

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
}
