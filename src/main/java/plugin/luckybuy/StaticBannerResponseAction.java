/*
 * CreatorAction that passes the given StaticBannerResponse unchanged to its superclass constructor
 * as payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class StaticBannerResponseAction extends CreatorAction<StaticBannerResponse>
{
    public StaticBannerResponseAction(StaticBannerResponse staticBannerInfo)
    {
        super(staticBannerInfo);
    }


}
