/*
 * CreatorAction that passes the given SearchResponse straight to super as its payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class SearchResponseAction extends CreatorAction<SearchResponse>
{

    public SearchResponseAction(SearchResponse searchInfo)
    {
        super(searchInfo);
    }
}
