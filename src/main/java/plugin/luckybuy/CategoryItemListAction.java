/*
 * CreatorAction carrying an ArrayList of CategoryItem as its payload, handed straight to the
 * superclass constructor.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

import java.util.ArrayList;

public final class CategoryItemListAction extends CreatorAction<ArrayList<CategoryItem>>
{
    public CategoryItemListAction(ArrayList<CategoryItem> arraylist)
    {
        super(arraylist);
    }
}
