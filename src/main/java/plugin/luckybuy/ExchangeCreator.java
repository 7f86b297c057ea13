/*
 * Starts a publish request for a key and value: a KeyValueAction is posted first, then the request
 * is sent, and its ExchangeHandler later posts the outcome with the same pair.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

public final class ExchangeCreator  {

    Creator creator;

    public ExchangeCreator(Creator creator) {
        this.creator = creator;
    }

    public final void exchange(String key, String value)
    {
        NewsPublishRequest req = new NewsPublishRequest();
        req.setShowErrorMessage(false);
        req.setListener(new ExchangeHandler(this, key, value));
        creator.post(new KeyValueAction(key, value));
        req.publishNews(value, key);
    }
}
