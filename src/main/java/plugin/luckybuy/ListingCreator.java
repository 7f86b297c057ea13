/*
 * Issues goods searches and hot keyword loads. submitEntry first posts the keyword, page and flag,
 * so stores see the query before the results arrive, and then RecordHandler posts the search
 * result; refresh loads hot keys without error messages, and StatusHandler posts them.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

public final class ListingCreator extends Creator {

    public final void submitEntry(String keyword, int page, boolean flag)
    {
        post(new ValueFlagAction(keyword, page, flag));
        SearchGoodsRequest req = new SearchGoodsRequest();
        req.setListener(new RecordHandler(this));
        req.setShowErrorMessage(true);
        req.searchGoods(page, keyword);
    }

    public final void refresh()
    {
        HotKeysRequest req = new HotKeysRequest();
        req.setListener(new StatusHandler(this));
        req.setShowErrorMessage(false);
        req.loadHotKeys();
    }
}
