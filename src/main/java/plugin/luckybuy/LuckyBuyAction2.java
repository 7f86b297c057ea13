/*
 * Passes an int type and a ProductListPage straight to the flux Action constructor.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Action;

public final class LuckyBuyAction2 extends Action<ProductListPage> {
    public LuckyBuyAction2(final int type, final ProductListPage vo) {
        super(type, vo);
    }
}
