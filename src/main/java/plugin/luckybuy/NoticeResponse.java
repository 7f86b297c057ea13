/*
 * Response of type RESPONSE_NOTICE_INFO (10); the JSON field "notices" fills the advertisement
 * list, which starts empty rather than null.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class NoticeResponse extends BaseResponse {
    private List<DuobaoNoticeItem> advertisement;

    public NoticeResponse() {
        super(RESPONSE_NOTICE_INFO);
        this.advertisement = new ArrayList<>();
    }

    public List<DuobaoNoticeItem> getAdvertisement() {
        return this.advertisement;
    }

    @JsonProperty("notices")
    public void setAdvertisement(List<DuobaoNoticeItem> advertisement) {
        // A null passed here replaces the empty default list.
        this.advertisement = advertisement;
    }
}
