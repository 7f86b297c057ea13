// Test helper: restarts the backend stand-in on seed.json with a test's own additions (more records, more
// coupons), so paging and empty lists have state to be computed from; the setting follows the new server.
package phone;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import plugin.luckybuy.server.ShopServer;

public final class Reseed {

    private static final ObjectMapper JSON = new ObjectMapper();

    @SuppressWarnings("unchecked")
    public static Map<String, Object> seed() throws IOException {
        return JSON.readValue(new File("stubs/server/plugin/luckybuy/server/seed.json"), Map.class);
    }

    /** The list under key in a seed object (e.g. "orders", or "coupons" of a user). */
    @SuppressWarnings("unchecked")
    public static List<Object> list(Object owner, String key) {
        return (List<Object>) ((Map<String, Object>) owner).get(key);
    }

    /** Adds count objects to a list, each from json with every '#' replaced by its index. */
    public static void add(List<Object> list, int count, String json) throws IOException {
        for (int i = 0; i < count; i++) list.add(JSON.readValue(json.replace("#", String.valueOf(i)), Map.class));
    }

    public static void restart(Map<String, Object> seed) throws IOException {
        if (Phone.server != null) Phone.server.stop();
        Phone.use(new ShopServer(new ByteArrayInputStream(JSON.writeValueAsBytes(seed))).start(0));
    }
}
