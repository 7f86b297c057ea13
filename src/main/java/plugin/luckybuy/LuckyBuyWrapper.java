/*
 * Specialises GenericCreatorAction for CategoryListInfo, handing the target to its superclass.
 */
package plugin.luckybuy;

public final class LuckyBuyWrapper extends GenericCreatorAction<CategoryListInfo> {
    public LuckyBuyWrapper(CategoryListInfo target) {
        super(target);
    }
}
