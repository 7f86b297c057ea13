/*
 * Holds what prepareRequest builds for one send: the final URL, the raw body bytes and their
 * charset, and the form params handed to AsyncHttpClient. The charset defaults to utf-8 but
 * prepareRequest always overwrites it with the request's charset.
 */
package plugin.luckybuy;

import com.loopj.android.http.RequestParams;

public final class RequestData {

    private String url;
    private byte[] body;
    private String charset = "utf-8";
    private RequestParams params;

    public final RequestParams getParams() {
        return params;
    }

    public final void setParams(RequestParams params) {
        this.params = params;
    }

    public final String getCharset() {
        return charset;
    }

    public final void setCharset(String charset) {
        this.charset = charset;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final byte[] getBody() {
        return body;
    }

    public final void setBody(byte[] body) {
        this.body = body;
    }
}
