/*
 * Supplies a Host header carrying the original host name, so a GET sent to a resolved IP address
 * still names the server it was meant for.
 */
package plugin.luckybuy;

import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HeaderElement;

final class GetHostHeader implements Header
{
    GetHostHeader(HttpDnsGetTask task, URL url) {
        super();
        this.task = task;
        this.url = url;
    }

    public final String getName() {
        return "Host";
    }

    @Override
    public final String getValue() {
        // Comes from the URL as it was before its host was replaced, not from the rewritten one.
        return url.getHost();
    }

    public final HeaderElement[] getElements() {
        return new HeaderElement[0];
    }

    final HttpDnsGetTask task;
    final URL url;
}
