/*
 * BaseResponse holding the category list; its constructor passes 21 to the base.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class CategoryListInfo extends BaseResponse {

    public CategoryListInfo() {
        super(21);
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    /**
     * Binds the JSON key categoryList to this list.
     */
    @JsonProperty("categoryList")
    public void setCategories(List<CategoryItem> categories) {
        this.categories = categories;
    }

    /**
     * Starts as an empty list, so a response without categoryList yields an empty list rather than
     * null.
     */
    private List<CategoryItem> categories = new ArrayList<CategoryItem>();

}
