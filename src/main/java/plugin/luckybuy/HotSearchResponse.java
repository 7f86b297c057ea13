/*
 * Response of type RESPONSE_HOT_SEARCH_ITEMS (38) whose key list Jackson fills from the JSON field
 * "keys"; the list stays null until set.
 */
package plugin.luckybuy;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class HotSearchResponse extends BaseResponse {

    private List<HotKey> keys;

    public HotSearchResponse() {
        super(RESPONSE_HOT_SEARCH_ITEMS);
    }

    public List<HotKey> getKeys() {
        return keys;
    }

    @JsonProperty("keys")
    public void setKeys(List<HotKey> keys) {
        this.keys = keys;
    }
}
