/*
 * CreatorAction that passes the given HotSearchResponse unchanged to its superclass constructor as
 * payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class HotSearchResponseAction extends CreatorAction<HotSearchResponse>
{
    public HotSearchResponseAction(HotSearchResponse hotSearchInfo)
    {
        super(hotSearchInfo);
    }

}
