package plugin.luckybuy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Appends query parameters to a URL: "?" before the first one unless the URL already has a query,
 * values URL-encoded as UTF-8, entries with a null key or value left out.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String appendParams(String url, HashMap<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() == null || param.getValue() == null) {
                continue;
            }
            if (!hasQuery) {
                builder.append('?');
                hasQuery = true;
            } else if (builder.charAt(builder.length() - 1) != '?' && builder.charAt(builder.length() - 1) != '&') {
                builder.append('&');
            }
            builder.append(param.getKey()).append('=');
            try {
                builder.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append(param.getValue());
            }
        }
        return builder.toString();
    }

    public static String buildUrl(String url, HashMap<String, String> params) {
        return appendParams(url, params);
    }
}
