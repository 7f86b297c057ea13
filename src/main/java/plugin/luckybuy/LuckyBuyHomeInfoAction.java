/*
 * CreatorAction that passes the given LuckyBuyHomeInfo straight to super as its payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class LuckyBuyHomeInfoAction extends CreatorAction<LuckyBuyHomeInfo>
{
    public LuckyBuyHomeInfoAction(LuckyBuyHomeInfo luckyBuyInfo)
    {
        super(luckyBuyInfo);
    }
}
