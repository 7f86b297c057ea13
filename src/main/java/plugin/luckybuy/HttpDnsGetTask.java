/*
 * Sends a GET through the HTTP DNS resolver. It resolves the URL's host, rewrites the URL to the
 * returned address, adds a Host header naming the original host, and sends through the shared
 * httpClient to the owner's responseHandler. When resolution returns null or the URL cannot be
 * parsed, it sends to the unmodified URL.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.hearttouch.hthttpdns.HTHttpDNS;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.Header;

final class HttpDnsGetTask implements Runnable
{
    HttpDnsGetTask(BaseLotteryRequest request, String url, RequestData requestData) {
        super();
        owner = request;
        urlString = url;
        params = requestData;
    }

    @Override
    public final void run() {
        // This local copy starts as the original URL, so the fallback in the catch block uses the
        // unresolved address.
        String urlString = this.urlString;
        try {

            if (!TextUtils.isEmpty(this.urlString)) {
                final URL url = new URL(this.urlString);
                final String inetAddressByHostName = HTHttpDNS.getInstance().getInetAddressByHostName(url.getHost());
                if (inetAddressByHostName != null) {
                    // Protocol, port, and path with query are kept and only the host is swapped;
                    // for example, a host name becomes the resolved IP literal.
                    urlString = new URL(url.getProtocol(), inetAddressByHostName, url.getPort(), url.getFile()).toString();
                    final Header[] headers = { new GetHostHeader(this, url) };
                    BaseLotteryRequest.httpClient.get(null, urlString, headers, params.getParams(), owner.responseHandler);
                }
                else {
                    BaseLotteryRequest.httpClient.get(urlString, params.getParams(), owner.responseHandler);
                }
            }
        }
        catch (MalformedURLException e) {
            BaseLotteryRequest.httpClient.get(urlString, params.getParams(), owner.responseHandler);
        }
    }

    final BaseLotteryRequest owner;
    final RequestData params;
    final String urlString;
}
