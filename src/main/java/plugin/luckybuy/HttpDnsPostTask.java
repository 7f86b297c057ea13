/*
 * Sends a form-encoded POST through the HTTP DNS resolver, in the same way as the GET task: it
 * resolves the host, rewrites the URL to the address, and adds a Host header that restores the
 * name. Unlike the GET task, it writes the rewritten URL back into both the owner's baseUrl and
 * the RequestData.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.hearttouch.hthttpdns.HTHttpDNS;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.Header;

final class HttpDnsPostTask implements Runnable
{
    HttpDnsPostTask(BaseLotteryRequest request, RequestData requestData) {
        super();
        owner = request;
        params = requestData;
    }

    @Override
    public final void run() {
        try {
            if (!TextUtils.isEmpty(params.getUrl())) {
                final URL url = new URL(params.getUrl());
                final String inetAddressByHostName = HTHttpDNS.getInstance().getInetAddressByHostName(url.getHost());
                if (inetAddressByHostName != null) {
                    // The owner's baseUrl now holds the address-based URL as well, not only this
                    // task's params.
                    owner.baseUrl = new URL(url.getProtocol(), inetAddressByHostName, url.getPort(), url.getFile()).toString();
                    params.setUrl(owner.baseUrl);
                    final Header[] headers = { new PostHostHeader(this, url) };
                    BaseLotteryRequest.httpClient.post(null, params.getUrl(), headers, params.getParams(), "application/x-www-form-urlencoded", owner.responseHandler);
                }
                else {
                    BaseLotteryRequest.httpClient.post(params.getUrl(), params.getParams(), owner.responseHandler);
                }
            }
        }
        catch (MalformedURLException ex) {
            BaseLotteryRequest.httpClient.post(params.getUrl(), params.getParams(), owner.responseHandler);
        }
    }

    final BaseLotteryRequest owner;
    final RequestData params;
}
