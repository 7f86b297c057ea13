/*
 * Plain holder of one recommendation block: its name, the category it draws from, and the product
 * summaries shown under it, each read and replaced through its own getter and setter.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommendation block of the product detail page: a titled list of products of one category.
 */
public class AdditionalModel {

    private String modelName;
    private String categoryId;
    private String categoryName;
    /**
     * Starts as an empty list, so a block whose list is never set can still be iterated; setList
     * swaps in the given list as is, null included.
     */
    private List<ProductSummary> list = new ArrayList<ProductSummary>();

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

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

    public List<ProductSummary> getList() {
        return list;
    }

    public void setList(List<ProductSummary> list) {
        this.list = list;
    }
}
