/*
 * CreatorAction that passes the given PublishedListResult unchanged to its superclass constructor
 * as payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class PublishedListResultAction extends CreatorAction<PublishedListResult>
{
    public PublishedListResultAction(PublishedListResult publishedListInfo)
    {
        super(publishedListInfo);
    }
}
