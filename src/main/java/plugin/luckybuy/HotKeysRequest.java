/*
 * Fetches the hot search keys from hotKeys.html with no parameters; HotKeysParser reads the reply.
 */
package plugin.luckybuy;

public final class HotKeysRequest extends BaseLotteryRequest {

    @Override
    protected final XmlResponseParser newParserFactory() {
        return new HotKeysParser(this);
    }

    public final void loadHotKeys() {
        apiPath = "hotKeys.html";
        execute();
    }

}
