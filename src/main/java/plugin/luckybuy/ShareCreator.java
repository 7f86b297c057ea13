/*
 * share hands the title and content to a DetailPresenter. buildShareUrl assembles a share query
 * string and lets non-empty online config values replace the title, content and image URL passed
 * in.
 */
package plugin.luckybuy;

import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.lede.flux.actions.Creator;
import com.netease.plugin.luckybuy.framework.ServiceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ShareCreator extends Creator {


    public final void share(String title, String content) {
        new DetailPresenter(this).requestDetail(title, content);
    }

    public static StringBuilder buildShareUrl(String title, String content, String imageUrl, String productCode) {

        // May be null, in which case the texts and image passed in are used unchanged.
        OnlineConfigService service = ServiceManager.getInstance().getOnlineConfigService();

        // Online config values, when present, override the given share texts and picture
        if (service != null) {
            String shareContent = service.getOnlineConfigByKey("hyg_product_share_content");
            String shareTitle = service.getOnlineConfigByKey("hyg_product_share_title");
            String shareImgUrl = service.getOnlineConfigByKey("hyg_product_share_picture");

            if (!PluginUtils.isNullOrEmpty(shareContent)) {
                content = shareContent;
            }

            if (!PluginUtils.isNullOrEmpty(shareTitle)) {
                title = shareTitle;
            }

            if (!PluginUtils.isNullOrEmpty(shareImgUrl)) {
                imageUrl = shareImgUrl;
            }
        }

        // For example, title A, content B, image C and code D give
        // share?&title=A&content=B&logo=C&wapUrl=D, with each value encoded.
        StringBuilder url = new StringBuilder();
        // The title, content, logo and wapUrl values are all URL-encoded.
        url.append("share?")
                .append("&title=" + PluginUtils.urlEncode(title)).append("&content=" + PluginUtils.urlEncode(content)).append("&logo=");
        // URLEncoder applies form encoding, so spaces become plus signs, and a null imageUrl or
        // productCode throws a NullPointerException here; UTF-8 is a required charset, so the
        // catch does not run.
        try {
            url.append(URLEncoder.encode(imageUrl, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // ignore
        }

        url.append("&wapUrl=");

        try {
            url.append(URLEncoder.encode(productCode, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        return url;
    }

}
