/*
 * CreatorAction that passes the given LuckyBuyNoticeInfo unchanged to its superclass constructor
 * as payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class LuckyBuyNoticeInfoAction extends CreatorAction<LuckyBuyNoticeInfo>
{

    public LuckyBuyNoticeInfoAction(LuckyBuyNoticeInfo luckyBuyNoticeInfo)
    {
        super(luckyBuyNoticeInfo);
    }
}
