/*
 * Response of type RESPONSE_STATIC_BANNER (36) holding banner entries. Jackson fills the list from
 * the JSON field "staticBanner", and it starts as an empty list.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class StaticBannerResponse extends BaseResponse {
    private List<PicLinkEntity> bannerInfos;

    public StaticBannerResponse() {
        super(RESPONSE_STATIC_BANNER);
        this.bannerInfos = new ArrayList<>();
    }

    public List<PicLinkEntity> getBannerInfos() {
        return bannerInfos;
    }

    @JsonProperty("staticBanner")
    public void setBannerInfos(List<PicLinkEntity> bannerInfos) {
        this.bannerInfos = bannerInfos;
    }
}
