// Another user of the shop buying through the backend stand-in (what happens on other phones), so a
// screen can show the state change after a refresh or a countdown.
package phone;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class OtherBuyer {

    /** u_alice pays coins for `times` of the product's open period; returns the server's answer. */
    public static String buy(String productId, int times) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Phone.server.url() + "bet/addOrder.html").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("accountId=u_alice&sessionId=s_alice&productId=" + productId + "&totalAmount=" + times
                    + "&payCoins=" + times).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
