/*
 * Holds one payment channel's name and URL, which are read from the JSON keys payName and payUrl
 * through the annotated setters.
 */
package plugin.luckybuy;

import org.codehaus.jackson.annotate.JsonProperty;

public class PayChannel {
    String name;    //支付渠道名
    String url;     //支付URL

    public String getName() {
        return name;
    }
    @JsonProperty("payName")
    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }
    @JsonProperty("payUrl")
    public void setUrl(String url) {
        this.url = url;
    }


}
